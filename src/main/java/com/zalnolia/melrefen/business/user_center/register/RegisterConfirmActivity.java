package com.zalnolia.melrefen.business.user_center.register;

import android.os.Bundle;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;

/**
 * Last step of the register flow: hosts RegisterConfirmFragment, which takes the password and
 * sends the registration. The caller puts the JSON of a RegisterConfirmParamInfo under
 * {@link #EXTRA_KEY_PARAM}.
 */
public class RegisterConfirmActivity extends BaseActivity {

    public static final String EXTRA_KEY_PARAM = RegisterConfirmActivity.class.getName() + "_EXTRA_KEY_PARAM";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.user_center__register__activity);
        super.onCreate(savedInstanceState);
        String paramString = getIntent().getStringExtra(EXTRA_KEY_PARAM);
        if (TextUtils.isEmpty(paramString)) {
            showToastGetParamFailed();
            finish();
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lnly_fragment_container, RegisterConfirmFragment.newInstance(paramString))
                    .commitAllowingStateLoss();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
