package com.zalnolia.melrefen.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melrefen.airlines.common.BaseAppActivity.ShareCallback;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity of the older screens: the web view support, loading popup and back handling of
 * {@link BaseAppActivity}, plus runtime permission requests by type name
 * ("CAMERA", "CONTACT", "LOCATION", "MEDIA", "SDCARD").
 */
public class BaseActivity extends BaseAppActivity {

    public static final String CAMERA = "CAMERA";
    public static final String CONTACT = "CONTACT";
    public static final String LOCATION = "LOCATION";
    public static final String MEDIA = "MEDIA";
    public static final String SDCARD = "SDCARD";

    private static final int REQUEST_CODE_PERMISSION = 0x4d1;

    public interface PermissionCallback {
        /** The user granted every permission of the type. */
        void onAllowPermission();

        /** The user refused at least one permission of the type. */
        void onDenyPermission();
    }

    private PermissionCallback mPermissionCallback;

    /** Shows the string resource as the page's title. */
    public void setPageTitle(int resId) {
        setTitle(resId);
    }

    /** The Android permissions a type name stands for; empty for an unknown name. */
    static String[] permissionsOf(String type) {
        if (type == null) {
            return new String[0];
        }
        switch (type) {
            case CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            case CONTACT:
                return new String[]{Manifest.permission.READ_CONTACTS};
            case LOCATION:
                return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            case MEDIA:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                        : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            case SDCARD:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
                }
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            default:
                return new String[0];
        }
    }

    /**
     * Calls back at once when all permissions of the type are held; otherwise asks the user and
     * calls back from {@link #onRequestPermissionsResult}. An unknown type is denied at once.
     */
    public void applyPermission(@NonNull String type, @NonNull PermissionCallback callback) {
        String[] permissions = permissionsOf(type);
        if (permissions.length == 0) {
            callback.onDenyPermission();
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onAllowPermission();
            return;
        }
        mPermissionCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        PermissionCallback callback = mPermissionCallback;
        mPermissionCallback = null;
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        if (granted) {
            callback.onAllowPermission();
        } else {
            callback.onDenyPermission();
        }
    }

    private IWBAPI mWBAPI;

    /**
     * Shares the message through Weibo (as the current screens do); without Weibo installed only a
     * toast is shown. The outcome is posted as "ShareDialog.EVENT_TAG" once Weibo returns.
     */
    public void shareWeiBo(WeiboMultiMessage weiboMessage) {
        if (mWBAPI == null) {
            AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            mWBAPI = WBAPIFactory.createWBAPI(this);
            mWBAPI.registerApp(this, authInfo);
        }
        if (!mWBAPI.isWBAppInstalled()) {
            showToast("您尚未安装微博");
            return;
        }
        mWBAPI.shareMessage(this, weiboMessage, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWBAPI != null) {
            mWBAPI.doResultIntent(data, new ShareCallback());
        }
    }
}
