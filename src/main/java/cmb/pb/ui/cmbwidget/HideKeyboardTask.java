package cmb.pb.ui.cmbwidget;

/** Closes the keyboard when run (queued on the keyboard's delay handler; show() cancels it). */
public class HideKeyboardTask implements Runnable {
	private final CmbKeyboard keyboard;

	public HideKeyboardTask(CmbKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void run() {
		CmbKeyboard.dismiss(keyboard);
	}
}
