package com.ixrenix.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The badge helper tells the launcher of the phone's brand the unread count of the app's launcher icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeUtilTest {

    /** The launcher's badge provider on that brand, recording the last call. */
    public static class LauncherProvider extends ContentProvider {
        static String method;
        static Bundle extras;

        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String m, String arg, Bundle e) { method = m; extras = e; return null; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void tearDown() {
        BadgeUtil.badgeEnable = false;
    }

    @Test
    public void vivoLauncherGetsTheCountByBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        BadgeUtil.init(app, "VIVO");
        BadgeUtil.badgeEnable = true;
        BadgeUtil.setBadgeCount(app, -3);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM", last.getAction());
        assertEquals(app.getPackageName(), last.getStringExtra("packageName"));
        assertEquals(0, last.getIntExtra("notificationNum", -1));
        assertNotNull("the launcher activity is named", last.getStringExtra("className"));
    }

    @Test
    public void huaweiLauncherGetsTheCountThroughItsProviderOnlyWhenEnabled() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(LauncherProvider.class, "com.huawei.android.launcher.settings");
        LauncherProvider.method = null;
        BadgeUtil.init(app, "HONOR");
        BadgeUtil.badgeEnable = false;
        BadgeUtil.setBadgeCount(app, 4);
        assertNull(LauncherProvider.method);

        BadgeUtil.badgeEnable = true;
        BadgeUtil.setBadgeCount(app, 4);
        assertEquals("change_badge", LauncherProvider.method);
        assertEquals(4, LauncherProvider.extras.getInt("badgenumber"));
        assertEquals(app.getPackageName(), LauncherProvider.extras.getString("package"));
    }
}
