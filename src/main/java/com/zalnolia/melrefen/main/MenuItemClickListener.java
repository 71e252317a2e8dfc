/*
 * Handles a tap on one menu entry of the user-center menu row. It keeps the fragment and the CMS
 * item it was built with, and on tap hands the item and the fragment's activity at that moment to
 * DeepLinkUtil for routing.
 */
package com.zalnolia.melrefen.main;

import android.view.View;

import com.melrefen.airlines.repo.response.CmsServiceItem;
import com.zalnolia.melrefen.aspect.annotation.SingleClick;
import com.zalnolia.melrefen.common.DeepLinkUtil;

class MenuItemClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final CmsServiceItem item;

    MenuItemClickListener(UserCenterFragment fragment, CmsServiceItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        DeepLinkUtil.handleCmsServiceItem(item, fragment.getActivity());
    }
}
