package com.zalnolia.hnairlib.util;

/**
 * Text checks for input fields: whether a text holds emoji, which the name and address fields
 * refuse (ContainsEmojiEditText).
 */
public final class EditTextUtil {

    private EditTextUtil() {
    }

    /** True when the text holds at least one emoji (pictographs, symbols, their joiners and selectors). */
    public static boolean containsEmoji(String source) {
        if (source == null || source.isEmpty()) return false;
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) return true;
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /** Adds to the field's filters one that drops typed or pasted emoji. A null field is left alone. */
    public static void applyFilters(android.widget.EditText editText) {
        if (editText == null) return;
        android.text.InputFilter[] old = editText.getFilters();
        android.text.InputFilter[] filters = java.util.Arrays.copyOf(old, old.length + 1);
        filters[old.length] = (source, start, end, dest, dstart, dend) ->
                containsEmoji(source.subSequence(start, end).toString()) ? "" : null;
        editText.setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, transport, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // miscellaneous symbols, dingbats
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // arrows and stars used as emoji
                || (codePoint >= 0x1F1E6 && codePoint <= 0x1F1FF)
                || codePoint == 0x200D                             // zero-width joiner
                || codePoint == 0xFE0F                             // emoji presentation selector
                || codePoint == 0x20E3;                            // keycap
    }
}
