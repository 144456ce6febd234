// Stand-in for the ad SDK's JavaScript interface of the Tuia interactive-ad page (com.telmeno ad core); the app only
// names its class (as the interface a pending page gets).
package com.telmeno.core.adcore.ad.loader.tuia;

import com.telmeno.core.base.common.CommonBase;

public class TuiAHdWebInterface extends com.telmeno.core.base.common.CommonBase {
}
