package com.sybetro.melrefen.Wallet.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sybetro.melrefen.Wallet.util.LoadingDialog;

/**
 * Base of the wallet's screens with a title bar. onCreate runs the three steps every screen fills
 * in, in this order: {@link #initView()} (sets the layout and finds the views, including the title
 * bar's back button, title and left subtitle), {@link #initData()} (reads the intent and loads),
 * {@link #onInitFinished()} (wires the listeners).
 */
public class AppBaseTitleActivity extends AppCompatActivity {
    /** The title bar's back button (imgbtn_app_titlebar_left). */
    public View backButton;
    /** The title bar's title (tv_app_titlebar_mid). */
    public TextView titleView;
    /** The title bar's text beside the back button (tv_app_titlebar_left), e.g. "close". */
    public TextView subtitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        onInitFinished();
    }

    public void initView() {
    }

    public void initData() {
    }

    public void onInitFinished() {
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private LoadingDialog loadingDialog;

    /** Shows the wallet's loading dialog with the message (one at a time). */
    public void showLoadingDialog(String message) {
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(this, message, 0);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        ActivityManager manager = GlobalConfig.getActivityManager();
        if (manager != null) {
            manager.removeActivity(this);
        }
        super.onDestroy();
    }
}
