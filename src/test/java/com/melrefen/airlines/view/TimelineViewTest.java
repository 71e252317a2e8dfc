package com.melrefen.airlines.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zalnolia.hnairlib.util.DensityUtil;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TimelineViewTest {

    /** A timeline cell draws its image in the node's place, scaled once to the node size;
     *  type -1 draws nothing; the emoji filter of the input fields refuses emoji only. */
    @Test
    public void timelineDrawsImageNodeAndEmojiFilter() {
        SquareTimelineView view = new SquareTimelineView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 48, 96);
        Bitmap canvasBitmap = Bitmap.createBitmap(48, 96, Bitmap.Config.ARGB_8888);

        view.setTimelineType(TimelineView.TYPE_NONE);
        view.setImageBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        view.draw(new Canvas(canvasBitmap));
        assertNull(view.scaledImageBitmap);

        view.setTimelineType(TimelineView.TYPE_MIDDLE);
        view.setTimelineStyle(TimelineView.STYLE_DASHED);
        view.draw(new Canvas(canvasBitmap));
        assertNotNull(view.scaledImageBitmap);
        int size = (int) Math.min(48f, 16f * RuntimeEnvironment.getApplication()
                .getResources().getDisplayMetrics().density);
        assertEquals(size, view.scaledImageBitmap.getWidth());
        assertEquals(TimelineView.STYLE_DASHED, view.getTimelineStyle());

        assertTrue(ContainsEmojiEditText.containsEmoji("去北京\u2708\uFE0F"));
        assertTrue(ContainsEmojiEditText.containsEmoji("\uD83D\uDE00"));
        assertFalse(ContainsEmojiEditText.containsEmoji("张三 Zhang-San 123"));
    }

    /** The service guide's mask, over a white page: its hole shows the page, in both copies of the view. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void maskHoleShowsThePageUnderIt() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        int width = (int) DensityUtil.getScreenWidth(context);
        for (View mask : new View[] {new MaskServiceView(context), new com.zalnolia.melrefen.view.MaskServiceView(context)}) {
            FrameLayout page = new FrameLayout(context);
            page.setBackgroundColor(Color.WHITE);
            page.addView(mask, new FrameLayout.LayoutParams(width, 200));
            page.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, width, 200);
            Bitmap bitmap = Bitmap.createBitmap(width, 200, Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(bitmap));
            // The hole's centre, and a point of the dimmed page.
            assertEquals(Color.WHITE, bitmap.getPixel(width - DensityUtil.dpToPx(context, 54f), DensityUtil.dpToPx(context, 78f)));
            assertTrue(Color.red(bitmap.getPixel(2, 190)) < 200);
        }
    }

    /** A menu list whose layout sets only the start arrow has that arrow and no end arrow. */
    @Test
    public void menuListWithOnlyAStartArrowHasNoEndArrow() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.zalnolia.melrefen.R.attr.menu_start_arrow_resId, "@drawable/bg_flight_list_rob_all").build();
        MenuRecyclerView list = new MenuRecyclerView(RuntimeEnvironment.getApplication(), attrs);
        Field start = MenuRecyclerView.class.getDeclaredField("startArrowDrawable");
        Field end = MenuRecyclerView.class.getDeclaredField("endArrowDrawable");
        start.setAccessible(true);
        end.setAccessible(true);
        assertNotNull(start.get(list));
        assertNull(end.get(list));
    }
}
