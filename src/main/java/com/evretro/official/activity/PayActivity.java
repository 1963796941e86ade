/*
 * Takes the order in SdkGlobals.payInfo through two steps in one activity: a summary with a button
 * per pay type, then a WebView on the page the server returns. A pay-type click stores payType and
 * posts the order to Constant.Api.PAY. The answer's orderId and payUrl go to SdkGlobals.payUrl,
 * and showWeb loads that page. The page ends the flow by calling payStatus, which is moved to the
 * UI thread and turned into a CallbackHandler result before finishing.
 */
package com.evretro.official.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.evretro.official.common.Constant;
import com.evretro.official.common.SdkGlobals;
import com.evretro.official.error.ApiError;
import com.evretro.official.http.ApiRequest;
import com.evretro.official.http.HttpCallback;
import com.evretro.official.open.CallbackHandler;
import com.evretro.official.util.ReportHelper;
import com.evretro.official.util.UiUtil;
import com.evretro.official.vo.PayBean;
import com.evretro.official.vo.PayUrlBean;
import com.evretro.official.vo.UserBean;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Pays SdkGlobals.payInfo: PAY_INFO shows the goods and the ways to pay, PAY_WEB loads the pay
 * page, which reports a Constant.Const.PAY_STATUS_* through the "xwsdk" JavaScript interface.
 */
public class PayActivity extends BaseActivity {
    /**
     * Set by the clicked button before pay runs; both the order request and the success report
     * read it.
     */
    private String payType;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PayActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // payInfo must be set before start, as it is read at once here.
        PayBean bean = SdkGlobals.payInfo;
        // The amount label shows getAmount divided by 100 with two decimals, so 1999 shows as
        // 19.99; Locale.ROOT keeps the dot as separator.
        showView(Constant.ViewName.PAY_INFO, "xwsdk_pay_info");
        ((TextView) view("xwsdk_pay_goods")).setText(bean.getGoodsName());
        ((TextView) view("xwsdk_pay_amount")).setText(String.format(Locale.ROOT, "%.2f", bean.getAmount() / 100.0));
        onClick("xwsdk_pay_wx", new PayTypeListener(Constant.Const.PAY_TYPE_WX));
        onClick("xwsdk_pay_ali", new PayTypeListener(Constant.Const.PAY_TYPE_ALI));
        onClick("xwsdk_close", new CancelListener());
    }

    private void pay() {
        PayBean bean = SdkGlobals.payInfo;
        UserBean user = SdkGlobals.userInfo;
        // With no logged-in user, the id and token go as null, which ApiRequest sends as empty
        // values.
        ApiRequest.post(this, Constant.Api.PAY, JSONObject.class, new HttpCallback<JSONObject>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JSONObject data) {
                PayUrlBean payUrl = new PayUrlBean();
                payUrl.orderId = data.optString("orderId");
                payUrl.payUrl = data.optString("payUrl");
                // SdkGlobals.payUrl is replaced before showWeb, which loads its payUrl field.
                SdkGlobals.payUrl = payUrl;
                showWeb();
            }

            @Override
            public void onError(ApiError error) {
                UiUtil.xwToast(PayActivity.this, error.getMessage());
                CallbackHandler.onPayFailure(error.getCode(), error.getMessage());
                // A failed order request ends the flow: the game gets onPayFailure with the
                // error's code, and the screen closes.
                finish();
            }
        }, "userId", user == null ? null : user.getUserId(), "loginToken", user == null ? null : user.getLoginToken(),
                "payType", payType, "roleId", bean.getRoleId(), "roleLevel", String.valueOf(bean.getRoleLevel()),
                "roleName", bean.getRoleName(), "serverId", bean.getServerId(), "amount", String.valueOf(bean.getAmount()),
                "goodsId", bean.getGoodsId(), "goodsName", bean.getGoodsName(), "cpOrderId", bean.getOrderId(),
                "extension", bean.getExtension());
    }

    private void showWeb() {
        showView(Constant.ViewName.PAY_WEB, "xwsdk_pay_web");
        WebView web = view("xwsdk_webview");
        // JavaScript must be on for the page to reach the xwsdk object added next.
        web.getSettings().setJavaScriptEnabled(true);
        web.addJavascriptInterface(new PayJsInterface(), "xwsdk");
        web.loadUrl(SdkGlobals.payUrl.payUrl);
        // Bound again because showView swapped the layout, so the web view's own close button also
        // reports a cancel.
        onClick("xwsdk_close", new CancelListener());
    }

    /**
     * Only PAY_STATUS_SUCC and PAY_STATUS_FAIL are told apart; any other status the page sends
     * counts as a cancel.
     */
    private void onPayStatus(int status) {
        PayBean bean = SdkGlobals.payInfo;
        switch (status) {
            case Constant.Const.PAY_STATUS_SUCC:
                CallbackHandler.onPaySuccess();
                // The success report names payType, which still holds the button the user clicked.
                ReportHelper.reportPay(Constant.UPLOAD_OPEN, Constant.UPLOAD_TYPE, payType, "CNY",
                        String.valueOf(bean.getAmount() / 100), 1, bean.getGoodsId(), bean.getGoodsName(), true, bean.getAmount() / 100);
                break;
            case Constant.Const.PAY_STATUS_FAIL:
                // The failure carries the status itself as its code, with the local pay-failed
                // text.
                CallbackHandler.onPayFailure(status, UiUtil.getString(this, "xwsdk_pay_failed"));
                break;
            default:
                CallbackHandler.onPayCancle();
                break;
        }
        // Every status closes the screen once its callback has run.
        finish();
    }

    /**
     * Called by the pay page, off the UI thread.
     */
    public class PayJsInterface {
        @JavascriptInterface
        public void payStatus(final int status) {
            // onPayStatus calls callbacks and finish, so it is posted to the UI thread rather than
            // run on the calling thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onPayStatus(status);
                }
            });
        }
    }

    private class PayTypeListener implements View.OnClickListener {
        private final String type;

        PayTypeListener(String type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            // Stored before pay, since the request reads the field rather than an argument.
            payType = type;
            pay();
        }
    }

    private class CancelListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cancel is reported from either view, whether or not an order was already made.
            CallbackHandler.onPayCancle();
            finish();
        }
    }
}
