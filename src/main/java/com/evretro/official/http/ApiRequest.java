/*
 * Runs one form POST per instance on BaseAsyncTask. onPreExecute calls onStart. doInBackground
 * sends the request and turns the answer into either a result or an ApiError. onPostExecute hands
 * that to onComplete or onError. Errors are returned as values, not thrown, so the single Object
 * result carries both outcomes. The JSON body must hold an integer code of 200 for success.
 */
package com.evretro.official.http;

import android.content.Context;

import com.evretro.official.common.BaseAsyncTask;
import com.evretro.official.common.Constant;
import com.evretro.official.common.ServerHosts;
import com.evretro.official.error.ApiError;
import com.evretro.official.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * POSTs form parameters to the first host of Constant.Api.getHosts() and binds the JSON answer
 * to T: a dto's public fields are filled by name, JSONObject gives the answer's "data" as it is.
 */
public class ApiRequest<T> extends BaseAsyncTask<Void, Void, Object> {
    private static final String TAG = "ApiRequest";
    /**
     * Compared with the JSON body's code; the HTTP status is checked against HTTP_OK separately.
     */
    private static final int CODE_OK = 200;

    private final String path;
    private final String[] params;
    private final Class<T> type;
    private final HttpCallback<T> callback;

    /**
     * params are name, value pairs; a null value is sent as "".
     */
    public ApiRequest(Context context, String path, Class<T> type, HttpCallback<T> callback, String... params) {
        super(context);
        this.path = path;
        this.type = type;
        this.callback = callback;
        this.params = params;
    }

    public static <T> void post(Context context, String path, Class<T> type, HttpCallback<T> callback, String... params) {
        // The caller gets the outcome only through callback.
        new ApiRequest<T>(context, path, type, callback, params).execute();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        callback.onStart();
    }

    @Override
    protected Object doInBackground(Void... voids) {
        // Only the first host in the list is used.
        ServerHosts.ServerHost host = Constant.Api.getHosts().get(0);
        String body;
        int status;
        try {
            StringBuilder form = new StringBuilder();
            // Pairs each name with the next value, and an odd trailing name is dropped. Names go
            // as they are, and values are URL-encoded as UTF-8: {"userName","a
            // b","password","x&y"} becomes userName=a+b&password=x%26y.
            for (int i = 0; i + 1 < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
            // The host's url, the host's path and the request path are joined with no separator
            // added.
            HttpURLConnection conn = (HttpURLConnection) new URL(host.url + host.path + path).openConnection();
            // Ten-second connect and read limits; a timeout is an IOException and so ends as code
            // -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            status = conn.getResponseCode();
            // Any status but 200 returns before the body is read, with the HTTP status as the
            // code: 500 and up gets the server-error text, the rest the status-error text.
            if (status != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return new ApiError(status, status >= 500 ? Constant.Message.HTTP_SERVER_ERROR : Constant.Message.Http_STATUS_ERROR);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads to end of stream in 4096-byte chunks; read returns -1 there, and never 0 for a
            // non-empty buffer.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            body = bytes.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.Info.i(TAG, path + " " + e);
            // Any I/O failure, from encoding through reading, becomes code -1 with the
            // connect-error text.
            return new ApiError(-1, Constant.Message.HTTP_CONNECT_ERROR);
        }
        // The raw answer is logged with its path before parsing.
        LogUtil.Data.i(TAG, path + " " + body);
        try {
            JSONObject root = new JSONObject(body);
            // A body without an integer code throws JSONException and becomes -2. Any other code
            // passes the server's code and message through, with the message empty if absent.
            if (root.getInt("code") != CODE_OK) {
                return new ApiError(root.getInt("code"), root.optString("message"));
            }
            // The test is on the class object, so only JSONObject itself takes this path; a
            // missing or non-object data gives null.
            if (type == JSONObject.class) {
                return root.optJSONObject("data");
            }
            return bind(type, root);
        } catch (JSONException e) {
            // Covers bodies that are not JSON and values bind cannot convert to the field's type.
            return new ApiError(-2, Constant.Message.HTTP_JSON_ERROR);
        } catch (ReflectiveOperationException e) {
            // Covers a dto that bind cannot build, such as one without an accessible no-argument
            // constructor.
            return new ApiError(-3, Constant.Message.HTTP_PARSE_ERROR);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        // doInBackground returns only ApiError, the data JSONObject, null or a bind result of type
        // T, so the cast holds; a null result also reaches onComplete.
        if (result instanceof ApiError) {
            callback.onError((ApiError) result);
        } else {
            callback.onComplete((T) result);
        }
    }

    private static <V> V bind(Class<V> cls, JSONObject json) throws ReflectiveOperationException, JSONException {
        // Works recursively: for LoginResponse, the root's data key fills a new Data, whose fields
        // then come from that object.
        V value = cls.getDeclaredConstructor().newInstance();
        // getFields yields public fields, inherited ones included; static ones are skipped below.
        for (Field field : cls.getFields()) {
            String name = field.getName();
            // Absent and JSON-null keys leave the field at its Java default, such as 0, false or
            // null.
            if (Modifier.isStatic(field.getModifiers()) || !json.has(name) || json.isNull(name)) {
                continue;
            }
            Class<?> ft = field.getType();
            if (ft == String.class) {
                // getString, getInt and getBoolean convert where org.json allows, e.g. "12" into
                // 12 for an int field; otherwise they throw JSONException.
                field.set(value, json.getString(name));
            } else if (ft == int.class) {
                field.setInt(value, json.getInt(name));
            } else if (ft == boolean.class) {
                field.setBoolean(value, json.getBoolean(name));
            } else {
                // Any other type is bound as a nested JSON object under the same rules.
                field.set(value, bind(ft, json.getJSONObject(name)));
            }
        }
        return value;
    }
}
