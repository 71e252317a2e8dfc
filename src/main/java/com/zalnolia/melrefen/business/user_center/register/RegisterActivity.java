package com.zalnolia.melrefen.business.user_center.register;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;

/**
 * First step of the register flow: hosts RegisterFragment (country, phone and captcha, or email).
 * Back from the no-phone email form returns to the phone form first.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.user_center__register__activity);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lnly_fragment_container, RegisterFragment.newInstance())
                    .commitAllowingStateLoss();
        }
        getOnBackPressedDispatcher().addCallback(this, backToPhoneMode);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /** Back (the key or the title's back button) first leaves the no-phone email form. */
    private final OnBackPressedCallback backToPhoneMode = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.lnly_fragment_container);
            if (fragment instanceof RegisterFragment && ((RegisterFragment) fragment).backToPhoneMode()) {
                return;
            }
            setEnabled(false);
            getOnBackPressedDispatcher().onBackPressed();
            setEnabled(true);
        }
    };
}
