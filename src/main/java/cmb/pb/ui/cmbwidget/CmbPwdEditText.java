/*
 * EditText for password entry that blocks the system input method and shows a clear icon on the
 * right while it holds text. Its constructors read three raw XML attributes, KeyBoardType, Length
 * and isPassword, into fields. The keyboard, pendingShow, iconVisible and cursor helpers are
 * reached through static methods taking the view.
 */
package cmb.pb.ui.cmbwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.widget.EditText;

import cmb.pb.util.LogUtil;

import java.util.Objects;

public class CmbPwdEditText extends EditText{
	public static String LOG_TAG = "CmbPasswordEditText";
	public boolean hasKeyboardFlag = false;
	public boolean disabledFlag = false;
	/**
	 * Raw number from the KeyBoardType attribute; it is stored as given, without mapping to a
	 * KeyboardType.
	 */
	public int keyboardType = 0;
	public int maxLength = 0;
	public boolean passwordMode = false;
	public CmbKeyboard keyboard = null;
	public boolean pendingShow = false;
	public TextListener textListener = null;
	public InputCallback inputCallback = null;
	/**
	 * Null unless assigned elsewhere; while null, setClearIconVisible(true) shows no icon.
	 */
	public Drawable clearIcon = null;
	public boolean iconVisible = false;

	public static void placeCursorAtEnd(CmbPwdEditText view, EditText et) {
		view.moveCursorToEnd(et);
	}

	public static void setIconVisible(CmbPwdEditText view, boolean visible) {
		view.iconVisible = visible;
	}

	public static boolean isIconVisible(CmbPwdEditText view) {
		return view.iconVisible;
	}

	public static CmbKeyboard getKeyboard(CmbPwdEditText view) {
		return view.keyboard;
	}

	public static void setPendingShow(CmbPwdEditText view, boolean pending) {
		view.pendingShow = pending;
	}
    
	/**
	 * Puts the cursor after the last character of the given field, which need not be this view.
	 */
	public final void moveCursorToEnd(EditText et) {
		Editable etext = et.getText();
		if (Objects.nonNull(etext)) {
			Selection.setSelection(etext, etext.length());
		}
	}
	
    /**
     * 设置是否显示右边图标
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Left, top and bottom drawables are kept; only the right one is replaced.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
    
	public CmbPwdEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttributes(context,attrs);
	}
	
	public CmbPwdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context,attrs);
	}
	
	/**
	 * Names are matched without a namespace. One try covers the whole loop, so a bad number such
	 * as Length="abc" is logged and every attribute after it is skipped.
	 */
	public final void parseAttributes(Context context,AttributeSet attrs)
	{
		try 
		{
			int count = attrs.getAttributeCount();
			for(int i=0; i < count; i++)
			{
				String name = attrs.getAttributeName(i);
				String value = attrs.getAttributeValue(i);
				if(name.equals("KeyBoardType"))
					keyboardType = Integer.parseInt(value);
				else if(name.equals("Length"))
					maxLength = Integer.parseInt(value);
				else if(name.equals("isPassword"))
					passwordMode = Boolean.parseBoolean(value);
			}			
		} 
		catch (Exception e) 
		{
			LogUtil.error(LOG_TAG,"Exception", e);
		}
	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
	    // The icon follows the text: shown for one or more characters, removed when the field is
	    // emptied.
	    setClearIconVisible(text.length() > 0);
	}
	
	@Override
	public void setInputType(int type) {
		// Whatever type is passed, TYPE_NULL is applied, so the system input method gets no text
		// editing connection to this field.
		super.setInputType(InputType.TYPE_NULL);
	}	
}
