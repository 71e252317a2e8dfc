package cmb.pb.ui.cmbwidget;

import android.view.View;

/** The "complete" button: hands the typed text to the listeners and closes the keyboard. */
public class CompleteClickListener implements View.OnClickListener {
	private final CmbKeyboard keyboard;

	public CompleteClickListener(CmbKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		KeyActionListener.complete(keyboard);
	}
}
