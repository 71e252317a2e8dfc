/*
 * Shows the crash screen that CustomActivityOnCrash opens after an uncaught exception. It reads
 * the stack trace from the launching intent and shows the cause and detail views only for nightly
 * or beta builds. Its restart and close buttons hand control back to the library, along with the
 * library's current config.
 */
package com.zalnolia.hnairlib.logger;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.component.BaseActivity;
import com.zalnolia.hnairlib.util.AndroidManifestUtil;

public class MelrefenAppCrashActivity extends BaseActivity {
    public TextView errorCauseText;
    public TextView errorDetailsText;

    public Button restartButton;
    public Button closeButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.melrefen_common__activity_crash);
        errorCauseText = findViewById(R.id.tv_error_cause);
        errorDetailsText = findViewById(R.id.tv_error_details);
        // The trace is always loaded into the view; only whether the view is visible depends on
        // the build type below.
        String configStack = CustomActivityOnCrash.getStackTraceFromIntent(getIntent());

        errorDetailsText.setText(configStack);

        restartButton = findViewById(R.id.btn_restart_app);
        closeButton = findViewById(R.id.btn_close_app);
        // BUILD_TYPE is read from manifest meta-data. Calling equalsIgnoreCase on the literal
        // means a null value fails both checks and hides the details.
        String currentBuildType = AndroidManifestUtil.getMetaDataString(context, "BUILD_TYPE");
        // 仅在nightly和beta构建中显示错误详情
        if ("nightly".equalsIgnoreCase(currentBuildType) || "beta".equalsIgnoreCase(currentBuildType)) {
            errorCauseText.setVisibility(View.VISIBLE);
            errorDetailsText.setVisibility(View.VISIBLE);
        } else {
            errorCauseText.setVisibility(View.GONE);
            errorDetailsText.setVisibility(View.GONE);
        }

        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart and close both pass CustomActivityOnCrash.getConfig(), so both act on
                // the same library settings.
                CustomActivityOnCrash.restartApplication(MelrefenAppCrashActivity.this, CustomActivityOnCrash.getConfig());
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomActivityOnCrash.closeApplication(MelrefenAppCrashActivity.this, CustomActivityOnCrash.getConfig());
            }
        });
    }
}
