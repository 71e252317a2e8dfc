package cmb.pb.ui.cmbwidget;

/** Hears the text of {@link CmbKeyboard}'s field as keys are pressed, and the text when input is complete. */
public interface KeyboardListener {
	void onTextChanged(String text);

	void onComplete(String text);
}
