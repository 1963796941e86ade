/*
 * Gives every Robolectric test a reset SDK, a local SdkServer that the SDK's host list points at,
 * and helpers that drive screens by resource name. setUpApp must run before anything touches the
 * SDK, because it clears statics and registers the server's host. stopServer ends the server after
 * each test. Tests launch MainActivity and use waitFor to let the main looper and background work
 * catch up. They use next to open each activity the app starts, and script or logged to check what
 * reached the game. registered chains launch, init, registration and the wait for OnLoginSuc.
 */
package jalvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.evretro.official.activity.LoginActivity;
import com.evretro.official.common.Constant;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.common.ServerHosts;
import com.evretro.official.open.Api;
import com.evretro.official.util.ResourcesUtil;
import com.ttshell.sdk.api.TTRewardVideoOb;
import com.xw.h2bridge.Common.SdkBridge;
import com.xw.h2bridge.Common.SdkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import eldetia.game.browser.ConchJNI;
import sdkserver.SdkServer;

/**
 * Shared by the tests: a fresh SDK state, the server stand-in that the app is pointed at, the
 * game's activity, and waiting for asynchronous answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The same value keys the SdkServer and the host map, and InitTest expects SdkGlobals.appId to
     * equal it after init.
     */
    protected static final String APP_ID = "YOUR_APP_ID";
    protected SdkServer server;
    protected Application app;
    protected MainActivity activity;

    @Before
    public void setUpApp() throws Exception {
        // The SDK keeps its state in statics, which outlive one test in Robolectric's sandbox.
        for (String[] field : new String[][]{{"com.evretro.official.open.Api", "instance"},
                {"com.xw.h2bridge.Common.SdkBridge", "_instance"}, {"com.evretro.official.util.ResourcesUtil", "resourcesUtil"},
                {"com.evretro.official.util.UiUtil", "mToast"}, {"com.evretro.official.logic.AccountManager", "instance"},
                {"com.evretro.official.logic.FloatViewManager", "instance"}}) {
            // Each pair is a class name and a static field, and the field is set to null so a test
            // never sees an instance built in an earlier one. A class or field that cannot be
            // found throws, which fails the test before it runs.
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        SdkGlobals.sdkInited = false;
        SdkGlobals.sdkState = 3;
        SdkGlobals.userInfo = null;
        Constant.UPLOAD_OPEN = false;
        Constant.UPLOAD_TYPE = 0;
        // Local record files land under this folder; ToolsTest reads its properties file from
        // here.
        Constant.FILEPATH = Environment.getExternalStorageDirectory() + "/acme/";
        SdkManager.ttRewardVideoAd = null;
        TTRewardVideoOb.outcome = TTRewardVideoOb.COMPLETE;
        // These static lists only grow, so clearing them keeps script() and the event counts and
        // indexes in each test to that test's own calls.
        ConchJNI.scripts.clear();
        AppLog.events.clear();
        com.gism.a.c.events.clear();

        server = new SdkServer(APP_ID);
        // Routes APP_ID to one host, the server's URL, so every SDK request in the test goes to
        // it; the other two arguments are passed as they stand.
        ServerHosts.hostsByRegion.put(APP_ID, Collections.singletonList(new ServerHosts.ServerHost(server.url(), 5, "")));
        app = RuntimeEnvironment.getApplication();
        // With both permissions granted, init goes on without asking; InitTest denies them to take
        // the permission-request path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the game as the launcher does. */
    protected MainActivity launch() {
        // setup() drives create, start and resume, so init begins during launch.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity;
    }

    protected MainActivity launchAndInit() {
        launch();
        // Launching alone does not wait, because init answers over HTTP on other threads.
        waitFor(() -> SdkGlobals.isInitialized());
        return activity;
    }

    protected static void waitFor(BooleanSupplier done) {
        // Polls for up to 10 s. Each round runs the main-looper tasks that are due, tests the
        // condition, then sleeps 10 ms so threads talking to the server can move on. A condition
        // still false after the deadline fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Brings up the activity that the app started last, as Android would. */
    protected <A extends Activity> A next(Class<A> type) {
        // Takes the oldest start request not yet consumed and checks that it names the expected
        // class. It then builds that activity with the same intent, so the intent's extras reach
        // it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Views are found by resource name through ResourcesUtil, so the ids match the SDK's layouts.
     */
    protected static void type(Activity screen, String id, String text) {
        ((TextView) screen.findViewById(ResourcesUtil.getInstance(screen).getId(id))).setText(text);
    }

    protected static void click(Activity screen, String id) {
        screen.findViewById(ResourcesUtil.getInstance(screen).getId(id)).performClick();
        // Idling runs what the click posted, such as activity starts, before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String script(String func) {
        for (String s : ConchJNI.scripts) {
            // Matching the name inside quotes keeps "OnInit" from matching a script that names
            // "OnInitSuccess". The first match wins, and null means no script named it.
            if (s.contains("\"" + func + "\"")) {
                return s;
            }
        }
        return null;
    }

    protected static boolean logged(String tag, String text) {
        // Matches by substring, only among messages logged under exactly this tag; the tests pass
        // a tag with a trailing space.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Logs in through the game's Login call and the login screen. */
    protected LoginActivity login(String name, String password, boolean register) {
        SdkBridge.Login();
        // Lets the posted start of the login screen happen so that next() can find it.
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity screen = next(LoginActivity.class);
        if (register) {
            // Clicked only for a new account, and before the fields are filled.
            click(screen, "xwsdk_switch");
        }
        type(screen, "xwsdk_account", name);
        type(screen, "xwsdk_password", password);
        click(screen, "xwsdk_submit");
        return screen;
    }

    /** A new account, logged in: the game has its OnLoginSuc. */
    protected void registered(String name) {
        // Reuses an activity that is already launched, so a test can register a second account
        // after a logout.
        if (activity == null) {
            launchAndInit();
        }
        login(name, "secret", true);
        // Returns at once if an OnLoginSuc is already among the scripts, so a caller registering
        // again must clear ConchJNI.scripts first.
        waitFor(() -> script("OnLoginSuc") != null);
    }
}
