/*
 * Opens CMS entries and completes one that was deferred until login. openCmsInfo() hands an entry
 * to DeepLinkUtil and posts an EVENT_HOME_ICON_RED bus event carrying the entry's val value with
 * open set to false. Each instance registers on RxBus in its constructor. When the login success
 * event arrives, the instance opens pendingInfo, or the lite user guide page instead for a lite
 * user whose entry names a user type without LIGHT, and then clears pendingInfo.
 */
package com.melrefen.airlines.ui.services;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.ui.login.LoginActivity;
import com.melrefen.airlines.ui.main.MainActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.HashMap;
import java.util.Map;

public class HomeServiceHelper {
    // Entry opened once a login has succeeded
    public static CmsInfo pendingInfo;

    public HomeServiceHelper(Context context) {
        RxBus.get().register(this);
    }

    public static void openCmsInfo(Context context, CmsInfo info) {
        if (info == null) {
            return;
        }
        DeepLinkUtil.handleCmsClick(info, context);
        Map map = new HashMap();
        map.put("val", info.getValValue());
        map.put("open", "false");
        RxBus.get().post("EVENT_HOME_ICON_RED", map);
    }

    @Subscribe(tags = {@Tag("LoginActivity.EVENT_TAG")})
    public void onLoginSucceed(LoginActivity.LoginSucceedInfo info) {
        if (pendingInfo != null) {
            // An empty or missing user type counts as open to lite users, so the guide appears
            // only when a type is set and does not contain LIGHT.
            if (AppInjector.getUserManager().isLiteUser() && !TextUtils.isEmpty(pendingInfo.getUserType()) && !pendingInfo.getUserType().contains("LIGHT")) {
                H5Router.createNav(MainActivity.getActiveInstance(), "/login/liteUserGuide/force/app/").start();
            } else {
                openCmsInfo(MainActivity.getActiveInstance(), pendingInfo);
            }
            // Cleared after either branch so that a later login does not open the same entry
            // again.
            pendingInfo = null;
        }
    }
}
