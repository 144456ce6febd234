// Stand-in for the ad SDK's provider of the app's extra device info (com.telmeno ad core, obfuscated name kept).
package com.telmeno.core.adcore.core;

import org.json.JSONObject;

public interface c {
    JSONObject a();
}
