/*
 * Obtains license authorization for a card-recognition engine and then starts that engine.
 * initIDCard gathers the app's package name, an MD5 of its first signing certificate and a stored
 * or newly derived device id. A key containing a dash starts the engine directly. A key starting
 * with "newAuth" first loads auth info cached in SharedPreferences, or posts a JSON request
 * through getAppKey and sendPost, and checkContent parses the reply into fields. Engine return
 * codes are mapped onto the class's error constants and stored in CommonUtil.code, while
 * initIDCardScan instead hands the key to AuthorizationManager2.
 */
package com.pelrofen.intsigsdklib.vpumorecardpic.key;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelrofen.AuthorizationManager2;
import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;
import com.pelrofen.DeviceIdUtil;
import com.pelrofen.ricrecognizer.VpuMoreCardPic;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

public class AppkeySDK {

    private static final String TAG = "ISBaseSDK";

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Static, so every instance shares it; checkContent sets and persists it from the server
     * reply, and initIDCard may overwrite it with the part of the key after an underscore.
     */
    private static String appkey_second = "";
    private final String PREFERENCE_NAME = "ISBaseSDK";
    private final String KEY_DEVICEID = "DEVICEID";
    private final String KEY_AUTHINFO = "AUTHINFO";
    private final String KEY_AUTHINFO_OPEN = "AUTHINFOOPENNEW";
    /**
     * recognize error code
     */
    public final static int ERROR_PACKAGENAME = 101;
    public final static int ERROR_APP_KEY = 102;
    public final static int ERROR_EXPIRED = 103;
    public final static int ERROR_DEVICE_NUM_LIMITED = 104;
    public final static int ERROR_SIGNATURE = 201;
    public final static int ERROR_INNER = 202;
    public final static int SERVER_ERROR = 203;
    public final static int INTERNET_ERROR = 204;
    public final static int ERROR_APP = 205;
    public final static int ERROR_APP_SECUKEY = 304;
    public final static int ERROR_APP_SECUKEY_QUALITY = 305;
    public final static int ERROR_APP_RECOGNIZE = 306;
    public final static int AUTH_SUCCESS = 0;
    /**
     * Set true only when the engine returns 0 or 1 in initIDCard.
     */
    protected boolean mCheckAvaiable = false;
    SharedPreferences mStorage;
    String pkg;
    String signature;
    String appKey;
    private String onlinekey = "";
    private String deviceId = "";
    /**
     * Compared in initIDCard against the current time in seconds; stays 0 until a reply carrying
     * deadLine is parsed.
     */
    private long deadLine = 0;
    /**
     * Starts as SERVER_ERROR, so if no reply is ever parsed, initIDCard returns 203 instead of
     * starting the engine.
     */
    private int error = SERVER_ERROR;
    private int credit = 0;
    private String msg = "";
    private String secret_id = "";
    private String package_id = "";

    /**
     * Reads five hex digits from the key, either those ending one character before the last dash,
     * or positions 20 to 24 when there is no dash or the dash is the first character. It adds
     * 20002000 and returns the sum as a decimal string, or null if the sum is below 20150000. For
     * example, "FFFFF" gives 1048575 + 20002000 = 21050575, while "00000" gives 20002000 and
     * returns null. Digits that cannot be parsed return "error".
     */
    public static String getExpireDate(String key) {
        int index = key.lastIndexOf('-');
        int expireDate = 0;
        try {
            if (index > 0) {
                expireDate = Integer.parseInt(key.substring(index - 6, index - 1), 16);
            } else {
                expireDate = Integer.parseInt(key.substring(20, 25), 16);
            }
            expireDate += 20002000;
            if (expireDate < 20150000) {
                return null;
            }
            return expireDate + "";
        } catch (NumberFormatException e) {
            LogUtils.log(e);
            return "error";
        }
    }

    /**
     * Writes each byte as two uppercase hex digits, high nibble first; masking with 0x0f removes
     * the sign extension of negative bytes, so -1 becomes "FF".
     */
    private String byteArrayToHex(byte[] a) {
        String[] hexDigits = {"0", "1", "2", "3", "4", "5",
                "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};
        StringBuilder sb = new StringBuilder();
        for (byte b : a) {
            sb.append(hexDigits[(b >> 4) & 0x0f]);
            sb.append(hexDigits[b & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * Parses a server or cached JSON reply into the auth fields. Absent keys become 0 or empty
     * strings, and a missing error becomes -1 so it is not read as success. appKey is replaced by
     * the reply's appkey, or emptied when absent. On malformed input, including an empty string,
     * fields read before the failure keep their new values, the rest keep their old ones, and
     * appkey_second is not saved.
     */
    private void checkContent(String res) {
        try {
            JSONObject info = new JSONObject(res);
            credit = info.has("credit") ? info.getInt("credit") : 0;
            deadLine = info.has("deadLine") ? info.getLong("deadLine") : 0;
            msg = info.has("msg") ? info.getString("msg") : "";
            secret_id = info.has("secret_id") ? info.getString("secret_id") : "";
            package_id = info.has("package_id") ? info.getString("package_id") : "";
            appKey = info.has("appkey") ? info.getString("appkey") : "";
            error = info.has("error") ? info.getInt("error") : -1;
            appkey_second = info.has("appkey_second") ? info.getString("appkey_second") : "";
            mStorage.edit().putString("appkey_second", appkey_second).apply();
        } catch (JSONException e) {
            LogUtils.log(e);
        }
    }

    /**
     * get auth info
     *
     * @param mContext context
     * @return auth result
     */
    final String getAppKey(final Context mContext) {
        // Saves the identity string first so the next initIDCard can detect a changed device id,
        // key, package or signature, then posts the identity as JSON and returns the raw body. A
        // network failure in sendPost gives an empty string, and so does a JSONException here.
        // Needs mStorage and the identity fields that initIDCard sets.
        try {
            mStorage.edit().putString("DEVICEID_ONLINEKEY", deviceId + onlinekey + pkg + signature).apply();

            JSONObject info = new JSONObject();
            info.put("deviceid", deviceId);
            info.put("online_key", onlinekey);
            info.put("package_id", pkg);
            info.put("secret_id", signature);
            // The request signature comes from the engine's GenerateSignature over the context,
            // device id and online key.
            info.put("signature_md5", VpuMoreCardPic.GenerateSignature(mContext, deviceId, onlinekey));

            String url = "https://api.authservice.example/boss/sdk/authorization/apply";
            String res = sendPost(url, info.toString());
            LogUtils.log(TAG, "Legacy authorization response received, responseLength=",
                    res == null ? 0 : res.length());
            return res;
        } catch (JSONException e) {
            LogUtils.log(e);
            return "";
        }
    }

    /**
     * Runs AppKeyRefresher on a new thread and returns at once, so initIDCard continues without
     * waiting for it.
     */
    private void getAppKeyCache(final Context mContext) {
        new Thread(new AppKeyRefresher(this, mContext)).start();
    }

    /**
     * Returns the MD5, as uppercase hex, of the first signing certificate of pkg, or an empty
     * string when there is none or any lookup fails; initIDCard lowercases the result.
     */
    private String getSignature(Context context, String pkg) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkg,
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            if (signatures.length > 0) {
                return stringMD5(signatures[0].toByteArray());
            }
        } catch (Exception e) {
            LogUtils.log(e);
        }
        return "";
    }

    /**
     * Init id card recognize engine
     *
     * @param context  context
     * @param path     本地模型路径;
     * @param mAppkey_ correct appkey
     * @return 初始化结果，SUCC 代表初始化成功
     */
    private int initIDCard(Context context, String mAppkey_, String path) {
        // Sets up the identity fields, authorizes newAuth keys online or from cache, then starts
        // the engine and maps its result to this class's codes.
        appKey = mAppkey_;
        // mStorage must be assigned before getDeviceId and getAppKey, which both read or write it.
        mStorage = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        pkg = context.getPackageName();
        signature = getSignature(context, pkg).toLowerCase();
        deviceId = getDeviceId(context);
        LogUtils.log(TAG, "Legacy authorization identity prepared");
        // A key containing a dash skips the online step and starts the engine with an empty device
        // id; any other key must start with "newAuth", or the method returns 303.
        boolean isOpenKey = isOpenApiKey(appKey);
        if (!isOpenKey) {
            onlinekey = mAppkey_;
            if (appKey.startsWith("newAuth")) {
                long currentTime = System.currentTimeMillis() / 1000;
                String openAuthInfo = mStorage.getString(KEY_AUTHINFO_OPEN, "");
                // With no cached auth info, the reply is fetched from the server right away.
                if ("".equals(openAuthInfo)) {
                    openAuthInfo = getAppKey(context);
                    checkContent(openAuthInfo);
                } else {
                    checkContent(openAuthInfo);
                    String now_DeviceId_OnlineKey = deviceId + onlinekey + pkg + signature;
                    String saved_DeviceId_OnlineKey = mStorage.getString("DEVICEID_ONLINEKEY", "");
                    // Refetches when the cached deadLine, in seconds, has passed or the identity
                    // saved by the last getAppKey differs, for example after the app is re-signed.
                    // Clearing storage also drops the saved device id and appkey_second; getAppKey
                    // writes the identity back, and checkContent restores appkey_second after a
                    // reply it can parse.
                    if (currentTime > deadLine || !now_DeviceId_OnlineKey.equals(saved_DeviceId_OnlineKey)) {
                        mStorage.edit().clear().apply();
                        checkContent(getAppKey(context));
                    }
                }
                long appkeyCacheTime = mStorage.getLong("APP_KEY_CACHE_TIME", 0);
                getAppKeyCache(context);
            } else {
                return 303;
            }
            // Any non-zero error from the reply, or the initial 203 when nothing was parsed, stops
            // here before the engine is started.
            if (error != AUTH_SUCCESS) {
                LogUtils.log(TAG, "initIDCard: error " + error);
                return error;
            }
        } else {
            deviceId = "";
        }
        // For newAuth keys, appKey is now the reply's appkey. A key of the form "first_second" is
        // split, so "abc_def" gives appKey "abc" and appkey_second "def", and any parts after the
        // second are ignored.
        String[] strings = appKey.split("_");
        if (strings.length >= 2) {
            appKey = strings[0];
            appkey_second = strings[1];
        }
        int init = VpuMoreCardPic.InitEngine(context, appKey, deviceId, path, appkey_second);
        // Maps engine results onto this class's codes: 0 and 1 both become success and enable
        // mCheckAvaiable, -1 to -4 become specific errors, and 304 or any unlisted value is
        // returned unchanged.
        switch (init) {
            case 0:
                mCheckAvaiable = true;
                init = 0;
                break;
            case 1:
                mCheckAvaiable = true;
                init = AUTH_SUCCESS;
                break;
            case -1:
                init = ERROR_APP_KEY;
                break;
            case -2:
                init = ERROR_PACKAGENAME;
                break;
            case -3:
                init = ERROR_EXPIRED;
                break;
            case -4:
                init = 302;
                break;
            case ERROR_APP_SECUKEY:
                init = ERROR_APP_SECUKEY;
                break;
        }
        CommonUtil.code = init;
        LogUtils.log(TAG, "initIDCard: InitEngine " + init);
        return init;
    }

    /**
     * Any dash marks a key as open; getExpireDate uses the same dash to locate its digits.
     */
    private boolean isOpenApiKey(String key) {
        return key.contains("-");
    }

    /**
     * Returns the MD5 as uppercase hex, or an empty string if the digest cannot be computed.
     */
    private String stringMD5(byte[] data) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] a = messageDigest.digest();
            return byteArrayToHex(a);
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceId(Context context) {
        // Requires mStorage to be set, which initIDCard does just before calling this method.
        String savedId = mStorage.getString(KEY_DEVICEID, null);
        if (savedId != null && savedId.length() == 64) {
            return savedId;
        }
        // a saved id of another length is not reused
        String deviceId = null;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        // When ANDROID_ID is unavailable, the current time in milliseconds is used, so each such
        // id is new unless a saved one is reused.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = System.currentTimeMillis() + "";
        }
        try {
            // If hashing throws, the unhashed value is saved and returned; it is reused later only
            // if it happens to be 64 characters long.
            deviceId = DeviceIdUtil.hash(deviceId);
        } catch (Exception e) {
            LogUtils.log(e);
        }
        mStorage.edit().putString(KEY_DEVICEID, deviceId).apply();
        return deviceId;
    }

    /**
     * Throws RuntimeException on a null context or an empty key or file name. It then stores the
     * application context and both strings in AuthorizationManager2's static fields before calling
     * its initialize, and returns that result unchanged.
     */
    public int initIDCardScan(Application context, String licenseKey, String assetsAuthKeyFileName) {
        if (context == null) {
            throw new RuntimeException("context cannot be null, please specify one");
        }

        if (TextUtils.isEmpty(assetsAuthKeyFileName)) {
            throw new RuntimeException("modelPath cannot be null, please specify one");
        }

        if (TextUtils.isEmpty(licenseKey)) {
            throw new RuntimeException("appKey cannot be null, please specify one");
        }
        AuthorizationManager2.appContext = context.getApplicationContext();
        AuthorizationManager2.secretKey = licenseKey;
        AuthorizationManager2.authKey = assetsAuthKeyFileName;
        return AuthorizationManager2.instance.initialize(context, licenseKey, assetsAuthKeyFileName);
    }

    /**
     * Posts param as UTF-8 JSON with 15-second connect and read timeouts and returns the response
     * lines joined without separators. Any exception is logged, and whatever was read so far,
     * usually an empty string, is returned, so callers never get null.
     */
    public String sendPost(String url, String param) {
        OutputStreamWriter out = null;
        BufferedReader in = null;
        HttpURLConnection conn = null;
        String result = "";
        long startTime = System.currentTimeMillis();
        LogUtils.log(TAG, "Legacy authorization request started, requestLength=",
                param == null ? 0 : param.length());
        try {
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl
                    .openConnection();
            // 设置通用的请求属性
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("connection", "keep-alive");
            conn.setConnectTimeout(1000 * 15);
            conn.setReadTimeout(1000 * 15);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);

            // 发送POST请求必须设置如下两行
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // 开启连接
            conn.connect();
            // 获取URLConnection对象对应的输出流

            out = new OutputStreamWriter(conn.getOutputStream(), UTF_8);
            out.write(param);
            // flush输出流的缓冲
            out.flush();
            // 定义BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(
                    conn.getInputStream(), UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            LogUtils.log(TAG, "Legacy authorization request failed, errorType=", e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                LogUtils.log(TAG, "Legacy authorization stream close failed, errorType=", ex);
            }
            // The connection is disconnected even if closing a stream throws.
            if (conn != null) {
                conn.disconnect();
            }
        }
        LogUtils.log(TAG, "Legacy authorization request finished, responseLength=",
                result.length(), ", durationMs=", System.currentTimeMillis() - startTime);
        return result;
    }
}
