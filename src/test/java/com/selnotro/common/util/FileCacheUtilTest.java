package com.selnotro.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The coupon screens keep their last list in this cache: it must come back as it went in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileCacheUtilTest {

    @Test
    public void savedListReadsBackEqual() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));

        FileCacheUtil.saveToFile(context, "file_cou", "u1_used", FileCacheUtil.serialize(items));
        List<String> back = FileCacheUtil.deserialize(FileCacheUtil.readFromFile(context, "file_cou", "u1_used", false));

        assertEquals(items, back);
        assertNull(FileCacheUtil.readFromFile(context, "file_cou", "u2_used", false));
    }
}
