/*
 * Turns the settings gathered by the nested Builder (method, URL, an ordered list of key/value and
 * file parameters, a JSON flag) into an OkHttp Request. GET parameters become query-string
 * entries, while POST, PUT and DELETE send them as one JSON object or as a multipart form.
 * buildRequest adds fixed headers, plus an Authorization header when LoginCheckUtils holds a
 * token. enqueue and noEnqueue hand this client and a BaseCallBack to the OkHttpManager singleton,
 * and two further helpers produce lowercase hex SHA-1 digests.
 */
package com.ixvera.koreansocial.http;

import android.app.Activity;
import android.net.Uri;

import com.ixvera.commoncore.utils.LogUtils;
import com.ixvera.koreansocial.utils.LoginCheckUtils;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 请求参数
 */
public class BaseOkHttpClient {
    private Builder mBuilder;
    /**
     * Sent verbatim as the Content-Type header of each request; the media type of a body is set
     * separately by buildPostRequestParam.
     */
    private String contentType = "application/json; text/html;"
            + "text/json;text/plain;text/javascript;text/xml;image/*;charset=UTF-8";
    private String AcceptEncoding = "gzip, deflate, br";
    private String Connection = "keep-alive";
    private String Accept = "*/*";
    private String AccessControlAllowOrigin = "*";
    private String AccessControlAllowHeaders = "X-Requested-With";
    private String Vary = "Accept-Encoding";

    /**
     * Only Builder.build() calls this, so mBuilder is never null.
     */
    private BaseOkHttpClient(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Adds the headers first, then picks the URL and body by mBuilder.method; the Builder only
     * ever sets GET, POST, PUT or DELETE, with GET as the default.
     */
    public Request buildRequest() {
        Request.Builder requestBuilder = new Request.Builder();
        // The token is added only when it is non-null and non-empty, so calls made without a token
        // carry no Authorization header.
        if (LoginCheckUtils.getToken() != null && !LoginCheckUtils.getToken().isEmpty()) {
            requestBuilder.addHeader("Authorization", LoginCheckUtils.getToken());
        }
        requestBuilder.addHeader("Content-Type", contentType)
                .addHeader("Connection", Connection)
                .addHeader("Accept", Accept)
                .addHeader("Access-Control-Allow-Origin", AccessControlAllowOrigin)
                .addHeader("Access-Control-Allow-Headers", AccessControlAllowHeaders)
                .addHeader("Vary", Vary);
        requestBuilder.addHeader("way", "app");


        // GET ignores isJsonParam and any attached files: every parameter goes into the URL.
        if ("GET".equals(mBuilder.method)) {
            requestBuilder.url(buildGetRequestParam());
            LogUtils.e("TAG", "************ GET -- RequestUrl =" + buildGetRequestParam());
            requestBuilder.get();
        } else if ("POST".equals(mBuilder.method)) {
            LogUtils.e("TAG", "************ POST -- RequestUrl =" + mBuilder.url);
            requestBuilder.url(mBuilder.url);
            // A JSONException from the body builder is printed and not rethrown.
            try {
                requestBuilder.post(buildPostRequestParam());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("PUT".equals(mBuilder.method)) {
            LogUtils.e("TAG", "************ PUT -- RequestUrl =" + mBuilder.url);
            requestBuilder.url(mBuilder.url);
            // PUT and DELETE reuse the POST body builder, so the JSON flag and file parts behave
            // the same for all three methods.
            try {
                requestBuilder.put(buildPostRequestParam());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("DELETE".equals(mBuilder.method)) {
            LogUtils.e("TAG", "************ DELETE -- RequestUrl =" + mBuilder.url);
            requestBuilder.url(mBuilder.url);
            try {
                requestBuilder.delete(buildPostRequestParam());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return requestBuilder.build();
    }

    private String jsonSort(Map<String, String> params) {
        Iterator<String> it = params.keySet().iterator();

        StringBuffer strBuf = new StringBuffer("");
        String key;
        while (it.hasNext()) {
            key = it.next();
            strBuf.append(key).append("=").append(params.get(key)).append("&");
        }
        String s = strBuf.toString();
        return s.substring(0, s.length() - 1);
    }

    /**
     * 构造Get请求参数
     *
     * @return
     */
    private String buildGetRequestParam() {
        // buildUpon keeps any query already in the URL, and appendQueryParameter encodes each key
        // and value in parameter order, sending null as an empty string; params a=1 and b=null add
        // ?a=1&b= to a URL with no query.
        Uri.Builder builder = Uri.parse(mBuilder.url).buildUpon();
        if (mBuilder.params.size() > 0) {
            for (RequestParameter param : mBuilder.params) {
                builder.appendQueryParameter(param.getKey(), param.getObj() == null ? "" : param.getObj().toString());
            }
            String params = builder.build().toString();
            LogUtils.e("TAG", "************GET---参数 =" + params);
            return params;
        }
        return builder.build().toString();
    }

    /**
     * 构造post请求参数
     *
     * @return
     */
    private RequestBody buildPostRequestParam() throws JSONException {
        // JSON mode puts all parameters in one object: a repeated key keeps its last value,
        // attached files are ignored, org.json drops keys whose value is null, and put throws
        // JSONException for NaN or infinite numbers.
        if (mBuilder.isJsonParam) {
            LogUtils.e("TAG", "json------------");
            JSONObject json = new JSONObject();
            for (RequestParameter param : mBuilder.params) {
                json.put(param.getKey(), param.getObj());
            }
            String jsonStr = json.toString();
            LogUtils.e("TAG", "************POST---参数 =" + jsonStr);
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        } else {
            // Form mode turns each parameter into its own part, in order, so every repeated key is
            // sent.
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            JSONObject json = new JSONObject();
            for (RequestParameter param : mBuilder.params) {
                // With a file attached, the parameter's value becomes the part's filename and the
                // file content is labelled image/png.
                if (param.getFile() != null) {
                    builder.addFormDataPart(param.getKey(),
                            param.getObj() == null ? "" : param.getObj().toString(),
                            RequestBody.create(MediaType.parse("image/png"), param.getFile()));
                } else {
                    // This JSONObject feeds only the log line below; the request body is the
                    // multipart form.
                    json.put(param.getKey(), param.getObj());
                    builder.addFormDataPart(param.getKey(),
                            param.getObj() == null ? "" : param.getObj().toString());
                }
            }
            LogUtils.e("TAG", "post=" + json.toString());
            // A multipart body needs at least one part, so a form without fields goes as an empty form.
            return mBuilder.params.isEmpty() ? new FormBody.Builder().build() : builder.build();
        }
    }

    /**
     * The enqueue and noEnqueue overloads pass this client and the callback to the OkHttpManager
     * singleton; they differ only in which manager method they call and whether an Activity goes
     * along.
     */
    public void enqueue(Activity context, BaseCallBack callBack) {
        OkHttpManager.getInstance().request(context, this, callBack);
    }

    public void noEnqueue(Activity context, BaseCallBack callBack) {
        OkHttpManager.getInstance().noRequest(context, this, callBack);
    }


    public void noEnqueue(BaseCallBack callBack) {
        OkHttpManager.getInstance().noRequest(this, callBack);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * build() passes this same Builder object to the client, so later changes to the Builder also
     * affect clients already built from it.
     */
    public static class Builder {

        private String method = "GET";
        private String url;
        /**
         * Once json(), putJson() or deleteJson() sets it, nothing clears it; post(), put(),
         * delete() and form() leave it unchanged.
         */
        private boolean isJsonParam;
        /**
         * Keeps insertion order and allows duplicate keys.
         */
        private List<RequestParameter> params = new ArrayList<>();

        public BaseOkHttpClient build() {
            return new BaseOkHttpClient(this);
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            this.method = "GET";
            return this;
        }

        public Builder post() {
            this.method = "POST";
            return this;
        }

        public Builder put() {
            this.method = "PUT";
            return this;
        }

        public Builder putJson() {
            isJsonParam = true;
            return put();
        }
        public Builder delete() {
            this.method = "DELETE";
            return this;
        }

        public Builder deleteJson() {
            isJsonParam = true;
            return delete();
        }

        public Builder json() {
            isJsonParam = true;
            return post();
        }

        /**
         * Leaves the method and the JSON flag as they are; a multipart form is already used
         * whenever isJsonParam is false.
         */
        public Builder form() {
            return this;
        }

        public Builder addParam(String key, Object obj) {
            if (params == null) {
                params = new ArrayList<>();
            }
            params.add(new RequestParameter(key, obj));
            return this;
        }

        /**
         * obj becomes the multipart filename of the file part; in JSON mode the file is ignored
         * and obj alone is sent under key.
         */
        public Builder addFile(String key, String obj, File file) {
            if (params == null) {
                params = new ArrayList<>();
            }
            params.add(new RequestParameter(key, obj, file));
            return this;
        }
    }

    //进行SHA加密

    /**
     * 加密算法
     *
     * @param str
     * @return
     */
    public static String getSHA(String str) {
        MessageDigest sha = null;
        try {
            // SHA-1 over the default-charset bytes of str, turned by byte2hex into 40 lowercase
            // hex characters.
            sha = MessageDigest.getInstance("SHA-1");
            sha.update(str.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return byte2hex(sha.digest());
    }

    //    加密字符串
    public String sha1(String str) throws NoSuchAlgorithmException {
        // A fixed suffix is appended before hashing, so for the same input the result differs from
        // getSHA.
        str += "lyz";
        MessageDigest md;
        md = MessageDigest.getInstance("SHA1");

        /* 添加要进行计算摘要的信息，使用 str 的 byte 数组更新摘要。 */
        md.update(str.getBytes());
        byte[] digest = md.digest();
        final int cLen = digest.length;
        final char[] crArr = "0123456789abcdef".toCharArray();
        final char[] ceArr = new char[cLen * 2];

        /* 将摘要转换为十六进制字符串 */
        for (int i = 0, k = 0; i < cLen; ++i) {
            byte bt = digest[i];
            // bt is sign-extended to int, so >>> 4 followed by & 0xf isolates the high nibble:
            // (byte)0xA5 gives 'a' and then '5'.
            ceArr[k++] = crArr[bt >>> 4 & 0xf];
            ceArr[k++] = crArr[bt & 0xf];
        }
        return new String(ceArr);
    }


    private static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        String temp;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps negative bytes to 128..255, and one-digit results are padded:
            // 0x0A gives "0a", (byte)-1 gives "ff".
            temp = (Integer.toHexString(bytes[i] & 0xFF));
            if (temp.length() == 1) {
                sign.append("0").append(temp);
            } else {
                sign.append(temp);
            }
        }
        return sign.toString();
    }
}
