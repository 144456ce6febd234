/*
 * Dispatches permission requests for MustCheckPermissionActivity in the PermissionsDispatcher
 * style. Each request method calls the granted handler if the permissions are already held, hands
 * a rationale callback to the activity when the system advises one, and otherwise asks the system
 * with a request code. handlePermissionResult maps each code back to the activity's granted,
 * denied or never-ask-again handler. STORAGE_PERMISSIONS holds storage and phone state while
 * PHONE_STATE_PERMISSIONS holds storage alone, and every request and check pairs each code with
 * the same array.
 */
package com.syvetor.business.permission;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {

    /**
     * The two codes must differ so that handlePermissionResult can tell which array was requested
     * when the activity passes the code back.
     */
    private static final int REQUEST_STORAGE = 0;
    private static final int REQUEST_PHONE_STATE = 1;

    private static final String[] STORAGE_PERMISSIONS = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    private static final String[] PHONE_STATE_PERMISSIONS = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionHelper() {
    }

    static void requestStoragePermission(MustCheckPermissionActivity target) {
        String[] PERMISSIONS = STORAGE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.checkStorageNeedPermission();
        } else {
            // When the system advises a rationale, the request is deferred to the activity's hook,
            // passing a callback whose proceed issues this same request.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.onStorageShowRationale(new StorageCallback(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_STORAGE);
            }
        }
    }

    static void requestPhoneStatePermission(MustCheckPermissionActivity target) {
        String[] PERMISSIONS = PHONE_STATE_PERMISSIONS;
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS)) {
            target.checkStorageNotPhoneStateNeedPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS)) {
                target.onStorageNotPhoneStateShowRationale(new PhoneStateCallback(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS, REQUEST_PHONE_STATE);
            }
        }
    }

    /**
     * On refusal, a false rationale check is treated as never ask again and a true one as an
     * ordinary denial. Unknown request codes are ignored.
     */
    static void handlePermissionResult(MustCheckPermissionActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNeedPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, STORAGE_PERMISSIONS)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStorageDenied();
                    }
                }
                break;
            case REQUEST_PHONE_STATE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkStorageNotPhoneStateNeedPermission();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PHONE_STATE_PERMISSIONS)) {
                        target.onStorageNotPhoneStateNeverAskAgain();
                    } else {
                        target.onStorageNotPhoneStateDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so that a pending rationale callback does not keep a destroyed
     * activity alive. Once the activity is collected, proceed and cancel do nothing.
     */
    private static final class StorageCallback implements PermissionRequest {

        private final WeakReference<MustCheckPermissionActivity> weakTarget;

        private StorageCallback(MustCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, STORAGE_PERMISSIONS, REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            // cancel goes to the ordinary denial handler, which saves the denial time and finishes
            // the page.
            target.onStorageDenied();
        }
    }

    /**
     * Mirrors StorageCallback but uses the storage-only array, REQUEST_PHONE_STATE and the
     * storage-only denial handler.
     */
    private static final class PhoneStateCallback implements PermissionRequest {

        private final WeakReference<MustCheckPermissionActivity> weakTarget;

        private PhoneStateCallback(MustCheckPermissionActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PHONE_STATE_PERMISSIONS, REQUEST_PHONE_STATE);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity target = weakTarget.get();
            if (target == null) return;
            target.onStorageNotPhoneStateDenied();
        }
    }
}
