// Stand-in for the GDT core's open-or-install prompt (com.telmeno.core.gdtcore.apk.b): it prompts for APKs that GDT ads
// downloaded and left uninstalled or unopened; the GDT stand-in downloads none, so the listener hears NO_APP.
package com.telmeno.core.gdtcore.apk;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static final List<GdtApkType.Type> PENDING = new ArrayList<>();

    public static void a(a listener) {
        if (listener == null) {
            return;
        }
        if (PENDING.isEmpty()) {
            listener.b(GdtApkType.Type.NO_APP);
        } else {
            listener.a(PENDING.remove(0));
        }
    }
}
