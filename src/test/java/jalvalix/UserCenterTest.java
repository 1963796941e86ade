/*
 * Covers the user center: role data upload, real-name verification by age, the online-time limits
 * with their dialogs, the heartbeat report, and the floating view that opens CenterActivity.
 * Fields set on the server before registration fix the limits and gaps. Robolectric's idleFor
 * moves the main looper's clock forward, so timed checks fire without real waiting.
 */
package jalvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evretro.official.activity.CenterActivity;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.dialog.LimitDialog;
import com.evretro.official.dialog.MinorLimitDialog;
import com.evretro.official.dialog.WarningDialog;
import com.evretro.official.logic.AccountManager;
import com.evretro.official.open.Api;
import com.evretro.official.util.ResourcesUtil;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eldetia.game.browser.ConchJNI;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public class UserCenterTest extends AppTestBase {
    /**
     * Role data in the JSON form that SubmitGameData takes; the server is expected to store
     * curGold as money.
     */
    private static final String ROLE = "{\"action\":\"ACTION_CREATE_ROLE\",\"serverId\":\"s1\",\"serverName\":\"one\","
            + "\"roleName\":\"hero\",\"roleId\":\"r1\",\"roleLv\":\"1\",\"vipLv\":\"0\",\"curGold\":\"10\",\"partyName\":\"p\"}";

    private static String idCard(LocalDate birthday) {
        // Builds an 18-character id with the birthday in the middle as yyyyMMdd, so 1 May 1990
        // gives 110101199005010011.
        return "110101" + birthday.format(DateTimeFormatter.BASIC_ISO_DATE) + "0011";
    }

    /** Fills the real-name form that Api.openCertification opens. */
    private CenterActivity realName(String name, String idCard) {
        // Opens on the activity that is already launched, so the caller must have registered
        // first.
        Api.getInstance(activity).openCertification(activity);
        CenterActivity form = next(CenterActivity.class);
        type(form, "xwsdk_realname_name", name);
        type(form, "xwsdk_realname_idcard", idCard);
        click(form, "xwsdk_submit");
        return form;
    }

    @Test
    public void roleDataReachesServer() {
        launchAndInit();
        SdkBridge.SubmitGameData(ROLE);
        // Before login the data is refused with a toast, and server.roles stays empty.
        waitFor(() -> "用户未登录".equals(ShadowToast.getTextOfLatestToast()));

        registered("roles");
        SdkBridge.SubmitGameData(ROLE);
        waitFor(() -> !server.roles.isEmpty());
        Map<String, String> role = server.roles.get(0);
        // A create-role action arrives as upLoadType 1.
        assertEquals("1", role.get("upLoadType"));
        assertEquals("hero", role.get("roleName"));
        assertEquals("10", role.get("money"));
    }

    @Test
    public void realNameVerifiesUser() {
        // 305 s is five minutes and five seconds, so the five-minute warning would come due 5 s
        // in, which the idleFor below covers.
        server.limitLoginTime = 305;
        registered("adult");
        CenterActivity form = realName("张三", "");
        // An empty id card is refused at once with a toast; the form stays open and keeps the name
        // typed into it.
        assertEquals("姓名和身份证号码不能为空", ShadowToast.getTextOfLatestToast());

        type(form, "xwsdk_realname_idcard", idCard(LocalDate.of(1990, 5, 1)));
        click(form, "xwsdk_submit");
        waitFor(form::isFinishing);
        assertTrue(SdkGlobals.userInfo.getIsRealName());
        // A 1990 birthday gives age type 0; the minor case below gets 1.
        assertEquals(0, SdkGlobals.userInfo.getAgeType());
        // The stored account record is updated too, not only the session.
        assertTrue(AccountManager.getInstance(activity).getLastUser().getIsRealName());
        assertTrue(logged("xw sdk demo ", "var1:1 var2:0"));

        // An adult is not warned of a minor's forced logout five minutes before the limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ShadowDialog.getLatestDialog() instanceof WarningDialog);
    }

    @Test
    public void minorPastLimitIsLoggedOut() {
        server.limitLoginTime = 3;
        registered("minor");
        // A birthday twelve years back makes the user a minor.
        waitFor(realName("李四", idCard(LocalDate.now().minusYears(12)))::isFinishing);
        assertEquals(1, SdkGlobals.userInfo.getAgeType());

        // Four seconds passes the 3 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MinorLimitDialog && dialog.isShowing());
        // Confirming logs the minor out, and the game gets OnLogoutSuc.
        dialog.findViewById(ResourcesUtil.getInstance(activity).getId("xwsdk_dialog_ok")).performClick();
        assertFalse(SdkGlobals.isLoggedIn());
        assertTrue(script("OnLogoutSuc") != null);
    }

    @Test
    public void limitDialogOpensRealName() {
        server.limitLoginTime = 3;
        registered("unverified");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An unverified user at the limit gets LimitDialog rather than the minor's dialog, and its
        // other button opens the real-name form.
        assertTrue(dialog instanceof LimitDialog && dialog.isShowing());
        dialog.findViewById(ResourcesUtil.getInstance(activity).getId("xwsdk_dialog_other")).performClick();
        CenterActivity form = next(CenterActivity.class);
        type(form, "xwsdk_realname_name", "王五");
        type(form, "xwsdk_realname_idcard", idCard(LocalDate.of(1990, 5, 1)));
        click(form, "xwsdk_submit");
        waitFor(form::isFinishing);
        assertTrue(SdkGlobals.userInfo.getIsRealName());
    }

    @Test
    public void playWindowCountsFromThisLogin() {
        // 121 minutes were played earlier today; play is allowed for one to two hours more.
        server.openBeatReport = true;
        // With a limit of 10000 s and 7259 s already online, 2741 s remain, about 46 minutes, and
        // the test expects no LimitDialog.
        server.limitLoginTime = 10000;
        server.playBeginHour = 0;
        server.playEndHour = LocalTime.now().getHour() + 2;
        registered("evening");
        // Set after the first login, so only the second login sees it.
        server.users.values().iterator().next().onlineTime = 7259;
        SdkBridge.Login();
        // Two OnLoginSuc scripts are expected: the registration's and this login's, which
        // completes without the login screen.
        waitFor(() -> ConchJNI.scripts.stream().filter(s -> s.contains("\"OnLoginSuc\"")).count() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after login, no limit dialog is showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof LimitDialog);
    }

    @Test
    public void beatReportReachesServer() {
        server.openBeatReport = true;
        // With a heartbeat every 2 s, two seconds of idling leave one entry on the server: the
        // user id and 2, joined by a colon.
        server.beatReportGap = 2;
        registered("beats");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> !server.beats.isEmpty());
        assertEquals(SdkGlobals.userInfo.getUserId() + ":2", server.beats.get(0));
    }

    @Test
    public void floatViewOpensUserCenter() {
        registered("floaty");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // onResume adds the float view next to the game's content view, and onPause removes it.
        SdkBridge.getInstance().m_user.onResume();
        assertEquals(2, content.getChildCount());
        SdkBridge.getInstance().m_user.onPause();
        assertEquals(1, content.getChildCount());

        SdkBridge.getInstance().m_user.onResume();
        // The float view is the second child of the content view.
        content.getChildAt(1).performClick();
        CenterActivity center = next(CenterActivity.class);
        assertEquals("floaty", ((TextView) center.findViewById(ResourcesUtil.getInstance(center).getId("xwsdk_account"))).getText());
        click(center, "xwsdk_logout");
        // Logging out from the center removes the float view and sends the game OnLogoutSuc.
        assertEquals(1, content.getChildCount());
        assertTrue(script("OnLogoutSuc") != null);
    }
}
