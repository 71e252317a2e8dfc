package cmb.pb.ui.cmbwidget;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

/**
 * Turns the keys of {@link CmbKeyboard}'s key view into edits of its field: a character key types
 * its code at the caret (up to the field's maximum length), delete removes the character before
 * the caret, shift flips the letters' case, mode change swaps letters and symbols, done/cancel
 * complete the input and close the keyboard. After each edit the text goes to the keyboard
 * listener and, when the field is hidden, to the host's handler as message 1 ("KeyString").
 */
public class KeyActionListener implements KeyboardView.OnKeyboardActionListener {
	private final CmbKeyboard keyboard;

	public KeyActionListener(CmbKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		EditText field = CmbKeyboard.getInputField(keyboard);
		KeyboardView view = CmbKeyboard.getKeyboardView(keyboard);
		switch (primaryCode) {
			case Keyboard.KEYCODE_SHIFT:
				if (view != null && view.getKeyboard() != null) {
					CmbKeyboard.switchCase(keyboard, view.getKeyboard());
					view.invalidateAllKeys();
				}
				return;
			case Keyboard.KEYCODE_MODE_CHANGE:
				switchMode(view);
				return;
			case Keyboard.KEYCODE_DONE:
			case Keyboard.KEYCODE_CANCEL:
				complete(keyboard);
				return;
			case Keyboard.KEYCODE_DELETE:
				if (field != null) {
					Editable text = field.getText();
					int start = Selection.getSelectionStart(text);
					int end = Selection.getSelectionEnd(text);
					if (start >= 0 && end > start) {
						text.delete(start, end);
					} else if (start > 0) {
						text.delete(start - 1, start);
					} else if (start < 0 && text.length() > 0) {
						text.delete(text.length() - 1, text.length());
					}
					textChanged(field);
				}
				return;
			default:
				if (field == null || primaryCode <= 0) {
					return;
				}
				Editable text = field.getText();
				int max = CmbKeyboard.getMaxLength(keyboard);
				if (max > 0 && text.length() >= max) {
					return;
				}
				int at = Selection.getSelectionStart(text);
				if (at < 0 || at > text.length()) {
					at = text.length();
				}
				text.insert(at, String.valueOf((char) primaryCode));
				textChanged(field);
		}
	}

	private void switchMode(KeyboardView view) {
		if (view == null) {
			return;
		}
		Keyboard current = view.getKeyboard();
		if (current == CmbKeyboard.getQwertyKeyboard(keyboard)) {
			view.setKeyboard(CmbKeyboard.getSymbolKeyboard(keyboard));
			CmbKeyboard.setPreviousType(keyboard, KeyboardType.SYMBOL_KEYBOARD_TYPE);
		} else {
			view.setKeyboard(CmbKeyboard.getQwertyKeyboard(keyboard));
			CmbKeyboard.setPreviousType(keyboard, KeyboardType.NORMAL_KEYBOARD_TYPE);
		}
	}

	private void textChanged(EditText field) {
		String text = field.getText().toString();
		KeyboardListener listener = CmbKeyboard.getKeyboardListener(keyboard);
		if (listener != null) {
			listener.onTextChanged(text);
		}
		Handler handler = CmbKeyboard.getMessageHandler(keyboard);
		if (CmbKeyboard.isLabelHidden(keyboard) && handler != null) {
			Message msg = new Message();
			msg.what = 1;
			Bundle bundle = new Bundle();
			bundle.putString("KeyString", text);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/** Hands the field's text to the listener and the password callback, then closes the keyboard. */
	static void complete(CmbKeyboard keyboard) {
		EditText field = CmbKeyboard.getInputField(keyboard);
		String text = field != null ? field.getText().toString() : "";
		KeyboardListener listener = CmbKeyboard.getKeyboardListener(keyboard);
		if (listener != null) {
			listener.onComplete(text);
		}
		InputCallback callback = CmbKeyboard.getInputCallback(keyboard);
		if (CmbKeyboard.isPasswordMode(keyboard) && callback != null) {
			callback.notifyComplete(text);
		}
		CmbKeyboard.dismiss(keyboard);
	}

	@Override
	public void onText(CharSequence text) {
		if (text == null) {
			return;
		}
		for (int i = 0; i < text.length(); i++) {
			onKey(text.charAt(i), null);
		}
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
		CmbKeyboard.dismiss(keyboard);
	}

	@Override
	public void swipeUp() {
	}
}
