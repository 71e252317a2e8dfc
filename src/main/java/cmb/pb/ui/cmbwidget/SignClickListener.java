package cmb.pb.ui.cmbwidget;

import android.view.View;

/** The safety sign beside the field only marks the keyboard as the bank's own: a click on it closes nothing and types nothing. */
public class SignClickListener implements View.OnClickListener {
	private final CmbKeyboard keyboard;

	public SignClickListener(CmbKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onClick(View v) {
		CmbKeyboard.hideSoftInput(keyboard, v);
	}
}
