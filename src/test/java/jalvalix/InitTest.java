/*
 * Checks how init ends: success from launch, failure when the server answers with an error, and
 * the order of permission requests when phone state or storage is denied. Each permission case is
 * finished by feeding results to onRequestPermissionsResult by hand.
 */
package jalvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.evretro.official.common.SdkGlobals;
import com.xw.h2bridge.Common.SdkManager;

import org.junit.Test;

public class InitTest extends AppTestBase {

    @Test
    public void initFromMainActivity() {
        launchAndInit();
        waitFor(() -> logged("xw sdk demo ", "OnInitSuccess"));
        assertEquals(APP_ID, SdkGlobals.appId);
        assertNotNull(SdkGlobals.initResult.getAccessToken());
        assertNotNull(SdkManager.mTTObNative);
    }

    @Test
    public void serverErrorReachesOnFailure() {
        // With no apps on the server, the init request for APP_ID gets an error answer.
        server.apps.clear();
        launch();
        waitFor(() -> logged("xw sdk demo ", "OnInitFail"));
        assertFalse(SdkGlobals.isInitialized());
    }

    /** Phone state denied at init: init waits for the permission results. */
    private void phoneStateDenied() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        launch();
        // Gives init's background work time to reach the permission request; the waitFor after it
        // idles the main looper once.
        Thread.sleep(200);
        waitFor(() -> true);
        assertFalse(SdkGlobals.isInitialized());
        // This request code is the one the later READ_PHONE_STATE results are sent back with.
        assertEquals(999003, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void permissionChainFinishesInit() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phoneStateDenied();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(999003, new String[]{Manifest.permission.READ_PHONE_STATE}, denied);
        // Storage was denied too, so a denied phone state leads on to the storage request with
        // code 999001, and init still waits.
        assertEquals(999001, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(SdkGlobals.isInitialized());

        // Denial does not stop init: after the last result it completes.
        activity.onRequestPermissionsResult(999001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, denied);
        waitFor(() -> SdkGlobals.isInitialized());
    }

    @Test
    public void storageGrantedFinishesInitAfterPhoneResult() throws Exception {
        phoneStateDenied();
        // Storage is still granted from setUpApp, so no second request comes and init finishes
        // after this one result.
        activity.onRequestPermissionsResult(999003, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> SdkGlobals.isInitialized());
    }
}
