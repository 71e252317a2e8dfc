package cmb.pb.ui.cmbwidget;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the keyboard's own area stop there, so they never reach the page under it. */
public class ViewTouchListener implements View.OnTouchListener {
	private final CmbKeyboard keyboard;

	public ViewTouchListener(CmbKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return keyboard.getVisibility() == View.VISIBLE;
	}
}
