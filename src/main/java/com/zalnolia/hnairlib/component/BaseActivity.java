/*
 * Base activity that adds a saved app locale, back-press routing, a place in a shared activity
 * stack, Rx subscription cleanup, and toast and loading-dialog plumbing. saveLocale writes the
 * locale as a string to private preferences, getLocale reads it back, and applyLocale puts it into
 * the resources during onCreate. changeLocale saves a new locale, finishes every tracked activity
 * and restarts one so the new locale takes effect. onCreate pushes the activity onto the
 * ContextUtils stack, and onDestroy removes it and unsubscribes everything given to
 * addSubscription. Back presses end in onBackPressed, where subclasses can consume them through
 * handleBackPressed.
 */
package com.zalnolia.hnairlib.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalnolia.hnairlib.component.impl.UiComponentCommonImpl;
import com.zalnolia.hnairlib.component.interfacz.ComponentCommon;
import com.zalnolia.hnairlib.component.interfacz.UiComponentCommon;
import com.zalnolia.hnairlib.mvp.IViewSubscription;
import com.zalnolia.hnairlib.rx.RxManager;
import com.zalnolia.hnairlib.util.ActivityUtil;
import com.zalnolia.hnairlib.util.LanguageUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.zalnolia.hnairlib.utils.EdgeToEdgeUtils;

import java.util.List;
import java.util.Locale;

import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity implements UiComponentCommon, UiComponentCommonImpl.OnHideLoadingDialogListener, IViewSubscription {

    public static final String SPFE_FILE_NAME_LANGUAGE = "language";
    public static final String SPFE_KEY_NAME_LANGUAGE = "locale";
    private static final Locale DEFAULT_LOCALE = Locale.SIMPLIFIED_CHINESE;
    /**
     * These aliases of this let anonymous inner classes in subclasses reach the activity without a
     * qualified this.
     */
    public final Context context = this;
    public final BaseActivity activity = this;
    private final RxManager mRxManager = new RxManager();
    /**
     * Registered in onCreate, this callback sends dispatcher back presses (system back included)
     * into onBackPressed, so handleBackPressed sees them.
     */
    private final OnBackPressedCallback systemBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // AppCompat's super.onBackPressed sends the press back through the dispatcher.
            // Disabling this callback first lets that second dispatch fall through to other
            // callbacks or the default finish instead of re-entering here forever. The finally
            // block re-enables it even if a handler throws.
            setEnabled(false);
            try {
                BaseActivity.this.onBackPressed();
            } finally {
                setEnabled(true);
            }
        }
    };
    protected boolean isStopped;
    private UiComponentCommon mUiComponentCommonImpl;
    private boolean mIsActivityResumed = false;

    /**
     * commit writes synchronously before the restart that changeLocale performs. Any failure is
     * swallowed, so the old or default locale stays in effect.
     */
    public static void saveLocale(Context context, Locale locale) {
        try {
            context.getSharedPreferences(SPFE_FILE_NAME_LANGUAGE, MODE_PRIVATE)
                    .edit()
                    .putString(SPFE_KEY_NAME_LANGUAGE, LanguageUtil.toLanguageString(locale))
                    .commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * A null locale becomes Simplified Chinese. Once every tracked activity is finished,
     * activityClass is started; it defaults to the caller's own class when the caller is a
     * BaseActivity. If neither is available, nothing is restarted.
     */
    public static void changeLocale(Context context, Locale locale, Class<? extends BaseActivity> activityClass) {
        locale = locale == null ? DEFAULT_LOCALE : locale;
        saveLocale(context, locale);
        ContextUtils.finishAll();
        if (activityClass == null && context instanceof BaseActivity) {
            activityClass = ((BaseActivity) context).getClass();
        }
        if (activityClass != null) {
            Intent intent = new Intent(context, activityClass);
            // Starting an activity from a non-Activity context, such as the application, requires
            // a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Returns Simplified Chinese when nothing is stored or parsing throws. A stored "en-US" or
     * "en_US" is split into {"en", "US"} for LanguageUtil.toLocale, and a bare "en" becomes new
     * Locale("en").
     */
    public static Locale getLocale(Context context) {
        Locale locale = DEFAULT_LOCALE;
        try {
            String str = context.getSharedPreferences(SPFE_FILE_NAME_LANGUAGE, MODE_PRIVATE)
                    .getString(SPFE_KEY_NAME_LANGUAGE, null);
            if (str != null) {
                if (str.contains("-")) {
                    return LanguageUtil.toLocale(str.split("-"));
                } else if (str.contains("_")) {
                    return LanguageUtil.toLocale(str.split("_"));
                } else {
                    return new Locale(str);
                }
            }
        } catch (Exception ignored) {
        }
        return locale;
    }


    public static Activity getTopActivity() {
        return ContextUtils.getTopActivity();
    }

    /**
     * The null check covers LanguageUtil.toLocale returning null. Only views inflated after this
     * call pick up the new locale.
     */
    public final void applyLocale() {
        Locale locale = getLocale(context);
        locale = locale == null ? DEFAULT_LOCALE : locale;
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);
    }

    @Override
    public void addSubscription(Subscription s) {
        if (this.mRxManager != null) {
            this.mRxManager.addSubscription(s);
        }
    }

    public boolean canDoUiOperation() {
        return ActivityUtil.isActivityAlive(activity);
    }

    /**
     * Goes through the dispatcher rather than calling onBackPressed directly, so callbacks
     * registered by fragments or later components get the press first.
     */
    public final void dispatchBackPressed() {
        this.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Every resource lookup resets the font scale to 1.0, so text sizes ignore the system
     * font-size setting.
     */
    @Override

    public Resources getResources() {
        Resources resources = super.getResources();
        // A fresh Configuration leaves other fields undefined, so only fontScale is merged into
        // the current configuration.
        Configuration configuration = new Configuration();
        configuration.fontScale = 1.0f;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Subclasses return true to consume a back press; the default false lets super finish or pop
     * as usual.
     */
    public boolean handleBackPressed() {
        return false;
    }

    public boolean isActivityResumed() {
        return mIsActivityResumed;
    }

    public boolean isStopped() {
        return isStopped;
    }

    @Override
    public void onBackPressed() {
        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is tied to this lifecycle and is removed automatically on destroy.
        this.getOnBackPressedDispatcher().addCallback(this, systemBackPressedCallback);
        ContextUtils.pushActivity(activity);
        this.mUiComponentCommonImpl = new UiComponentCommonImpl(this);
        // Runs after super.onCreate and before a subclass's later setContentView, so the inflated
        // layout uses the saved locale.
        applyLocale();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mRxManager != null) {
            this.mRxManager.unsubscribeAll();
        }
        ContextUtils.removeActivity(this);
    }

    /**
     * Forwards the event only to top-level BaseFragments in the support fragment manager; nested
     * child fragments are not reached here.
     */
    public void onLoadingDialogHide(UiComponentCommon uiComponentCommon) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    baseFragment.onLoadingDialogHide(uiComponentCommon);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsActivityResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsActivityResumed = true;
    }

    /**
     * Edge-to-edge insets are applied after the content is set, in each of the three
     * setContentView overloads, so whichever overload a subclass uses gets the same window
     * treatment.
     */
    @Override


    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        EdgeToEdgeUtils.applyEdgeToEdgeToContent(getWindow());
    }

    @Override
    public void showToast(CharSequence charSequence) {
        Context applicationContext = getApplicationContext();
        if (applicationContext instanceof ComponentCommon) {
            ((ComponentCommon) applicationContext).showToast(charSequence);
        } else {
            // The per-activity helper exists only after onCreate, so this fallback needs onCreate
            // to have run.
            mUiComponentCommonImpl.showToast(charSequence);
        }
    }

    @Override


    public void setContentView(View view) {
        super.setContentView(view);
        EdgeToEdgeUtils.applyEdgeToEdgeToContent(getWindow());
    }

    @Override


    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        EdgeToEdgeUtils.applyEdgeToEdgeToContent(getWindow());
    }
}
