/*
 * Opens a CMS ad's link and records a click-tracking event. clickSpecialAd calls openSpecialAd
 * directly. clickSpecialAdRequireLogin wraps its arguments and an AspectJ join point in a
 * ClickSpecialAdClosure and passes it, with its cached RequireLogin annotation, to
 * LoginAspect.requireLogin, which controls how the call proceeds. openSpecialAd fills placeholders
 * in the link with the customer id, version, build number and platform, then jumps through
 * DeepLinkUtil. Tracking event "200117" is sent with the title whether or not a link exists.
 */
package com.melrefen.airlines.business.home.floor;

import android.content.Context;

import com.melrefen.airlines.app.AppBuildHelper;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.response.CmsInfo;
import com.melrefen.airlines.repo.user.UserManager;
import com.melrefen.airlines.tracker.Tracker;
import com.melrefen.airlines.tracker.Tracker2;
import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;
import com.zalnolia.melrefen.aspect.LoginAspect;
import com.zalnolia.melrefen.aspect.annotation.RequireLogin;
import com.zalnolia.melrefen.common.DeepLinkUtil;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.util.AppUtil;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FloorTopicUtils {
    static final void clickSpecialAd(Context context, CmsInfo cmsInfo) {
        openSpecialAd(context, cmsInfo);
    }

    @RequireLogin
    public static void clickSpecialAdRequireLogin(Context context, CmsInfo cmsInfo) {
        try {
            // Both this and target are null because the method is static; the static part comes
            // from the static initializer.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, (Object) null, (Object) null, context, cmsInfo);
            LoginAspect loginAspect = LoginAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ClickSpecialAdClosure(new Object[]{context, cmsInfo, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // The annotation is looked up by reflection only on the first call and then cached in
            // a static field.
            if (annotation == null) {
                annotation = FloorTopicUtils.class.getDeclaredMethod("clickSpecialAdRequireLogin", Context.class, CmsInfo.class).getAnnotation(RequireLogin.class);
                ajc$anno$0 = annotation;
            }
            loginAspect.requireLogin(proceedingJoinPoint, (RequireLogin) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, is rethrown unchanged; sneakyThrow never returns, so
            // the throw here only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    private static /* synthetic */ Annotation ajc$anno$0;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;

    static {
        Factory factory = new Factory("FloorTopicUtils.java", FloorTopicUtils.class);
        // Describes the execution of clickSpecialAdRequireLogin, with its parameter types and
        // names, so the aspect can inspect the call.
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "clickSpecialAdRequireLogin", "com.melrefen.airlines.business.home.floor.FloorTopicUtils", "android.content.Context:com.melrefen.airlines.repo.response.CmsInfo", "context:contentInfo", "", "void"), 22);
    }

    public static void openSpecialAd(Context context, CmsInfo cmsInfo) {
        String str;
        // The title is read before the null-link check so the tracking event below always carries
        // it; a null cmsInfo throws here.
        String title = cmsInfo.getTitle();
        String link = cmsInfo.getLink();
        if (link != null) {
            UserManager userManager = AppComponent.getUserManager();
            String cid = userManager.getCid();
            // A logged-out user gets an empty cid, so the placeholder is removed instead of
            // carrying a stored id.
            if (!userManager.isLogin()) {
                cid = "";
            }
            if (cid == null) {
                cid = "";
            }
            String versionName = AppUtil.getVersionName(AppContext.getContext());
            if (versionName == null) {
                versionName = "";
            }
            String str2 = "" + AppBuildHelper.getBuildNumber();
            if (str2 == null) {
                str2 = "";
            }
            // The patterns are regexes with the colon escaped, and every occurrence is replaced;
            // for example "p?c=:cid&os=:platform" with cid "42" becomes "p?c=42&os=Android".
            String replaceAll = link.replaceAll("\\:cid", cid).replaceAll("\\:version", versionName).replaceAll("\\:build", str2).replaceAll("\\:platform", "Android");
            str = title;
            DeepLinkUtil.jumpToAction(context, cmsInfo.getClickAction(), replaceAll, title, cmsInfo.getLinkArgs());
        } else {
            str = title;
        }
        // The behaviour record pairs the event id with the current track id, and its business info
        // holds only the ad title.
        BehaviourInfoBean behaviourInfoBean = new BehaviourInfoBean("200117", Tracker2.getTrackId());
        BizInfoBean bizInfoBean = new BizInfoBean();
        bizInfoBean.setTitle(str);
        behaviourInfoBean.setBiz_info(bizInfoBean);
        Tracker.track("200117", behaviourInfoBean);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
