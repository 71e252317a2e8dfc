package com.jingchen.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.ScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshLayoutTest {

    /** A refresh started by autoRefresh calls onRefresh once, and refreshFinish returns the layout
     *  to its initial state after the finish delay. */
    @Test
    public void autoRefreshCallsListenerAndFinishResets() {
        PullToRefreshLayout layout = new PullToRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new ScrollView(RuntimeEnvironment.getApplication()));
        final int[] refreshes = {0};
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout l) {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout l) {
            }
        });

        layout.autoRefresh();
        assertEquals(1, refreshes[0]);
        assertEquals(PullToRefreshLayout.REFRESHING, layout.getState());

        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        assertEquals(PullToRefreshLayout.DONE, layout.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PullToRefreshLayout.INIT, layout.getState());
    }
}
