package cmb.pb.ui.cmbwidget;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the keyboard's field keeps the system input method down and brings the keyboard back
 * if it was closed. The touch itself still reaches the field (to place the caret).
 */
public class InputTouchListener implements View.OnTouchListener {
	private final CmbKeyboard keyboard;

	public InputTouchListener(CmbKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CmbKeyboard.hideSoftInput(keyboard, v);
		if (event.getAction() == MotionEvent.ACTION_UP && keyboard.getVisibility() != View.VISIBLE) {
			keyboard.setVisibility(View.VISIBLE);
		}
		return false;
	}
}
