package com.melrefen.airlines.ui.main;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.melrefen.R;

import java.io.Serializable;

/**
 * Shows one start ad (WelcomeAdFragment) over MainActivity. The ad comes in "extra_adinfo", either
 * as the CmsInfo itself (HnaAdUIController) or as its JSON (MainActivity).
 */
public class WelcomeAdActivity extends AppCompatActivity {

    public static final String EXTRA_AD_INFO = "extra_adinfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome__guide__activity);
        CmsInfo adInfo = readAdInfo();
        if (adInfo == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lnly_fragment_container, WelcomeAdFragment.newInstance(adInfo))
                    .commit();
        }
    }

    private CmsInfo readAdInfo() {
        Serializable extra = getIntent().getSerializableExtra(EXTRA_AD_INFO);
        if (extra instanceof CmsInfo) {
            return (CmsInfo) extra;
        }
        String json = getIntent().getStringExtra(EXTRA_AD_INFO);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonWrap.fromJson(json, CmsInfo.class);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
