/*
 * Filters text from the input method against a regular expression. onCreateInputConnection wraps
 * the framework connection in a LimitInputConnection. That wrapper rejects a commitText whose text
 * does not match regularExpression as a whole and passes all other calls to the wrapped
 * connection. A null expression accepts all text.
 */
package com.zalnolia.hnairlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 限制文本输入输入框.
 *
 */
public class LimitEditText extends EditText {
	
	public String regularExpression;
	
	

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection target = super.onCreateInputConnection(outAttrs);
		if (target == null) {
			return null;
		}
		// The wrapper needs both its target and editText set before the input method uses it,
		// since commitText reads the expression through editText.
		LimitInputConnection connection = new LimitInputConnection();
		connection.setTarget(target);
		connection.editText = this;
		return connection;
	}






	public class LimitInputConnection extends InputConnectionWrapper implements InputConnection{
		public LimitEditText editText;

		protected LimitInputConnection() {
			super(null, false);
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			if (getRegularExpression(editText) != null) {
				if (text != null) {
					String textString = text.toString();
					if (textString != null) {
						// String.matches needs the whole committed chunk to match. Returning false
						// drops it, so the pattern [0-9]* rejects "12a".
						if (!textString.matches(getRegularExpression(editText))) {
							return false;
						}
					}
				}
			}
			return super.commitText(text, newCursorPosition);
		}
	}


	
	public void setRegularExpression(String regularExpression) {
		this.regularExpression = regularExpression;
	}
	public static String getRegularExpression(LimitEditText e){
		return e.regularExpression;
	}

	
	public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public LimitEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LimitEditText(Context context) {
		super(context);
	}

}
