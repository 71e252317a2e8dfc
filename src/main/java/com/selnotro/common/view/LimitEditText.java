/*
 * EditText that stores a regular-expression string set by callers; its onCreateInputConnection
 * returns the superclass's connection unchanged, so input goes through the standard EditText path.
 */
package com.selnotro.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class LimitEditText extends EditText {

	public LimitEditText(Context context) {
		super(context);
	}

	public LimitEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LimitEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return super.onCreateInputConnection(outAttrs);
	}

  private String regularExpression;
  public void setRegularExpression(String regularExpression) {
    this.regularExpression = regularExpression;
  }
}
