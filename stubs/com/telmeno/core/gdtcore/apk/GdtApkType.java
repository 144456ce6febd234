// Stand-in for the GDT core's kinds of downloaded-app prompt (com.telmeno.core.gdtcore): install, open, or no app.
package com.telmeno.core.gdtcore.apk;

public class GdtApkType {
    public enum Type {
        INSTALL, OPEN, NO_APP
    }
}
