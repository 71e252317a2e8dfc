package cmb.pb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.webkit.WebView;

import cmb.pb.ui.cmbwidget.CmbKeyboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CMBKeyboardFuncTest {

    /** As the bank payment page calls it: a keyboard URL shows the number keyboard, the keys edit
     *  its field within the length limit, and "complete" answers the page's callback and closes it. */
    @Test
    public void keyboardCallTypesDigitsAndAnswersThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        CMBKeyboardFunc func = new CMBKeyboardFunc(activity);

        assertFalse(func.HandleUrlCall(page, "https://bank.example/pay/next"));
        assertTrue(func.HandleUrlCall(page,
                "https://bank.example/cmbls/cmbKeyboard?KeyBoardType=1&Length=4&isPassword=true&callback=onPwd"));

        CmbKeyboard kb = func.keyboard();
        assertEquals(View.VISIBLE, kb.getVisibility());
        for (char c : "12345".toCharArray()) {
            kb.keyActionListener.onKey(c, new int[] {c});
        }
        assertEquals("1234", kb.inputField.getText().toString());
        kb.keyActionListener.onKey(Keyboard.KEYCODE_DELETE, null);
        kb.keyActionListener.onKey('9', null);
        assertEquals("1239", kb.inputField.getText().toString());

        kb.keyActionListener.onKey(Keyboard.KEYCODE_DONE, null);
        assertEquals("javascript:onPwd(\"1239\")", Shadows.shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, kb.getVisibility());
    }

    /** A page asking for one of the new layouts (types 7, 8 and 9) gets the keyboard shown with its keys. */
    @Test
    public void newLayoutCallsShowTheirKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(activity);
        CMBKeyboardFunc func = new CMBKeyboardFunc(activity);

        for (String type : new String[] {"7", "8", "9"}) {
            assertTrue(func.HandleUrlCall(page, "https://bank.example/cmbls/cmbKeyboard?KeyBoardType=" + type));
            assertNotNull(func.keyboard().keyboardView.getKeyboard());
            assertEquals(View.VISIBLE, func.keyboard().getVisibility());
        }
    }
}
