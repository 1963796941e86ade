/*
 * Drives a payment from SdkBridge.Pay through PayActivity to the pay listener. openPay registers a
 * user, opens the pay screen and wraps the game's listener to record each outcome. payOnPage
 * creates an order, reads the status that the server's pay page reports, and hands that status to
 * the page's JavaScript interface. The server's stored order shows what the app sent.
 */
package jalvalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.evretro.official.activity.PayActivity;
import com.evretro.official.common.Constant;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.ResourcesUtil;
import com.xw.h2bridge.Common.SdkBridge;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdkserver.SdkServer;

public class PayTest extends AppTestBase {
    /**
     * Holds the outcomes in the order the listener got them; JUnit makes a new instance for each
     * test, so the list starts empty.
     */
    private final List<String> results = new ArrayList<>();

    /** The game pays 6 yuan; the pay screen comes up with the goods and the amount. */
    private PayActivity openPay() {
        registered("payer");
        SdkBridge.Pay("{\"roleId\":\"r1\",\"roleLv\":\"3\",\"roleName\":\"hero\",\"serverId\":\"s1\",\"money\":\"6\","
                + "\"goodsId\":\"g1\",\"productName\":\"60 gems\",\"order\":\"cp-1\",\"extrainfo\":\"x\"}");
        shadowOf(Looper.getMainLooper()).idle();
        PayActivity pay = next(PayActivity.class);
        assertEquals("6.00", ((TextView) pay.findViewById(ResourcesUtil.getInstance(pay).getId("xwsdk_pay_amount"))).getText().toString());
        // Taken before it is replaced, so success still reaches the game and produces OnPaySuc;
        // cancel and failure are only recorded.
        final CallbackHandler.OnPayListener game = CallbackHandler.getOnPayListener();
        CallbackHandler.setOnPayListener(new CallbackHandler.OnPayListener() {
            @Override
            public void onPaySuccess() {
                results.add("success");
                game.onPaySuccess();
            }

            @Override
            public void onPayCancle() {
                results.add("cancel");
            }

            @Override
            public void onPayFailure(int errCode, String errMsg) {
                results.add("failure " + errCode);
            }
        });
        return pay;
    }

    /** Pays with WeChat and lets the pay page report what the server says of the order. */
    private SdkServer.Order payOnPage(PayActivity pay, boolean paid) throws Exception {
        click(pay, "xwsdk_pay_wx");
        int webId = ResourcesUtil.getInstance(pay).getId("xwsdk_webview");
        // The web view appears only once the order request has come back.
        waitFor(() -> pay.findViewById(webId) != null);
        WebView web = pay.findViewById(webId);
        // Takes the first stored order, the only one this test made.
        SdkServer.Order order = server.orders.values().iterator().next();
        if (paid) {
            server.markPaid(order.orderId);
        }
        String page;
        // Robolectric's WebView does not run pages, so the page the view was given is fetched
        // directly. Its payStatus(N) call is then made here, with the same N, through the xwsdk
        // interface.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher status = Pattern.compile("payStatus\\((\\d+)\\)").matcher(page);
        assertTrue(status.find());
        ((PayActivity.PayJsInterface) shadowOf(web).getJavascriptInterface("xwsdk")).payStatus(Integer.parseInt(status.group(1)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pay.isFinishing());
        return order;
    }

    @Test
    public void paidOrderReachesOnPaySuc() throws Exception {
        SdkServer.Order order = payOnPage(openPay(), true);
        assertEquals("[success]", results.toString());
        assertTrue(script("OnPaySuc") != null);
        // The game passed money "6" and the order carries "600", a hundred times that, while the
        // screen showed 6.00.
        assertEquals("600", order.params.get("amount"));
        // cpOrderId comes from the game's "order" field.
        assertEquals(Constant.Const.PAY_TYPE_WX, order.params.get("payType"));
        assertEquals("cp-1", order.params.get("cpOrderId"));
    }

    @Test
    public void unpaidOrderReachesOnPayFailure() throws Exception {
        payOnPage(openPay(), false);
        // Failure arrives with PAY_STATUS_FAIL as its code, and no OnPaySuc appears.
        assertEquals("[failure " + Constant.Const.PAY_STATUS_FAIL + "]", results.toString());
        assertNull(script("OnPaySuc"));
    }

    @Test
    public void closeReachesOnPayCancle() {
        PayActivity pay = openPay();
        // Closing records only cancel, with no failure before it.
        click(pay, "xwsdk_close");
        assertEquals("[cancel]", results.toString());
        assertTrue(pay.isFinishing());
    }
}
