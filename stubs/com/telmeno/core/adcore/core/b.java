// Stand-in for an optional hook of the ad SDK's init config (com.telmeno ad core, obfuscated name kept); the app
// passes null.
package com.telmeno.core.adcore.core;

public interface b {
    void a();
}
