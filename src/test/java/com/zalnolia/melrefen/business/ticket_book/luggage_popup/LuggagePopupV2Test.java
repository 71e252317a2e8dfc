package com.zalnolia.melrefen.business.ticket_book.luggage_popup;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.repo.response.optimize.BaggageTable;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.melrefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The booking screen's luggage popup lists one row per baggage table, with its route, and numbers
 * the rows when there is more than one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuggagePopupV2Test {

    private Activity activity;

    @Before
    public void setUp() {
        AppHelper.INSTANCE.init((Application) RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void listsEachBaggageTableWithItsRoute() {
        List<BaggageTable> tables = new Gson().fromJson(
                "[{\"index\":1,\"from\":\"PEK\",\"to\":\"SYX\",\"moreDesc\":\"\",\"tableList\":[]},"
                        + "{\"index\":2,\"from\":\"SYX\",\"to\":\"PEK\",\"moreDesc\":\"\",\"tableList\":[]}]",
                new TypeToken<List<BaggageTable>>() { }.getType());

        LuggagePopupV2 popup = new LuggagePopupV2(activity);
        popup.setBaggageList(tables);

        ListAdapter adapter = popup.mListView.getAdapter();
        assertEquals(2, adapter.getCount());
        View second = adapter.getView(1, null, popup.mListView);
        assertEquals("SYX", ((TextView) second.findViewById(R.id.tv_from)).getText().toString());
        assertEquals("PEK", ((TextView) second.findViewById(R.id.tv_to)).getText().toString());
        assertEquals("2", ((TextView) second.findViewById(R.id.tv_id)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_id).getVisibility());
    }
}
