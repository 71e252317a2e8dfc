package cmb.pb.ui.cmbwidget;

import android.view.View;

/** Makes a hidden keyboard visible again, posted by show() shortly after the field is set up. */
public class ShowKeyboardTask implements Runnable {
	private final CmbKeyboard keyboard;

	public ShowKeyboardTask(CmbKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void run() {
		keyboard.setVisibility(View.VISIBLE);
	}
}
