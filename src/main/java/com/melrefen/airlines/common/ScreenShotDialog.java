/*
 * Shows a full-width bottom sheet that previews a screenshot file and offers close, share and
 * feedback actions. The decoded bitmap in screenshot is shared state: the preview displays it and
 * the share action encodes it. Calling loadScreenshot therefore changes what a later share sends.
 * Feedback instead sends the separate imageUrl to an H5 feedback route, after first closing any
 * alert dialogs still showing in the registered web views.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.widget.CordovaWebViewManager;
import com.melrefen.airlines.ui.share.ShareDialog;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.component.BaseDialog;
import com.zalnolia.hnairlib.util.BitmapUtil;

import java.net.URLEncoder;
import java.util.List;

import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class ScreenShotDialog extends BaseDialog {

    public TextView closeView;
    public TextView shareView;
    public TextView feedbackView;
    public Bitmap screenshot;
    public Context context;

    public ScreenShotDialog(final Context context, String screenshotPath,
                            final String imageUrl) {
        super(context, R.style.AppTheme_Common__Dialog);
        setContentView(com.zalnolia.melrefen.R.layout.screen_capture__popup_window);
        this.context = context;

        previewView = (ImageView) findViewById(com.zalnolia.melrefen.R.id.iv_screen_shot_pic);
        feedbackView = (TextView) findViewById(com.zalnolia.melrefen.R.id.iv_screen_shot_feedback);
        shareView = (TextView) findViewById(com.zalnolia.melrefen.R.id.iv_screen_shot_share);
        closeView = (TextView) findViewById(com.zalnolia.melrefen.R.id.iv_screen_shot_close);

        // decodeFile returns null when the file is missing or cannot be decoded, and
        // setImageBitmap(null) then shows no image.
        screenshot = BitmapFactory.decodeFile(screenshotPath);
        previewView.setImageBitmap(screenshot);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        View decor = window.getDecorView();
        // Zero decor padding lets the MATCH_PARENT width set below reach the screen edges instead
        // of stopping inside the decor's padding.
        decor.setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sheet closes before the share dialog opens, so the two are never shown at
                // once.
                dismiss();
                ShareDialog.ShareInfo shareInfo = new ShareDialog.ShareInfo();
                // The bitmap is passed as a Base64 string at quality 100 in picUrl, not as a file
                // path.
                shareInfo.picUrl = BitmapUtil.encodeToBase64(screenshot, 100);
                shareInfo.shareSource = "in";
                shareInfo.sourceSubType = "screenshot";
                shareInfo.shareType = "sharePic";
                ShareDialog shareDialog = new ShareDialog(context, shareInfo);
                shareDialog.show();
            }
        });
        feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure lands in the empty catch below, including a null imageUrl, which
                // URLEncoder rejects. The dialog then stays open and no navigation starts.
                try {
                    JSONObject json = new JSONObject();
                    JSONArray array = new JSONArray();
                    // The URL is encoded twice: "/" becomes "%2F" and then "%252F", and a space
                    // becomes "+" and then "%2B".
                    array.put(URLEncoder.encode(URLEncoder.encode(imageUrl, "UTF-8"), "UTF-8"));
                    json.put("images", array);

                    // Before navigating, closes the alert dialog showing in each registered
                    // DWebView. Null entries and web views of other types are skipped.
                    List<CordovaWebView> webViews = CordovaWebViewManager.getInstance().getWebViews();

                    for (CordovaWebView webView : webViews) {
                        if (webView != null && webView.getView() != null
                                && webView.getView() instanceof DWebView) {
                            DWebView dWebView = (DWebView) webView.getView();
                            if (dWebView.getAlertDialog() != null
                                    && dWebView.getAlertDialog().isShowing()) {
                                dWebView.getAlertDialog().dismiss();
                            }
                        }
                    }

                    // The JSON holding the images array is appended to the route's URL parameters.
                    // This dialog is dismissed only after the navigation has started.
                    H5Router.createNav(ScreenShotDialog.this.getContext(), "/user/settings/feedBack")
                            .setUrlParams(json.toString())
                            .setUrlParamsType("PARAM_APPEND").start();
                    dismiss();
                } catch (Exception e) {
                    // ignored
                }
            }
        });
    }

    public ImageView previewView;

    /**
     * Replaces both the preview and the bitmap that the share action encodes.
     */
    public void loadScreenshot(String screenshotPath) {
        screenshot = BitmapFactory.decodeFile(screenshotPath);
        previewView.setImageBitmap(screenshot);
    }
}
