/*
 * Shows a top-anchored dialog that explains why the app needs one kind of permission. The icon,
 * title and text are picked from a type string when the dialog is built. showDelayed schedules the
 * display 500 ms later. If suppressShow is called before that delay ends, the dialog does not
 * appear, because the pending runnable reads showFlag only when it fires. That flag is the state
 * the two calls share.
 */
package com.melrefen.airlines.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.zalnolia.hnairlib.component.BaseDialog;
import com.zalnolia.hnairlib.util.DensityUtil;

import wendu.dsbridge.R;

public class PermissionDescDialog extends BaseDialog {
    public WeakHandler handler = new WeakHandler();
    public ImageView iconView;
    public TextView contentView;
    public TextView titleView;
    public Context context;
    public String permissionType;
    /**
     * A value of 1 lets a pending showDelayed display the dialog, and 0, set by suppressShow,
     * blocks it. Nothing here sets it back to 1, so once suppressed, this instance also stays
     * hidden on any later showDelayed call.
     */
    public int showFlag = 1;

    public PermissionDescDialog(Context context, String permissionType) {
        super(context, R.style.MelrefenDialogStyle_Transparent);
        this.context = context;
        this.permissionType = permissionType;
        setContentView(createContentView(context));
        Window window = getWindow();
        if (window != null) {
            // A ColorDrawable with no color is transparent, so only the inflated layout is visible
            // and no default window frame shows around it.
            window.setBackgroundDrawable(new ColorDrawable());
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 90% of the screen width, truncated to an int: on a 1080 px wide screen that
            // is 972 px.
            layoutParams.width = (int) (DensityUtil.getScreenWidth(context) * 0.9);
            window.setGravity(Gravity.TOP);
            window.setAttributes(layoutParams);
        }
        // These lookups must follow setContentView, since findViewById searches the inflated
        // layout and returns null before it exists.
        titleView = (TextView) findViewById(com.zalnolia.melrefen.R.id.tv_permission_title);
        contentView = (TextView) findViewById(com.zalnolia.melrefen.R.id.tv_permission_content);
        iconView = (ImageView) findViewById(com.zalnolia.melrefen.R.id.iv_permission);
        // permissionType must not be null, because a switch on a null String throws
        // NullPointerException. A value matching no case leaves the layout's default icon and
        // texts in place.
        switch (permissionType) {
            case "CAMERA":
                iconView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_permission_desc_zhaoxiangji);
                titleView.setText("相机权限使用说明");
                contentView.setText("用于访问相机功能，以方便您使用扫描登机牌、航班相机、人脸识别认证等功能。");
                break;
            case "LOCATION":
                iconView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_permission_desc_weizhi);
                titleView.setText("位置权限使用说明");
                contentView.setText("用于快速定位，以方便您使用机票预订、航班时刻搜索、酒店预订等功能。");
                break;
            case "CONTACT":
                iconView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_permission_desc_tongxunlu);
                titleView.setText("通讯录权限使用说明");
                contentView.setText("用于访问通讯录，以方便您快速添加联系人信息以完成购票。");
                break;
            case "NOTIFICATION":
                titleView.setText("通知权限使用说明");
                iconView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_permission_desc_zhaoxiangji);
                contentView.setText("用于向您推送重要的航班信息、订单状态等通知，确保您不错过重要信息。");
                break;
            case "SDCARD":
                iconView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_permission_desc_cunchu);
                titleView.setText("存储权限使用说明");
                contentView.setText("用于访问设备上的照片与文件，以方便您上传材料并及时与我们沟通。");
                break;
            case "EXACT_ALARM":
                titleView.setText("精确闹钟权限使用说明");
                iconView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_permission_desc_zhaoxiangji);
                contentView.setText("用于推送服务的精确定时功能，确保重要消息能够准时推送给您。");
                break;
            case "MEDIA":
                titleView.setText("图片和视频权限使用说明");
                iconView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_permission_desc_zhaoxiangji);
                contentView.setText("用于访问设备上的照片与文件，以方便您上传材料并及时与我们沟通。");
                break;
            case "MICROPHONE":
                titleView.setText("麦克风权限使用说明");
                iconView.setImageResource(com.zalnolia.melrefen.R.drawable.ic_permission_desc_tongzhi);
                contentView.setText("用于访问麦克风功能，以方便您使用语音输入、语音搜索等功能。");
                break;
        }
    }

    public void suppressShow() {
        showFlag = 0;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public View createContentView(Context context) {
        return View.inflate(context, com.zalnolia.melrefen.R.layout.permission_desc_dialog, null);
    }

    /**
     * Posts the display 500 ms ahead instead of calling show directly. The flag is checked when
     * the runnable runs, not when it is posted, so a suppressShow call inside that window still
     * prevents the dialog from appearing.
     */
    public void showDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showFlag == 1) {
                    PermissionDescDialog.this.show();
                }
            }
        }, 500);
    }
}
