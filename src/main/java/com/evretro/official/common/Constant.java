/*
 * Gathers the SDK's shared constants: debug and upload switches, payment and permission codes,
 * view ids, API paths, persistence names and localized message strings. Message.init must run with
 * a Context before any Message field is read, because every field in it stays null until then.
 * Api.getHosts chooses the server list for SdkGlobals.appId from ServerHosts and falls back to the
 * "cn" list.
 */
package com.evretro.official.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.evretro.official.util.ResourcesUtil;

import java.util.List;

public class Constant {

    /** 调试 **/
    public static boolean DEBUG = true;
    public static String SDK_VERSION = "2.1.2";
    public static boolean UPLOAD_OPEN = false;
    public static int UPLOAD_TYPE = 0;
    /**
     * Built once, when the class loads, from the external storage root plus a fixed folder name. A
     * later change to the storage state does not update it.
     */
    public static String FILEPATH = Environment.getExternalStorageDirectory() + "/acme/";

    /**
     * Payment type codes are strings, while payment status codes are ints. A status check
     * therefore compares numbers, not text.
     */
    public static final class Const {
        public static final String PAY_TYPE_WX = "1";
        public static final String PAY_TYPE_ALI = "2";
        public static final int PAY_STATUS_SUCC = 1;
        public static final int PAY_STATUS_FAIL = 0;
        public static final int PAY_STATUS_CLOSE = 99;
    }

    public static final class PermissionCode {
        /**
         * Six-digit codes that are all distinct, so each request keeps its own number.
         */
        public static final int WRITE_EXTERNAL_STORAGE = 999001;
        public static final int SCREENSHOT = 999002;
        public static final int READ_PHONE_STATE = 999003;
    }

    public static final class ViewName {
        /**
         * 登陆界面
         */
        public static final int LOGIN_VIEW_HOME = 1;
        public static final int LOGIN_VIEW_REGISTER = 2;
        public static final int LOGIN_VIEW_QUESTION = 3;
        public static final int LOGIN_VIEW_CHANGE_PASSWORD = 4;
        public static final int LOGIN_VIEW_TIP = 5;
        public static final int LOGIN_VIEW_SCREENSHOT = 6;
        /**
         * 个人中心页面
         **/
        public static final int CENTER_USER = 7;
        public static final int CENTER_GUEST = 8;
        public static final int CENTER_GIFT = 9;
        public static final int CENTER_BIND = 10;
        public static final int CENTER_REALNAME = 11;
        public static final int CENTER_CHANGE_PASSWORD = 12;
        public static final int CENTER_BIND_TIP = 13;
        public static final int CENTER_REALNAME_CLOSE = 16;

        public static final int PAY_INFO = 14;
        public static final int PAY_WEB = 15;
        public static final int DIALOG_TIME = 16;
    }

    public static final class UploadType {
        /**
         * Upload types are numeric strings, not ints, so they compare as text.
         */
        public static final String ROLE_CREATE = "1";
        public static final String ROLE_LOGIN = "2";
        public static final String UPDATE_LEVEL = "3";
    }

    public static final class DataBase {
        /**
         * Ten prompt strings with indexes 0 to 9. The trailing comma in the initializer adds no
         * empty entry.
         */
        public static final String[] question = new String[]{"您母亲的姓名", "您父亲的姓名", "您配偶的姓名", "您的出生地是", "您高中班主任的名字", "您初中班主任的名字", "您小学班主任的名字", "您父亲的生日", "您母亲的生日", "您配偶的生日",};
    }

    public static final class Persistence {
        public static final String DATA_BASE = "acme.db";
        /**
         * Key name kept next to the isLogout column that DatabaseHelper requires in its userinfo
         * table.
         */
        public static final String IS_LOGOUT = "is_logout";
    }

    public static final class Api {
        /**
         * Relative paths that begin with a slash and carry no host. The host comes from getHosts
         * or ServerHosts.
         */
        public static final String AUTO_LOGIN = "/v1/users/auto-login";
        public static final String INIT = "/v1/inits";

        public static final String LOGIN = "/v1/users/login";
        public static final String ONE_KEY = "/v1/users/one-key";
        public static final String REGISTER = "/v1/users";
        public static final String SECURITY_VALIDATE = "/v1/users/security-validate";
        public static final String SECURITY_QUESTION = "/v1/users/security-question";
        public static final String RESET_PASSWORD = "/v1/users/reset-password";
        public static final String CHANGE_PASSWORD = "/v1/users/change-password";
        public static final String REPORT = "/v1/users/report-user-info";
        public static final String REAL_NAME = "/v1/users/real-name";
        public static final String GIFT_BAG = "/v1/gift-bag";
        public static final String GIFT_GET = "/v1/gift-bag/receive";
        public static final String GIFT_BOX = "/v1/gift-bag/storage-box";
        public static final String PAY = "/v1/pays/acme";
        public static final String UPLOAD = "/v1/game-role/receive";
        public static final String CUSTOMER_SERVICE = "/v1/customer-service";
        public static final String LIMIT = "/v1/limit";
        /**
         * Uses SdkGlobals.appId as the map key. The map only holds "cn" by default, so an appId
         * such as "10001" misses and returns the cn list. A null appId also misses, because
         * HashMap.containsKey(null) is false, and it also falls back.
         */
        public static List<ServerHosts.ServerHost> getHosts(){
            if(ServerHosts.hostsByRegion.containsKey(SdkGlobals.appId)){
                return ServerHosts.hostsByRegion.get(SdkGlobals.appId);
            }else{
                return ServerHosts.getCnHosts();
            }
        }
    }

    /**
     * 消息
     *
     **/
    public static final class Message {
        public static String HTTP_ERROR;
        public static String HTTP_UNKNOW_ERROR;
        public static String HTTP_CONNECT_ERROR;
        public static String HTTP_SERVER_ERROR;
        public static String HTTP_PARSE_ERROR;
        public static String HTTP_JSON_ERROR;
        public static String HTTP_TIPS_TITLE;
        public static String HTTP_TIPS_MESSAGE;
        public static String HTTP_TIPS_RETRY;
        public static String HTTP_TIPS_CANCEL;

        public static String INIT_NOT_INIT;
        public static String Http_STATUS_ERROR;

        private static Resources resources;
        private static ResourcesUtil resourcesUtil;

        /**
         * The first two lines must run first, because getStringByName reads resources and
         * resourcesUtil. If the order were swapped, every lookup would hit null fields.
         */
        public static void init(Context context) {
            resourcesUtil = ResourcesUtil.getInstance(context);
            resources = resourcesUtil.getResources();
            HTTP_UNKNOW_ERROR = getStringByName("xwsdk_http_unknow_error");
            HTTP_ERROR = getStringByName("xwsdk_http_error");
            HTTP_CONNECT_ERROR = getStringByName("xwsdk_http_connect_error");
            HTTP_SERVER_ERROR = getStringByName("xwsdk_http_server_error");
            HTTP_PARSE_ERROR = getStringByName("xwsdk_http_parse_error");
            HTTP_JSON_ERROR = getStringByName("xwsdk_http_json_error");
            HTTP_TIPS_TITLE = getStringByName("xwsdk_http_tips_title");
            HTTP_TIPS_MESSAGE = getStringByName("xwsdk_http_tips_message");
            HTTP_TIPS_RETRY = getStringByName("xwsdk_http_tips_retry");
            HTTP_TIPS_CANCEL = getStringByName("xwsdk_http_tips_cancel");

            INIT_NOT_INIT = getStringByName("xwsdk_init_not_init");
            Http_STATUS_ERROR = getStringByName("xwsdk_http_status_error");
        }

        /**
         * ResourcesUtil maps the resource name to an id, and Resources.getString then loads the
         * localized text for that id.
         */
        private static String getStringByName(String name) {
            return resources.getString(resourcesUtil.getString(name));
        }
    }
}
