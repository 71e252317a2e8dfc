/*
 * Turns a tap on a CMS item into navigation plus analytics. handleCmsInfoClick fills the item's
 * link placeholders with user and app details, opens the link through DeepLinkUtil, then logs a
 * title open and a click event. handleCmsInfoClickWithLogin runs that same path only after a login
 * check passes.
 */
package com.melrefen.airlines.ui.home.floor;

import android.content.Context;

import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.utils.AppUitls;
import com.melrefen.airlines.utils.LoginRequireUtils;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.AppUtil;

import java.util.HashMap;

public class FloorTopicUtils {

    /**
     * A null link skips navigation only; the tracking at the end still runs on every call.
     */
    public static void handleCmsInfoClick(Context context, CmsInfo cmsInfo) {
        String originTitle = cmsInfo.getShowTitle();
        String originLink = cmsInfo.getLink();
        if (originLink != null) {
            UserManager userManager = AppInjector.getUserManager();
            String finalLink = originLink;
            String cid = userManager.getCid();
            // A logged-out user gets an empty cid even if UserManager still holds one, so the
            // filled link carries no id.
            if (!userManager.isLogin()) {
                cid = "";
            }
            cid = cid != null ? cid : "";
            String version = AppUtil.getVersionName(AppHelper.getApplication());
            version = version != null ? version : "";
            String build = AppUitls.getVersionCode() + "";
            build = build != null ? build : "";
            // Fill in the link's placeholders
            finalLink = finalLink.replaceAll("\\:cid",
                    cid);
            finalLink = finalLink.replaceAll("\\:version", version);
            finalLink = finalLink.replaceAll("\\:build", build);
            // After all four passes, a link such as "/x?c=:cid&p=:platform" with cid 42 becomes
            // "/x?c=42&p=Android", since each replaceAll swaps every occurrence of its
            // placeholder.
            finalLink = finalLink.replaceAll("\\:platform", "Android");

            DeepLinkUtil.openLinkWithArgs(context,
                    cmsInfo.getClickAction(),
                    finalLink,
                    originTitle,
                    cmsInfo.getLinkArgs());
        }
        TrackerUtils.trackTitleOpen(originTitle);
        HashMap map = new HashMap<>();
        map.put("HU_APP_id", cmsInfo.getId());
        map.put("HU_APP_name", cmsInfo.getName());
        map.put("HU_APP_type", cmsInfo.getType());
        map.put("HU_APP_sub_type", cmsInfo.getSubType());
        AppInjector.getApmAnalytics().logEvent("HU_APP_common_service_click", map);
    }

    public static void handleCmsInfoClickWithLogin(Context context, CmsInfo cmsInfo) {
        boolean checkResult = LoginRequireUtils.checkAccessWithLogin(false, null,
                true, 17, "", "");
        "验证结果: ".concat(String.valueOf(checkResult));
        // A failed check returns before any navigation or tracking.
        if(!checkResult){
            return;
        }
        handleCmsInfoClick(context, cmsInfo);
    }
}
