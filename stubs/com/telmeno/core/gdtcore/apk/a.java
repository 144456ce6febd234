// Stand-in for the GDT core's listener of the open-or-install prompt (com.telmeno.core.gdtcore.apk.a):
// a(type) when the prompt shows, b(type) when no prompt is shown or it is dismissed.
package com.telmeno.core.gdtcore.apk;

public interface a {
    void a(GdtApkType.Type type);

    void b(GdtApkType.Type type);
}
