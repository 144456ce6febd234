/*
 * Launches the permission statement activity and checks that it requests write storage. It then
 * answers with a refusal while the rationale flag is set. The activity must finish with RESULT_OK,
 * and the refusal must be stored so that needRequestPermission stops asking.
 */
package com.syvetor.business.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission statement screen asks, records a refusal, and always hands back RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class MustCheckPermissionActivityTest {

    @Test
    public void asksForStorageAndRecordsARefusal() {
        // Nothing is granted or recorded yet, so a request is needed.
        assertTrue(MustCheckPermissionActivity.needRequestPermission(RuntimeEnvironment.getApplication()));
        MustCheckPermissionActivity activity = Robolectric.buildActivity(MustCheckPermissionActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);

        // A set rationale flag marks a refusal the user can still reverse.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The permission is still denied, yet the recorded refusal makes the check report that no
        // request is needed.
        assertFalse(MustCheckPermissionActivity.needRequestPermission(RuntimeEnvironment.getApplication()));
    }
}
