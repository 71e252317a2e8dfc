/*
 * Shows a bottom-anchored, full-width dialog with a three-column grid of app-store apps found on
 * the device, and opens a store details page through the one the user taps. The constructor builds
 * a candidate package list with getMarketPackageNames, turns the installed candidates into AppInfo
 * items with loadInstalledMarketApps, and hands the shared appInfos list to the adapter. A tap on
 * an icon reaches onIconClicked, which passes the current process name and the tapped store's
 * package to launchMarketDetail and then dismisses the dialog. The cancel view only dismisses.
 */
package com.melrefen.airlines.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.component.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class AppMarketListDialog extends BaseDialog implements View.OnClickListener, AppMakerListAdapter.OnAppMakerIconClickedListener {

    public final Activity activity;

    public View cancelShareView;
    /**
     * Items shown in the grid. loadInstalledMarketApps clears and refills this list, and the same
     * list object is passed to the adapter.
     */
    public List appInfos = new ArrayList();
    public RecyclerView recyclerView;
    public final AppMakerListAdapter adapter;

    public AppMarketListDialog(Activity forActivity) {
        super(forActivity, R.style.AppTheme_Common__Dialog);
        // The content view must be set before the findViewById calls below, which look up views
        // inside it.
        setContentView(createContentView(forActivity));
        // Assigned before loadInstalledMarketApps is called, because that method reads labels and
        // icons through this field's package manager.
        this.activity = forActivity;

        // diff layout params
        final Window window = this.getWindow();
        // Window attributes are changed only when a window exists. They pin the dialog to the
        // bottom edge, span the full width and size it to its content, and the decor padding is
        // removed so it reaches the screen edges.
        if (window != null) {
            // location
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        recyclerView = findViewById(R.id.rv_market_list);
        // Three equal columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(forActivity, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AppMakerListAdapter(forActivity);
        recyclerView.setAdapter(adapter);
        adapter.setIconClickListener(this);
        cancelShareView = findViewById(R.id.tv_cancel_share);
        cancelShareView.setOnClickListener(this);
        // Candidates are walked in order, so the grid order follows the order
        // getMarketPackageNames returns. The list of matched names that this call returns is not
        // used here.
        loadInstalledMarketApps(forActivity, getMarketPackageNames(forActivity));
        // Runs after loading, so the adapter receives the filled list.
        adapter.setItems(appInfos);
    }

    /**
     * The current process name becomes the id in the market details link, and the tapped item's
     * package becomes the intent's target package. If the process name is not found it is empty,
     * so launchMarketDetail does nothing, but the dialog still closes.
     */
    @Override
    public void onIconClicked(AppInfo data) {
        String processName = getCurrentProcessName(activity);
        String packageName = data.getPackageName();
        launchMarketDetail(processName, packageName);
        this.dismiss();
    }

    public View createContentView(Context context) {
        return View.inflate(context, R.layout.app_market_list_dialog, null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.tv_cancel_share) {
            dismiss();
        }
    }

    /**
     * Finds the running-process entry whose pid equals this process's pid and returns its name.
     * Returns an empty string when no entry matches.
     */
    public String getCurrentProcessName(Context context) {
        int mainPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == mainPid) {
                return process.processName;
            }
        }

        return "";
    }

    /**
     * For each candidate name in order, scans the installed packages, adds one AppInfo for the
     * first package with that name and stops scanning. Example: candidates [a, b, c] with only c
     * and a installed give items a then c. A null context or a null or empty candidate list leaves
     * appInfos empty and returns an empty list. The returned names match appInfos in order.
     */
    public ArrayList loadInstalledMarketApps(Context forContext, ArrayList apps) {
        // Cleared first so that a second call replaces the items instead of appending to them.
        appInfos.clear();
        ArrayList appMarketPackageNames = new ArrayList();
        if (forContext != null && apps != null && apps.size() != 0) {
            PackageManager pm = forContext.getPackageManager();
            List<PackageInfo> list = pm.getInstalledPackages(0);
            int sizeapps = apps.size();
            int sizelist = list.size();
            for (int i = 0; i < sizeapps; i++) {
                for (int j = 0; j < sizelist; j++) {
                    String item = (String) apps.get(i);
                    PackageInfo pi = list.get(j);
                    String packageName = "";
                    // A failure while reading the name leaves it empty, and the empty check below
                    // then skips that package.
                    try {
                        packageName = pi.packageName;
                    } catch (Exception e) {
                    }

                    if (!TextUtils.isEmpty(packageName) && packageName.equals(item)) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.setName(pi.applicationInfo.loadLabel(activity.getPackageManager()).toString());
                        appInfo.setIcon(pi.applicationInfo.loadIcon(activity.getPackageManager()));
                        appInfo.setPackageName(pi.packageName);
                        appInfos.add(appInfo);
                        appMarketPackageNames.add(packageName);
                        break;
                    }
                }
            }
        }
        return appMarketPackageNames;
    }

    /**
     * Builds the candidate list in this order: packages that handle a market details link, then
     * packages with an app-market launcher activity not already found, then the fixed list minus
     * names already found. Finally it removes one occurrence of com.android.vending. Example: if
     * the queries find com.huawei.appmarket and com.android.vending, the result is
     * com.huawei.appmarket followed by the other eleven fixed names. A null context, or no handler
     * for the details link, gives an empty list, so the fixed names are added only when the first
     * query finds something.
     */
    public ArrayList getMarketPackageNames(Context forContext) {
        ArrayList everyMarketPackageNames = new ArrayList();
        everyMarketPackageNames.add("com.xiaomi.market");
        everyMarketPackageNames.add("com.meizu.mstore");
        everyMarketPackageNames.add("com.bbk.appstore");
        everyMarketPackageNames.add("com.oppo.market");
        everyMarketPackageNames.add("com.huawei.appmarket");
        everyMarketPackageNames.add("zte.com.market");
        everyMarketPackageNames.add("com.qihoo.appstore");
        everyMarketPackageNames.add("com.coolapk.market");
        everyMarketPackageNames.add("com.tencent.android.qqdownloader");
        everyMarketPackageNames.add("com.pp.assistant");
        everyMarketPackageNames.add("com.wandoujia.phoenix2");
        everyMarketPackageNames.add("com.UCMobile");

        ArrayList appMarketPackageNames = new ArrayList();
        if (forContext != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // This link is only used to ask which activities handle market details links. It is
            // never started.
            intent.setData(Uri.parse("market://details?id="));
            PackageManager pm = forContext.getPackageManager();
            List<ResolveInfo> resInfos = pm.queryIntentActivities(intent, 0);
            String marketPackageName;
            if (resInfos != null && resInfos.size() != 0) {
                int size = resInfos.size();
                for (int i = 0; i < size; i++) {
                    // Reset for each entry so that a failed read is skipped instead of reusing the
                    // previous package name.
                    marketPackageName = "";

                    try {
                        marketPackageName = resInfos.get(i).activityInfo.packageName;
                    } catch (Exception e) {
                    }

                    if (!TextUtils.isEmpty(marketPackageName)) {
                        appMarketPackageNames.add(marketPackageName);
                    }
                }

                // A second query adds activities that declare the app-market category. A package
                // already found by the first query is not added again.
                intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_APP_MARKET);
                List<ResolveInfo> resInfosLevel = pm.queryIntentActivities(intent, 0);
                if (resInfosLevel != null && resInfosLevel.size() > 0) {
                    size = resInfosLevel.size();

                    for (int j = 0; j < size; ++j) {
                        marketPackageName = "";

                        try {
                            marketPackageName = resInfosLevel.get(j).activityInfo.packageName;
                        } catch (Exception e) {
                        }

                        if (!TextUtils.isEmpty(marketPackageName) && !appMarketPackageNames.contains(marketPackageName)) {
                            appMarketPackageNames.add(marketPackageName);
                        }
                    }
                }

                // Removing names already found before appending keeps each fixed name from
                // appearing twice, and found names stay ahead of the fixed ones.
                everyMarketPackageNames.removeAll(appMarketPackageNames);
                appMarketPackageNames.addAll(everyMarketPackageNames);
                appMarketPackageNames.remove("com.android.vending");
                return appMarketPackageNames;
            } else {
                return appMarketPackageNames;
            }
        } else {
            return appMarketPackageNames;
        }
    }

    public void launchMarketDetail(String appPackageName, String marketPackageName) {
        try {
            if (!TextUtils.isEmpty(appPackageName)) {
                Uri uri = Uri.parse("market://details?id=" + appPackageName);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (!TextUtils.isEmpty(marketPackageName)) {
                    intent.setPackage(marketPackageName);
                }

                // Lets the store page start as its own task from this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Holder for one grid item: the display label, icon and package name read from an installed
     * package.
     */
    public static class AppInfo {
        public Drawable icon;
        public String name;
        public String packageName;

        public AppInfo() {
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public String getName() {
            return this.name;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }
}
