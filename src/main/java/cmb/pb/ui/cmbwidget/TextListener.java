package cmb.pb.ui.cmbwidget;

/** Hears the text of a {@link CmbPwdEditText}. */
public interface TextListener {
	void onTextChanged(String text);
}
