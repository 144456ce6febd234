// Stands in for the ad SDK's (com.telmeno.core, not served) module config: where the SDK's saved log lines go.
package com.telmeno.core.base.common.config;

import com.telmeno.core.base.common.Constants;

import java.io.File;

public class BaseModuleConfig {
    public static String logFilePath = Constants.Path.LOG_DIR + File.separator + "log.txt";
}
