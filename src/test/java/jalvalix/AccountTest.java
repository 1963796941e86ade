/*
 * Robolectric tests of account flows through the game bridge: registering, password login,
 * automatic login of the saved user, logout, and a JSON round trip of UserBean. They drive
 * SdkBridge and the login screen against a local SdkServer. They then check the scripts sent to
 * the game, SdkGlobals, toasts and logs.
 */
package jalvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.evretro.official.activity.LoginActivity;
import com.evretro.official.common.Constant;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.logic.AccountManager;
import com.evretro.official.vo.UserBean;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import eldetia.game.browser.ConchJNI;
import sdkserver.SdkServer;

public class AccountTest extends AppTestBase {

    @Test
    public void registerThenLoginFromBridge() {
        registered("alice");
        // The server holds only this one user, so the first value is the new account.
        SdkServer.User user = server.users.values().iterator().next();
        assertTrue(script("OnRegister") != null);
        assertEquals("SdkCallBack.onResultCallback(\"OnLoginSuc\",{\"userId\":\"" + user.userId
                + "\",\"sessionId\":\"" + user.token + "\"})", script("OnLoginSuc"));
        assertTrue(SdkGlobals.isLoggedIn());
        // Registration must not leave a database file at this path in external storage, yet it
        // must save a PNG of the new account.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "acme/acme.db").exists());
        assertTrue(Arrays.stream(new File(Constant.FILEPATH).list()).anyMatch(n -> n.endsWith(".png")));

        SdkBridge.Logout();
        // Clears the recorded scripts so that only the password login can satisfy the wait below.
        ConchJNI.scripts.clear();
        login("alice", "secret", false);
        waitFor(() -> script("OnLoginSuc") != null);
        assertTrue(script("OnLoginSuc").contains(user.token));
    }

    @Test
    public void emptyFieldAndWrongPassword() {
        registered("bob");
        SdkBridge.Logout();
        LoginActivity screen = login("bob", "", false);
        // An empty password is rejected on the screen with the empty-field toast.
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());

        type(screen, "xwsdk_password", "wrong");
        click(screen, "xwsdk_submit");
        // A wrong password must reach the demo log as OnLoginFail and leave no user logged in.
        waitFor(() -> logged("xw sdk demo ", "OnLoginFail 账号或密码错误"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SdkGlobals.isLoggedIn());
    }

    @Test
    public void autoLoginOfSavedUser() {
        registered("carol");
        // With the in-memory user gone, Login must still sign in from the stored account without
        // starting any activity.
        SdkGlobals.userInfo = null;
        ConchJNI.scripts.clear();
        SdkBridge.Login();
        waitFor(() -> script("OnLoginSuc") != null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("carol", SdkGlobals.userInfo.getUserName());

        // Once the server no longer accepts the saved token, Login falls back to opening
        // LoginActivity.
        server.users.values().iterator().next().token = "revoked";
        SdkBridge.Login();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        next(LoginActivity.class);
    }

    @Test
    public void savedJsonKeepsFieldsAfterNullOnes() {
        UserBean user = new UserBean();
        user.setUserId("7");
        user.setAgeType(1);
        user.setLimitLoginTime(5400);
        // ageType and limitLoginTime must survive a JSON round trip even though fields such as the
        // user name are null.
        UserBean read = UserBean.parseJsonString(user.toJsonString());
        assertEquals(1, read.getAgeType());
        assertEquals(5400, read.getLimitLoginTime());
    }

    @Test
    public void loginTwiceKeepsOneTimer() {
        registered("erin");
        SdkBridge.Login();
        // Registration and this Login each produce one OnLoginSuc, for two in all.
        waitFor(() -> ConchJNI.scripts.stream().filter(s -> s.contains("\"OnLoginSuc\"")).count() == 2);
        // Clears earlier logs so only the next three seconds are counted.
        ShadowLog.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of main-thread time must log exactly three CertificationUtil run lines, a
        // count that a second running timer would raise.
        assertEquals(3, ShadowLog.getLogsForTag("CertificationUtil").stream().filter(i -> i.msg.startsWith("run:")).count());

        SdkBridge.Logout();
        // Logout must still reach the game after the timer has been running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(script("OnLogoutSuc") != null);
    }

    @Test
    public void logout() {
        registered("dave");
        SdkBridge.Logout();
        // Runs the main looper's pending tasks before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(script("OnLogoutSuc") != null);
        assertNull(SdkGlobals.userInfo);
        // Logout keeps the saved user but marks it as logged out, so the next Login opens
        // LoginActivity instead of signing in again.
        assertTrue(AccountManager.getInstance(activity).getLastUser().getIsLogout());

        SdkBridge.Login();
        shadowOf(Looper.getMainLooper()).idle();
        next(LoginActivity.class);
    }
}
