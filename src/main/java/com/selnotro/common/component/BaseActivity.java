/*
 * Base activity that tracks each created instance in a static stack, applies a language stored in
 * SharedPreferences and pins the font scale to 1. onCreate pushes the activity, registers a
 * UiComponentHelper and applies the stored locale, and onDestroy undoes the stack and helper
 * steps. changeLocale saves a new locale, finishes every tracked activity and starts one entry
 * screen so it is rebuilt in the new language.
 */
package com.selnotro.common.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.zalnolia.hnairlib.util.ActivityUtil;
import com.zalnolia.hnairlib.util.DensityUtil;
import com.zalnolia.hnairlib.util.LanguageUtil;
import com.zalnolia.hnairlib.component.interfacz.ComponentCommon;
import com.zalnolia.hnairlib.component.interfacz.UiComponentCommon;
import com.selnotro.common.component.impl.UiComponentHelper;

import java.util.List;
import java.util.Locale;
import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity implements UiComponentCommon, UiComponentHelper.UiComponentListener {
  public static final String SPFE_FILE_NAME_LANGUAGE = "language";

  public static final String SPFE_KEY_NAME_LANGUAGE = "locale";

  private static final Locale DEFAULT_LOCALE = Locale.SIMPLIFIED_CHINESE;

  public final Context context = this;

  public final BaseActivity activity = this;

  /**
   * Holds activities from onCreate to onDestroy, newest on top; it is static, so all subclasses
   * share it.
   */
  private static final Stack<BaseActivity> STARTED_ACTIVITIES = new Stack<BaseActivity>();

  private UiComponentCommon mUiComponentCommonImpl;

  private boolean mIsActivityResumed = false;

  /**
   * Gives the most recently created live activity, not necessarily the visible one; Stack.peek
   * throws EmptyStackException when none is tracked.
   */
  public static Activity getTopActivity() {
    return STARTED_ACTIVITIES.peek();
  }

  /**
   * Falls back to simplified Chinese when nothing is stored or reading fails. Example: "en-US" and
   * "en_US" both split to {"en", "US"} for LanguageUtil.toLocale, while "fr" becomes new
   * Locale("fr").
   */
  public static Locale getLocale(Context context) {
    Locale locale = DEFAULT_LOCALE;
    try {
      String lang = context.getSharedPreferences(SPFE_FILE_NAME_LANGUAGE, Context.MODE_PRIVATE).getString(SPFE_KEY_NAME_LANGUAGE, null);
      if (lang != null) {
        // 兼容"-"与"_"两种分隔格式
        if (lang.contains("-")) {
          String[] tmp = lang.split("-");
          locale = LanguageUtil.toLocale(tmp);
        } else if (lang.contains("_")) {
          String[] tmp = lang.split("_");
          locale = LanguageUtil.toLocale(tmp);
        } else {
          locale = new Locale(lang);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return locale;
  }

  /**
   * commit writes synchronously, so the value is stored before changeLocale restarts screens;
   * failures are only printed.
   */
  private static void saveLocale(Context context, Locale locale) {
    try {
      context.getSharedPreferences(SPFE_FILE_NAME_LANGUAGE, Context.MODE_PRIVATE).edit().putString(SPFE_KEY_NAME_LANGUAGE, LanguageUtil.toLanguageString(locale)).commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A null locale means the default. A null class restarts the context's own class when the
   * context is a BaseActivity; otherwise nothing is started.
   */
  public static void changeLocale(Context context, Locale locale, Class<? extends BaseActivity> activityClass) {
    locale = locale == null ? DEFAULT_LOCALE : locale;
    saveLocale(context, locale);
    // 关闭所有界面
    while (!STARTED_ACTIVITIES.isEmpty()) {
      // Finishes every tracked activity, leaving the stack empty before the new screen is created.
      Activity activity = STARTED_ACTIVITIES.pop();
      activity.finish();
    }
    // 跳转到指定首页
    activityClass = activityClass == null && context instanceof BaseActivity ? (Class<? extends BaseActivity>) ((BaseActivity) context).getClass() : activityClass;
    if (activityClass != null) {
      Intent intent = new Intent(context, activityClass);
      // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
      // context.
      if (!(context instanceof Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 添加到自定义栈结构
    STARTED_ACTIVITIES.add(activity);
    // 注册UiComponent的监听器
    UiComponentHelper uiComponentHelper = new UiComponentHelper(this);
    // The helper calls back into this activity as its UiComponentListener, and it serves showToast
    // when the application cannot.
    uiComponentHelper.register(this);
    mUiComponentCommonImpl = uiComponentHelper;
    // 更新语言
    updateLocale();
    // 组装设备信息
    new StringBuilder().append("设备density:").append(DensityUtil.getDensity(context)).append(",")
            .append("设备dpi:").append(context.getResources().getDisplayMetrics().densityDpi).append(",")
            .append("设备宽度:").append(DensityUtil.getScreenWidth(context)).append(",")
            .append("设备高度:").append(DensityUtil.getScreenHeight(context));
  }

  @Override
  protected void onResume() {
    super.onResume();
    mIsActivityResumed = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    mIsActivityResumed = false;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mUiComponentCommonImpl instanceof UiComponentHelper) {
      ((UiComponentHelper) mUiComponentCommonImpl).unregister(this);
    }
    // Removes this instance wherever it sits, since activities can be destroyed out of stack
    // order.
    STARTED_ACTIVITIES.remove(activity);
  }

  /**
   * Each call resets fontScale to 1, so text ignores the system font-size setting.
   */
  @Override
  public Resources getResources() {
    Resources resources = super.getResources();
    Configuration configuration = new Configuration();
    configuration.fontScale = 1;
    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    return resources;
  }

  /**
   * Runs inside onCreate, so a subclass that calls super.onCreate first inflates its views in the
   * stored language.
   */
  private void updateLocale() {
    Locale locale = getLocale(context);
    locale = locale == null ? DEFAULT_LOCALE : locale;
    Resources resources = getResources();
    Configuration configuration = resources.getConfiguration();
    DisplayMetrics dm = resources.getDisplayMetrics();
    configuration.locale = locale;
    resources.updateConfiguration(configuration, dm);
  }

  public boolean isActivityResumed() {
    return mIsActivityResumed;
  }

  @Override
  public void showToast(CharSequence charSequence) {
    Context applicationContext = getApplicationContext();
    // An application that implements ComponentCommon, such as BaseApplication, shows the toast;
    // otherwise the helper from onCreate does.
    if (applicationContext instanceof ComponentCommon) {
      ((ComponentCommon) applicationContext).showToast(charSequence);
    } else {
      mUiComponentCommonImpl.showToast(charSequence);
    }
  }

  public boolean canDoUiOperation() {
    return ActivityUtil.isActivityAlive(activity);
  }

  /**
   * Forwards to each BaseFragment in the support fragment manager, skipping a null list or entry;
   * child fragments are not reached.
   */
  public void onLoadingDialogHide(UiComponentCommon uiComponent) {
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        if (fragment != null && fragment instanceof BaseFragment) {
          ((BaseFragment) fragment).onLoadingDialogHide(uiComponent);
        }
      }
    }
  }
}
