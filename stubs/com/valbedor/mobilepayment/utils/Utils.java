// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members the app calls. No billing runs here: every payment answers unpaid unless a test sets it paid.
package com.valbedor.mobilepayment.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.valbedor.mobilepayment.PayRequest;
import com.valbedor.mobilepayment.global.AsyGlobalInfo;
import com.valbedor.mobilepayment.global.ResultInfo;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Utils {
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_UNPAID = "9999";

    private static volatile String packageName;
    private static volatile boolean paid = false;

    /** Sets up the SDK with the host app's package name. */
    public static void x(String hostPackageName) {
        packageName = hostPackageName;
    }

    /** Reads the payment result the pay page returned through the given Uri. */
    public static ResultInfo n(Uri uri) {
        if (paid) {
            return new ResultInfo(CODE_SUCCESS, "paid");
        }
        return new ResultInfo(CODE_UNPAID, "unpaid");
    }

    /** For tests only: makes the next results report a completed payment. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /** A request of the given body to the given server URL. */
    public static PayRequest createRequest(String url, String content) {
        return new PayRequest(url, content);
    }

    /**
     * Wraps a request body for the payment server. The server's key is not known here: the body is only Base64-encoded
     * (with line breaks, which the tasks strip).
     */
    public static String encrypt(String content) {
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * Accepts a reply that is a CpPay document and not rejected. A rejection (a respCode attribute on the root other
     * than 0000) is kept in AsyGlobalInfo.respCode/respDesc; an unreadable reply clears them.
     */
    public static boolean checkResponse(String reply) {
        AsyGlobalInfo.respCode = null;
        AsyGlobalInfo.respDesc = null;
        try {
            XmlPullParser p = android.util.Xml.newPullParser();
            p.setInput(new StringReader(reply));
            if (p.nextTag() != XmlPullParser.START_TAG || !"CpPay".equals(p.getName())) {
                return false;
            }
            String code = p.getAttributeValue(null, "respCode");
            if (code != null && !CODE_SUCCESS.equals(code)) {
                AsyGlobalInfo.respCode = code;
                AsyGlobalInfo.respDesc = p.getAttributeValue(null, "respDesc");
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Hex SHA-256 of the UTF-8 text. */
    public static String digest(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Installs the verified pay plugin config: there is no plugin to install here. */
    public static void installPlugin(Activity activity, String configPath) {
    }

    /** Ends the pay page with the result: respCode, respDesc and the order info in the result Intent. */
    public static void returnResult(Activity activity, String respCode, String respDesc, String orderInfo) {
        Intent data = new Intent();
        data.putExtra("respCode", respCode);
        data.putExtra("respDesc", respDesc);
        data.putExtra("orderInfo", orderInfo);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static void showDialog(Activity activity, Dialog dialog) {
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Activity activity, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
