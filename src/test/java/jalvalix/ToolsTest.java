/*
 * Checks SDK utilities reached through SdkBridge and the app. They are: which analytics recorder
 * the server's ttType picks and that repeats are reported once; config text, clipboard, device
 * details and quit; the rewarded-ad callbacks sent to the game; the video texture's lifecycle; and
 * resource lookup and locale.
 */
package jalvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.bytedance.applog.AppLog;
import com.evretro.official.common.Constant;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.util.ReportHelper;
import com.evretro.official.util.ResourcesUtil;
import com.ttshell.sdk.api.TTRewardVideoOb;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.video.VideoTexture;

public class ToolsTest extends AppTestBase {

    private void registerTwiceAndPayTwice() {
        registered("first");
        // Between the two accounts: log out, then clear the scripts so the second registered()
        // waits for its own OnLoginSuc instead of seeing the first.
        SdkBridge.Logout();
        shadowOf(Looper.getMainLooper()).idle();
        ConchJNI.scripts.clear();
        registered("second");
        for (int i = 0; i < 2; i++) {
            // Reports a pay twice with the upload flags that init left in Constant, so each kind
            // of event is attempted twice.
            ReportHelper.reportPay(Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE, "1", "CNY", "6", 1, "g1", "gems", true, 6);
        }
    }

    @Test
    public void reportingToAppLogOncePerEvent() throws Exception {
        // ttOpen 1 with ttType 1 picks AppLog; reportingToGism uses ttType 2 for the other
        // recorder.
        server.ttOpen = 1;
        server.ttType = 1;
        launchAndInit();
        registerTwiceAndPayTwice();
        // Two registrations and two pays give one register event and one purchase event after
        // init, three in all.
        assertEquals(3, AppLog.events.size());
        assertEquals("init appId=10001 channel=shxw", AppLog.events.get(0));
        assertTrue(AppLog.events.get(1).startsWith("register method=account"));
        assertTrue(AppLog.events.get(2).startsWith("purchase type=1"));
        // The record file is FILEPATH plus the game id and "_1.properties"; its flags show that
        // both firsts were used up.
        String record = new String(Files.readAllBytes(Paths.get(Constant.FILEPATH + SdkGlobals.appInfo.getGameId() + "_1.properties")));
        assertTrue(record.startsWith("init_time="));
        assertTrue(record.endsWith("firstRegister=1\nfirstPay=1\n"));
    }

    @Test
    public void reportingToGism() {
        server.ttOpen = 1;
        server.ttType = 2;
        launchAndInit();
        registerTwiceAndPayTwice();
        // The other recorder gets the same count of three, and nothing goes to AppLog.
        assertEquals(3, com.gism.a.c.events.size());
        assertEquals("init aid=10001 appName=official channel=shxw", com.gism.a.c.events.get(0));
        assertTrue(AppLog.events.isEmpty());
    }

    @Test
    public void bridgeUtilities() {
        launchAndInit();
        assertEquals("网络请求失败", SdkBridge.GetCfgValue("xwsdk_http_error"));
        // An unknown key gives an empty string.
        assertEquals("", SdkBridge.GetCfgValue("no_such_key"));
        SdkBridge.CopyText("code-123");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // GetPhoneKey returns the ANDROID_ID set here.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", SdkBridge.GetPhoneKey());
        assertEquals("Android OS " + Build.VERSION.RELEASE, SdkBridge.GetOS());
        assertTrue(SdkBridge.GetDeviceName().endsWith(Build.MODEL));
        assertNotNull(SdkBridge.GetMac());
        SdkBridge.AppQuit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardedAd() {
        launchAndInit();
        // No ad is loaded at first, so the game gets OnAdNotReady; idling then delivers the ad
        // that the loader posted.
        SdkBridge.ShowAd();
        assertNotNull(script("OnAdNotReady"));
        shadowOf(Looper.getMainLooper()).idle();
        ConchJNI.scripts.clear();
        SdkBridge.ShowAd();
        // Complete, reward and close each reach the game as one script, in that order; showing the
        // ad adds none.
        assertEquals(3, ConchJNI.scripts.size());
        assertTrue(ConchJNI.scripts.get(0).endsWith("{\"state\":\"complete\"})"));
        assertTrue(ConchJNI.scripts.get(1).endsWith("{\"state\":\"reward\",\"verify\":\"true\"})"));
        assertTrue(ConchJNI.scripts.get(2).endsWith("{\"state\":\"close\"})"));

        // The next ad is skipped, and idling first lets a replacement ad load.
        TTRewardVideoOb.outcome = TTRewardVideoOb.SKIP;
        shadowOf(Looper.getMainLooper()).idle();
        ConchJNI.scripts.clear();
        SdkBridge.ShowAd();
        assertTrue(ConchJNI.scripts.get(0).endsWith("{\"state\":\"skip\"})"));
    }

    @Test
    public void videoTexture() {
        launch();
        // The activity's first content child is the AbsoluteLayout that the texture view is added
        // to.
        AbsoluteLayout layout = (AbsoluteLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        VideoTexture video = new VideoTexture(activity, layout);
        List<String> told = new ArrayList<>();
        video.addListener(() -> told.add("created"));
        TextureView view = (TextureView) layout.getChildAt(0);
        assertFalse(video.isReady());
        // Robolectric gives no real surface, so the listener is called by hand with a size of 320
        // by 240.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        assertEquals("[created]", told.toString());
        assertTrue(video.isReady());
        assertNotNull(video.getSurface());
        video.setWidth(320);
        video.setHeight(240);
        assertEquals(320, video.getFrame().getWidth());
        // Setting a size makes the video not ready again.
        assertFalse(video.isReady());
        video.dispose();
        // dispose removes the texture view from the layout.
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void resourcesByName() {
        launch();
        ResourcesUtil res = ResourcesUtil.getInstance(activity);
        assertNotEquals(0, res.getString("xwsdk_http_error"));
        assertNotEquals(0, res.getLayout("xwsdk_dialog"));
        assertNotEquals(0, res.getDrawable("xwsdk_float"));
        // Unknown names give 0.
        assertEquals(0, res.getId("no_such_id"));
        SdkGlobals.appKey = "en";
        SdkGlobals.channelId = "pt-rBR";
        // With appKey "en" and channelId "pt-rBR", setupLocale sets English on the SDK's resources
        // and pt_BR on the application's resources.
        res.setupLocale();
        assertEquals(Locale.ENGLISH, res.getResources().getConfiguration().locale);
        assertEquals(new Locale("pt", "BR"), activity.getApplicationContext().getResources().getConfiguration().locale);
        // setUpApp does not reset these two fields, so the test clears them itself.
        SdkGlobals.appKey = null;
        SdkGlobals.channelId = null;
    }
}
