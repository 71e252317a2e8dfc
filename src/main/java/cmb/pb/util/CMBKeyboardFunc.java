package cmb.pb.util;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cmb.pb.ui.cmbwidget.CmbKeyboard;
import cmb.pb.ui.cmbwidget.KeyboardListener;
import cmb.pb.ui.cmbwidget.KeyboardType;

import org.json.JSONObject;

/**
 * Serves the bank payment page's keyboard calls: a page asks for the bank's own keyboard by loading
 * a URL with "cmbls/cmbKeyboard" in it; {@link #HandleUrlCall} then shows a {@link CmbKeyboard} at the
 * bottom of the activity and answers the page through its JavaScript callback with the typed text.
 * <p>
 * The call's query names the same settings as the keyboard field's attributes: "KeyBoardType" (the
 * position in {@link KeyboardType}; number-only when absent), "Length" (the maximum length),
 * "isPassword", and "callback", the page's function that gets the text when input is complete.
 */
public class CMBKeyboardFunc {
	static final String KEYBOARD_PATH = "cmbls/cmbKeyboard";

	private final Activity activity;
	private CmbKeyboard keyboard;

	public CMBKeyboardFunc(Activity activity) {
		this.activity = activity;
	}

	/** True when the URL was a keyboard call and has been served; false for any other URL. */
	public boolean HandleUrlCall(final WebView view, String url) {
		if (view == null || url == null || !url.contains(KEYBOARD_PATH)) {
			return false;
		}
		Uri uri = Uri.parse(url);
		KeyboardType type = KeyboardType.NUMBER_ONLY_KEYBOARD_TYPE;
		int maxLength = 0;
		try {
			String typeValue = uri.getQueryParameter("KeyBoardType");
			if (typeValue != null) {
				type = KeyboardType.fromValue(Integer.parseInt(typeValue));
			}
			String lengthValue = uri.getQueryParameter("Length");
			if (lengthValue != null) {
				maxLength = Integer.parseInt(lengthValue);
			}
		} catch (NumberFormatException e) {
			LogUtil.error("CMBKeyboardFunc", "bad keyboard call " + url, e);
		}
		boolean password = Boolean.parseBoolean(uri.getQueryParameter("isPassword"));
		final String callback = uri.getQueryParameter("callback");

		CmbKeyboard kb = keyboard();
		kb.setKeyboardType(type);
		kb.setMaxLength(maxLength);
		kb.setPasswordMode(password);
		kb.setKeyboardListener(new KeyboardListener() {
			@Override
			public void onTextChanged(String text) {
			}

			@Override
			public void onComplete(String text) {
				if (callback != null && callback.length() > 0) {
					view.loadUrl("javascript:" + callback + "(" + JSONObject.quote(text) + ")");
				}
			}
		});
		kb.show();
		kb.setVisibility(View.VISIBLE);
		return true;
	}

	/** The one keyboard of this activity, added over the bottom of its content on first use. */
	public CmbKeyboard keyboard() {
		if (keyboard == null) {
			keyboard = new CmbKeyboard(activity);
			ViewGroup content = activity.findViewById(android.R.id.content);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			content.addView(keyboard, lp);
		}
		return keyboard;
	}
}
