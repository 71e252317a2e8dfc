package com.zalnolia.hnairlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferencesUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void plainAndSecureValuesRoundTrip() {
        assertTrue(SharedPreferencesUtil.putString(context, "test_file", "plain", "hello"));
        assertEquals("hello", SharedPreferencesUtil.getString(context, "test_file", "plain"));

        assertTrue(SharedPreferencesUtil.putString(context, "secure_file", "token", "s3cret-值", true));
        String stored = context.getSharedPreferences("secure_file", Context.MODE_PRIVATE).getString("token", null);
        assertNotEquals("s3cret-值", stored);
        assertEquals("s3cret-值", SharedPreferencesUtil.getString(context, "secure_file", "token", true));

        Map<String, ?> all = SharedPreferencesUtil.getAll(context, "secure_file", true);
        assertEquals("s3cret-值", all.get("token"));
        assertTrue(SharedPreferencesUtil.getKeys(context, "secure_file").contains("token"));
    }

    @Test
    public void removeAndClearDropValues() {
        SharedPreferencesUtil.saveString(context, "f", "a", "1");
        SharedPreferencesUtil.saveString(context, "f", "b", "2");
        assertTrue(SharedPreferencesUtil.remove(context, "f", "a"));
        assertNull(SharedPreferencesUtil.getString(context, "f", "a"));
        assertEquals("2", SharedPreferencesUtil.getString(context, "f", "b"));
        assertTrue(SharedPreferencesUtil.clear(context, "f"));
        assertTrue(SharedPreferencesUtil.getAll(context, "f").isEmpty());
        assertFalse(SharedPreferencesUtil.putString(null, "f", "a", "1"));
    }
}
