/*
 * Puts a back arrow on the navigation bar whose click goes through the activity's back dispatch.
 * Prompt clicks go to a new CommonHandlePromptCallback built on the context field.
 */
package com.melrefen.airlines.common;

import android.view.View;

import com.zalnolia.hnairlib.common.AbsBaseActivity;
import com.zalnolia.hnairlib.common.NavibarHelper;
import com.zalnolia.hnairlib.common.PromptMessage;

import wendu.dsbridge.R;

public class BaseHnaActivity extends AbsBaseActivity {

    @Override
    public void onNavibarCreate(NavibarHelper navibarHelper) {
        super.onNavibarCreate(navibarHelper);
        navibarHelper.setLeftDrawables(R.drawable.ic_arrow_back);
        navibarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through dispatchBackPressed rather than finishing directly, so the arrow
                // takes the same path as back handling.
                BaseHnaActivity.this.dispatchBackPressed();
            }
        });
    }

    @Override
    public void onClickPromptCallback(PromptMessage promptMessage) {
        new CommonHandlePromptCallback(context).onClickPromptCallback(promptMessage);
    }
}
