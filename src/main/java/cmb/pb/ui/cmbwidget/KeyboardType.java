package cmb.pb.ui.cmbwidget;

/**
 * The key layouts {@link CmbKeyboard} can show. A number read from a page or an attribute
 * ("KeyBoardType") is the position in this list; any other number is INVALID_KEYBOARD_TYPE.
 */
public enum KeyboardType {
	NORMAL_KEYBOARD_TYPE,
	NUMBER_ONLY_KEYBOARD_TYPE,
	NUMBER_WITH_DOT_KEYBOARD_TYPE,
	NUMBER_WITH_X_KEYBOARD_TYPE,
	NUMBER_WITH_CHANGE_KEYBOARD_TYPE,
	NUMBER_SYMBOL_KEYBOARD_TYPE,
	SYMBOL_KEYBOARD_TYPE,
	NEW_NORMAL_KEYBOARD_TYPE,
	NEW_NUMBER_ONLY_KEYBOARD_TYPE,
	NEW_SYMBOL_KEYBOARD_TYPE,
	INVALID_KEYBOARD_TYPE;

	public static KeyboardType fromValue(int value) {
		KeyboardType[] all = values();
		return value >= 0 && value < all.length ? all[value] : INVALID_KEYBOARD_TYPE;
	}
}
