/*
 * Gives fragments a back arrow that triggers the host's back dispatcher and routes prompt clicks
 * to CommonHandlePromptCallback. It also offers checks for whether UI work is possible and whether
 * a login prompt must be shown.
 */
package com.melrefen.airlines.common;

import android.view.View;

import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.common.AbsFragment;
import com.zalnolia.hnairlib.common.NavibarHelper;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.hnairlib.util.ActivityUtil;

import wendu.dsbridge.R;

public class BaseHnaFragment extends AbsFragment {

    /**
     * True only while ActivityUtil reports the host activity alive and the fragment is added and
     * not detached. Callers can check this before touching views after async work.
     */
    public boolean canDoUiOperation() {
        return ActivityUtil.isActivityAlive(getActivity()) && isAdded() && !isDetached();
    }

    @Override
    public void onClickPromptCallback(PromptMessage promptMessage) {
        new CommonHandlePromptCallback(mContext).onClickPromptCallback(promptMessage);
    }

    @Override
    public void onNavibarCreate(NavibarHelper navibarHelper) {
        super.onNavibarCreate(navibarHelper);
        navibarHelper.setLeftDrawables(R.drawable.ic_arrow_back);
        navibarHelper.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    /**
     * Returns true when the user is not logged in and the embedded login prompt has been shown.
     * Callers can use true to skip loading their own content.
     */
    public boolean showLoginViewIfNeed() {
        if (AppInjector.getUserManager().isLogin() == false) {
            getPromptManager().showEmbedLayout(PromptMessageFactory.createLoginPrompt().build());
            return true;
        } else {
            return false;
        }
    }
}
