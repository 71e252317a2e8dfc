package com.melrefen.airlines.ui.main;

import android.content.Intent;
import android.os.Bundle;

import com.melrefen.airlines.domain.activities.ad.HnaAdController;
import com.melrefen.airlines.repo.config.CmsManager;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Start step after the GDPR check (SplashActivity): opens MainActivity, then over it the welcome
 * guide (first start or new version) or else the start ad (WelcomeAdActivity, through
 * HnaAdController), and closes itself.
 */
@AndroidEntryPoint
public class AdGuideActivity extends Hilt_AdGuideActivity {

    /** CMS name of the start-ad list (see GetAdCase). */
    static final String CMS_START_PIC = "startPic";

    @Inject
    CmsManager cmsManager;

    @Inject
    HnaAdController anaAdController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent main = new Intent(this, MainActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            main.putExtras(getIntent().getExtras());
        }
        startActivity(main);
        if (WelcomeGuideFragment.shouldShowGuide()) {
            startActivity(new Intent(this, WelcomeGuideActivity.class));
        } else {
            // Shows the first start ad not shown yet whose image is cached; none: nothing opens.
            anaAdController.refreshUi(this);
        }
        // Refreshes the ad list for the next start.
        cmsManager.fetchCms(CMS_START_PIC, null);
        overridePendingTransition(0, 0);
        finish();
    }
}
