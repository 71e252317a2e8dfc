package cmb.pb.ui.cmbwidget;

/** Told by {@link CmbKeyboard} when a password keyboard is shown and when its input is complete. */
public interface InputCallback {
	void notifyShown();

	void notifyComplete(String text);
}
