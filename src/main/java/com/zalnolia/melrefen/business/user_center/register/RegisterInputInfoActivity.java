package com.zalnolia.melrefen.business.user_center.register;

import android.os.Bundle;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.data_repo.model.response.area.Country;

/**
 * Second step of the register flow: hosts RegisterInputInfoFragment (names, document, sex,
 * birthday, contact). The caller puts the JSON of a RegisterInputParamInfo under
 * {@link #KEY_PARAM_REGISTER_INFO} and may put the area-code Country it checked under
 * {@link #KEY_PARAM_AREACODE_COUNTRY}.
 */
public class RegisterInputInfoActivity extends BaseActivity {

    public static final String KEY_PARAM_REGISTER_INFO = RegisterInputInfoActivity.class.getName() + "_KEY_PARAM_REGISTER_INFO";
    public static final String KEY_PARAM_AREACODE_COUNTRY = "RegisterInputInfoActivity_KEY_PARAM_AREACODE_COUNTRY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        setContentView(R.layout.user_center__register__activity);
        super.onCreate(savedInstanceState);
        String paramString = getIntent().getStringExtra(KEY_PARAM_REGISTER_INFO);
        if (TextUtils.isEmpty(paramString)) {
            showToastGetParamFailed();
            finish();
        } else if (savedInstanceState == null) {
            Country country = (Country) getIntent().getSerializableExtra(KEY_PARAM_AREACODE_COUNTRY);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lnly_fragment_container, RegisterInputInfoFragment.newInstance(paramString, country))
                    .commitAllowingStateLoss();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
