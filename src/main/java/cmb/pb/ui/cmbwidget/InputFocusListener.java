package cmb.pb.ui.cmbwidget;

import android.view.View;

/** Keeps the system input method down while the keyboard's own field has focus. */
public class InputFocusListener implements View.OnFocusChangeListener {
	private final CmbKeyboard keyboard;

	public InputFocusListener(CmbKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			CmbKeyboard.hideSoftInput(keyboard, v);
		}
	}
}
