/*
 * Runs a licence check for the recognition engine and keeps the result in instance fields.
 * initialize chooses a path from its type string. One path passes an offline key straight to
 * VpuMoreCardPic.InitEngine. The other keeps a device id and a cached server response in
 * SharedPreferences named after the type. That online path parses the cached response to fill
 * appKey, appKeySecond and errorCode, checks the engine, and calls refreshAuthorization when the
 * check fails, the cache time has passed or forceRefresh is set. Engine codes are then remapped,
 * and a non-zero result clears the preferences.
 */
package com.pelrofen;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.pelrofen.intsigsdklib.vpumorecardpic.utils.LogUtils;
import com.pelrofen.ricrecognizer.VpuMoreCardPic;

import java.nio.charset.Charset;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AuthorizationState {
    /**
     * Stays null on the offline path, so later preference reads and clears happen only after the
     * online path has run.
     */
    public SharedPreferences prefs;
    public String deviceId = "";
    /**
     * 203 is the starting code and also the code parseResponse uses when a response has no "error"
     * field, so it counts as not authorized.
     */
    public int errorCode = 203;
    public String appKey = "";
    public String appKeySecond = "";
    public String authResponse;
    /**
     * Static, so forcing a refresh applies to every instance. cacheEnabled is turned off once a
     * forced refresh stores a response.
     */
    public static boolean forceRefresh;
    public static boolean cacheEnabled = true;

    /**
     * Returns the mapped result code. An unrecognised type returns 303 at once, skipping the
     * mapping, the expiry parse and the preference clear.
     */
    public final int initialize(Context context, String type, String uuid) {
        LogUtils.log("Authorization initialization started");
        try {
            Charset charset = AuthorizationClient.UTF8_CHARSET;
            // A type containing '-' counts as an offline key even if it also starts with
            // "newAuth". The split is on '_': "ab-c_xy" gives appKey "ab-c" and appKeySecond "xy",
            // while "ab-c" alone becomes appKey whole.
            if (type.contains("-")) {
                String[] parts = type.split("_");
                if (parts.length >= 2) {
                    this.appKey = parts[0];
                    this.appKeySecond = parts[1];
                } else {
                    this.appKey = type;
                }
                this.deviceId = "";
                int initEngine = VpuMoreCardPic.InitEngine(
                        context, this.appKey, "",
                        uuid, this.appKeySecond);
                this.errorCode = initEngine;
                LogUtils.log("Offline authorization verification finished, code=", initEngine);
            } else if (type.startsWith("newAuth")) {
                // The preference file is named by the type string itself, so each type keeps its
                // own device id and cache.
                SharedPreferences Sp = context.getSharedPreferences(type, Context.MODE_PRIVATE);
                this.prefs = Sp;
                String deviceIdFromSp = Sp.getString("sp_deviceid", null);
                this.deviceId = deviceIdFromSp;
                // A stored id is reused only when it is exactly 64 characters. Otherwise one is
                // built from ANDROID_ID, or from a random UUID when that is empty, and then
                // stored.
                if (deviceIdFromSp == null || deviceIdFromSp.length() != 64) {
                    String deviceId = "";
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = Settings.Secure.getString(
                                context.getContentResolver(),
                                "android_id");
                    }
                    if (TextUtils.isEmpty(deviceId)) {
                        deviceId = UUID.randomUUID().toString();
                    }
                    String deviceIdString = deviceId;
                    try {
                        // If hashing throws, the raw unhashed id is what gets stored and used.
                        deviceIdString = DeviceIdUtil.hash(deviceId);
                    } catch (Exception e) {
                        LogUtils.log(e);
                    }

                    this.deviceId = deviceIdString;
                    prefs.edit().putString("sp_deviceid", this.deviceId).apply();
                }
                LogUtils.log("Authorization device identifier ready, length=", this.deviceId.length());
                this.authResponse = prefs.getString("sp_authorizationDes", "");
                if (!TextUtils.isEmpty(this.authResponse)) {
                    LogUtils.log("Cached authorization found, responseLength=", this.authResponse.length());
                    // Parsing overwrites appKey, appKeySecond and errorCode with the cached values
                    // before the engine is checked.
                    parseResponse(this.authResponse);
                }
                String key = this.appKey;
                // When no cached key exists, errorCode keeps its previous value (203 at first),
                // which forces the refresh below.
                if (!TextUtils.isEmpty(key)) {
                    int initEngine2 = VpuMoreCardPic.InitEngine(
                            context, key, this.deviceId,
                            uuid, this.appKeySecond);
                    this.errorCode = initEngine2;
                    LogUtils.log("Cached authorization verification finished, code=", initEngine2);
                }
                // The cache time is stored in seconds. A missing entry reads as 0, so a first run
                // always counts as expired.
                long nextTime = prefs.getLong("sp_app_key_cache_time", 0L);
                long currentTime = System.currentTimeMillis() / 1000;
                boolean expired = currentTime > nextTime;
                LogUtils.log("Authorization cache validation finished, expired=", expired);
                if (errorCode != 0 || expired || forceRefresh) {
                    // The type string is passed as the refresh's uuid parameter, so it is sent as
                    // online_key.
                    refreshAuthorization(context, type);
                    if (!TextUtils.isEmpty(appKey)) {
                        int initAfterRefresh = VpuMoreCardPic.InitEngine(
                                context, appKey, deviceId,
                                uuid, appKeySecond);
                        errorCode = initAfterRefresh;
                    }
                    LogUtils.log("Refreshed authorization verification finished, code=", errorCode);
                }
            } else {
                return 303;
            }
        } catch (Exception e) {
            // Any exception leaves errorCode at whatever value it last held, and that value is
            // then mapped and returned.
            LogUtils.log("Authorization initialization failed, errorType=", e);
        }
        int mapped = mapErrorCode(this.errorCode);
        this.errorCode = mapped;
        boolean hasAuthResponse = !TextUtils.isEmpty(this.authResponse);
        LogUtils.log("Authorization initialization finished, code=", this.errorCode,
                ", responsePresent=", hasAuthResponse);
        this.authResponse = "";
        String token = appKey;
        Charset charset = AuthorizationClient.UTF8_CHARSET;
        LogUtils.log("Parsing authorization expiry");
        // The expiry result is only logged; it does not change the returned code.
        String expiration = parseExpiration(token);
        boolean pastDue = !"error".equals(expiration);
        LogUtils.log("Authorization expiry parsed, available=", pastDue);
        // Clearing removes the device id, the cached response and the cache time, so the next
        // online call regenerates the id and requests again.
        if (this.errorCode != 0 && prefs != null) {
            prefs.edit().clear().apply();
        }
        return this.errorCode;
    }

    /**
     * Fields missing from the JSON get defaults, so a response without "appkey" empties appKey. A
     * failed get leaves the fields assigned before it with their new values.
     */
    public final void parseResponse(String response) {
        try {
            JSONObject responseJSON = new JSONObject(response);
            long deadline = responseJSON.has("deadLine")
                    ? responseJSON.getLong("deadLine") : 0L;
            int credit = responseJSON.has("credit")
                    ? responseJSON.getInt("credit") : 0;
            String msg = responseJSON.has("msg") ? responseJSON
                    .getString("msg") : "";
            String secretId = responseJSON.has("secret_id") ? responseJSON
                    .getString("secret_id") : "";
            String packageId = responseJSON.has("package_id") ? responseJSON
                    .getString("package_id") : "";
            appKey = responseJSON.has("appkey") ? responseJSON
                    .getString("appkey") : "";
            errorCode = responseJSON.has("error") ? responseJSON.getInt("error") : 203;

            String str = responseJSON.has("appkey_second") ? responseJSON
                    .getString("appkey_second") : "";
            appKeySecond = str;
        } catch (JSONException e) {
            LogUtils.log("Authorization response parse failed, errorType=", e);
        }
    }

    /**
     * Does nothing to the cache when the response is empty, so a failed post leaves the previous
     * cached state as it was.
     */
    public final void refreshAuthorization(Context context, String uuid) {
        try {
            JSONObject message = new JSONObject();
            message.put("deviceid", deviceId);
            message.put("online_key", uuid);
            message.put("package_id", context.getPackageName());
            // If the signature can't be read, toLowerCase throws on the null result and the
            // general catch below ends the refresh before any request is sent.
            String signatureMd5 = AuthorizationClient.getSignatureMd5(
                    context,
                    context.getPackageName()
            ).toLowerCase();
            message.put("secret_id", signatureMd5);
            String str = VpuMoreCardPic.GenerateSignature(
                    context, deviceId, uuid);
            message.put("signature_md5", str);

            String response = AuthorizationClient.postAuthorization(
                    message.toString());
            if (!TextUtils.isEmpty(response)) {
                if (prefs != null) {
                    // 2592000 seconds is 30 days. The value is stored in seconds to match the
                    // currentTimeMillis() / 1000 comparison in initialize.
                    long expiredTime = System.currentTimeMillis() + (long)
                            (2592000) * 1000;
                    prefs.edit().putLong("sp_app_key_cache_time", expiredTime / 1000).apply();
                    prefs.edit().putString("sp_authorizationDes", response).apply();
                    if (forceRefresh) {
                        cacheEnabled = false;
                    }
                }
                LogUtils.log("Authorization response received, responseLength=", response.length());
                parseResponse(response);
            }
        } catch (UnsatisfiedLinkError e) {
            LogUtils.log("Authorization native signing unavailable, errorType=", e);
        } catch (Exception e) {
            LogUtils.log("Authorization refresh failed, errorType=", e);
        }
    }

    /**
     * Turns the engine's negative codes into positive result codes: -1 to 102, -2 to 101, -3 to
     * 103 and -4 to 302. Every other code passes through unchanged.
     */
    private static int mapErrorCode(int code) {
        switch (code) {
            case -1:
                return 102;
            case -2:
                return 101;
            case -3:
                return 103;
            case -4:
                return 302;
            default:
                return code;
        }
    }

    // The expiry is a hex field just before the last '-' of the key, or at offset 20 when there is none.
    private static String parseExpiration(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return "error";
        }
        String token;
        try {
            // With the last dash at index k, the five characters from k-6 to k-2 are read,
            // skipping the one right before the dash. A dash at index 0 uses the offset-20 branch.
            int lastDashIndex = appKey.lastIndexOf("-");
            if (lastDashIndex > 0) {
                token = appKey.substring(lastDashIndex - 6, lastDashIndex - 1);
            } else {
                token = appKey.substring(20, 25);
            }
            // For token "30000", 196608 + 20002000 = 20198608, which is returned as a string. For
            // "12345", 74565 + 20002000 = 20076565, which is below the floor, so null is returned.
            int timestamp = Integer.parseInt(token, 16) + 20002000;
            return timestamp < 20150000 ? null : timestamp + "";
        } catch (NumberFormatException e) {
            LogUtils.log(e);
            return "error";
        }
    }
}
