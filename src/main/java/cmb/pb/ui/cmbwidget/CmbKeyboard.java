/*
 * Builds a custom on-screen keyboard view that inflates its own layout, loads several key sets
 * from XML, and types into an embedded EditText while the system soft input is kept hidden.
 * Callers set options (type, hint, label, preset text, password mode, max length, handler) through
 * the setters, then call show(), which runs initInputView() to apply them and pick the key set for
 * keyboardType. Key presses, focus, touch and the complete and sign buttons go to listener objects
 * that each hold this instance and reach its state through the static accessors at the end. A
 * Handler given through setHandler gets message 1 with a "KeyString" bundle when the input field
 * is hidden, and message 2 once when the keyboard closes.
 */
package cmb.pb.ui.cmbwidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmb.pb.cmbsafe.CmbService;
import cmb.pb.util.LogUtil;
import cmb.pb.util.ResourceUtil;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

public class CmbKeyboard extends LinearLayout  {
	/**
	 * Key sets built once in initKeyboards; the three "new" fields below point at the same objects
	 * as qwerty, number and symbol, so changing the keys of one (as toggleCase does) changes its
	 * twin too.
	 */
	public Keyboard numberKeyboard;
	public Keyboard numberSymbolsKeyboard;
	public Keyboard numberWithDotKeyboard;
	public Keyboard numberWithXKeyboard;
	public Keyboard numberWithChangeKeyboard;
	public Keyboard symbolKeyboard;
	public Keyboard qwertyKeyboard;
	public Keyboard newNormalKeyboard;
	public Keyboard newNumberOnlyKeyboard;
	public Keyboard newSymbolKeyboard;
	public Activity activity = null;
	public View layoutView = null;
	public KeyboardView keyboardView = null;
	/**
	 * Chosen by setKeyboardType and read only when initInputView runs, so a change takes effect at
	 * the next show().
	 */
	public KeyboardType keyboardType = KeyboardType.INVALID_KEYBOARD_TYPE;
	public InputCallback inputCallback = null;
	public Handler messageHandler = null;
	public Handler delayHandler = null;
	public boolean ready = false;
	/**
	 * One case flag for the whole view, not per key set: toggleCase flips it whichever keyboard it
	 * is given.
	 */
	public boolean shifted = false;
	public EditText inputField = null;
	public TextView completeView = null;
	public boolean passwordMode = false;
	public int maxLength = 0;
	public String hint = null;
	public String label = null;
	public String text = null;
	public boolean labelHidden = false;
	public boolean hideOnWindowChange = false;
	/**
	 * Set by initInputView to the type actually shown; any type without its own case,
	 * INVALID_KEYBOARD_TYPE included, is stored as NEW_NUMBER_ONLY_KEYBOARD_TYPE.
	 */
	public KeyboardType previousType = KeyboardType.INVALID_KEYBOARD_TYPE;
	/**
	 * Posted and removed on delayHandler; show() removes pendingHide first so a hide queued
	 * earlier cannot close the keyboard just shown.
	 */
	public Runnable pendingHide = new HideKeyboardTask(this);
	public Runnable delayedReset = new ShowKeyboardTask(this);
	public OnFocusChangeListener inputFocusListener = new InputFocusListener(this);
	public OnTouchListener inputTouchListener = new InputTouchListener(this);
	public OnClickListener completeClickListener = new CompleteClickListener(this);
	public OnClickListener signClickListener = new SignClickListener(this);
	public KeyboardView.OnKeyboardActionListener keyActionListener = new KeyActionListener(this);
	public KeyboardListener keyboardListener = null;
	
	public CmbKeyboard(Context context) {
		super(context);
		// The cast throws ClassCastException unless the view is created with an Activity context;
		// every resource lookup and the service stop use this Activity.
		activity = (Activity)context;
		
		initKeyboards();
	}
	
	public CmbKeyboard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (Activity)context;
		
		initKeyboards();
	}
	
	public CmbKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Activity)context;
		initKeyboards();
	}
	
	/**
	 * Applies the stored options to the input field and labels and selects the key set; it needs
	 * initKeyboards to have run, since it uses keyboardView and the keyboards without null checks.
	 */
	public final void initInputView()
	{
		int id = ResourceUtil.getResourceId(activity, "id", "edit_cmbinput");
		inputField = findViewById(id);
		// Keeps the system keyboard from opening for this window, since this view supplies the
		// keys.
		activity.getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
			    ); 
		// Two method names are tried because the platform has exposed this switch under either
		// name; whichever exists is invoked with false, and a missing method is ignored.
		try { 
		    Method setShowSoftInputOnFocus =  EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class); 
		    setShowSoftInputOnFocus.setAccessible(true); 
		    setShowSoftInputOnFocus.invoke(inputField, false); 
		} catch (Exception e) { 
		} 
		try { 
		    Method setShowSoftInputOnFocus =  EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class); 
		    setShowSoftInputOnFocus.setAccessible(true); 
		    setShowSoftInputOnFocus.invoke(inputField, false); 
		} catch (Exception e) { 
		} 
		
		// Password mode masks the text; otherwise only the visible-password variation is set,
		// which shows the text as typed.
		if(passwordMode)
		{
			inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);				
		}
		else 
		{
			inputField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			inputField.setHint("");
		}
		
		// setFilters replaces any filters on the field; when maxLength is 0 or less nothing is set
		// and filters from before stay.
		if (maxLength > 0)
		{
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(maxLength);
			inputField.setFilters(FilterArray);
		}
		
		// A null or empty hint falls back to the built-in prompt, so the empty hint set at 121
		// never remains.
		if (hint != null && hint.length() > 0)
			inputField.setHint(hint);
		else
			inputField.setHint("请输入");
		
		if(label!=null && label.length() > 0)
		{
			id = ResourceUtil.getResourceId(activity, "id", "cmbkb_tvLabel");
			TextView labelview = findViewById(id);
			if(labelview!=null){
				labelview.setText(label);
			}
		}
		// Preset text is placed in the field with the cursor after its last character, so new keys
		// append.
		if(text!=null)
		{
			inputField.setText(text);
			Editable etext = inputField.getText();
			if (Objects.nonNull(etext))
			{
				Selection.setSelection(etext, etext.length());
			}
		}
		
		inputField.setOnFocusChangeListener(inputFocusListener);
		inputField.setOnTouchListener(inputTouchListener);
		
		// With the label hidden the field is hidden too, and the text is sent to messageHandler as
		// message 1 ("" when no preset text) so the host window can show it instead.
		if(labelHidden)
		{
			id = ResourceUtil.getResourceId(activity, "id", "cmbkb_tvLabel");
			TextView labelview = findViewById(id);
			if(labelview!=null){
				labelview.setVisibility(View.GONE);
			}
			
			if(inputField!=null)
				inputField.setVisibility(View.GONE);
			
			String data;
			if(this.text != null ) 
				data = text;
			else 
				data = "";
			
			//隐藏输入框输入时同步窗体上的输入内容
			if(messageHandler != null)
			{
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("KeyString", data);
				msg.setData(bundle);
				messageHandler.sendMessage(msg);
			}			
		}
		
		id = ResourceUtil.getResourceId(activity, "id", "cmbkb_safeSign");
		View sign = findViewById(id);
		if(sign != null){
			// The safety sign is hidden for the three number layouts with dot, X or change key and
			// shown for every other type.
			if(keyboardType==KeyboardType.NUMBER_WITH_DOT_KEYBOARD_TYPE
				|| keyboardType==KeyboardType.NUMBER_WITH_X_KEYBOARD_TYPE
				|| keyboardType==KeyboardType.NUMBER_WITH_CHANGE_KEYBOARD_TYPE){
				sign.setVisibility(View.GONE);
			}
			else
			{
				sign.setVisibility(View.VISIBLE);
			}				
		}
		
		id = ResourceUtil.getResourceId(activity, "id", "cmbkb_tvComplete");
		completeView = findViewById(id);
		if(completeView != null){
			// The complete button is wired only for the three special number layouts and the three
			// new layouts; for the rest its listener is cleared so a tap does nothing.
			if(keyboardType==KeyboardType.NUMBER_WITH_DOT_KEYBOARD_TYPE
					|| keyboardType==KeyboardType.NUMBER_WITH_X_KEYBOARD_TYPE
					|| keyboardType==KeyboardType.NUMBER_WITH_CHANGE_KEYBOARD_TYPE
					|| keyboardType==KeyboardType.NEW_NORMAL_KEYBOARD_TYPE
					|| keyboardType==KeyboardType.NEW_SYMBOL_KEYBOARD_TYPE
					|| keyboardType==KeyboardType.NEW_NUMBER_ONLY_KEYBOARD_TYPE){
				completeView.setVisibility(View.VISIBLE);
				completeView.setOnClickListener(completeClickListener);
			}
			else
			{
				completeView.setVisibility(View.GONE);
				completeView.setOnClickListener(null);
			}				
		}


		switch (keyboardType) {
			case NORMAL_KEYBOARD_TYPE:
				keyboardView.setKeyboard(qwertyKeyboard);
				previousType = keyboardType;
				break;
			case NUMBER_ONLY_KEYBOARD_TYPE:
				keyboardView.setKeyboard(numberKeyboard);
				previousType = keyboardType;
				break;
			case NUMBER_WITH_DOT_KEYBOARD_TYPE:
				keyboardView.setKeyboard(numberWithDotKeyboard);
				previousType = keyboardType;
				break;
			case NUMBER_WITH_X_KEYBOARD_TYPE:
				keyboardView.setKeyboard(numberWithXKeyboard);
				previousType = keyboardType;
				break;
			case NUMBER_WITH_CHANGE_KEYBOARD_TYPE:
				keyboardView.setKeyboard(numberWithChangeKeyboard);
				previousType = keyboardType;
				break;
			case NUMBER_SYMBOL_KEYBOARD_TYPE:
				keyboardView.setKeyboard(numberSymbolsKeyboard);
				previousType = keyboardType;
				break;
			case SYMBOL_KEYBOARD_TYPE:
				keyboardView.setKeyboard(symbolKeyboard);
				previousType = keyboardType;
				break;
			case NEW_NORMAL_KEYBOARD_TYPE:
				keyboardView.setKeyboard(newNormalKeyboard);
				previousType = keyboardType;
				break;
			case NEW_NUMBER_ONLY_KEYBOARD_TYPE:
				keyboardView.setKeyboard(newNumberOnlyKeyboard);
				previousType = keyboardType;
				// falls through to the default number-only keyboard
			default:
				keyboardView.setKeyboard(newNumberOnlyKeyboard);
				previousType = KeyboardType.NEW_NUMBER_ONLY_KEYBOARD_TYPE;
				break;
			case NEW_SYMBOL_KEYBOARD_TYPE:
				keyboardView.setKeyboard(newSymbolKeyboard);
				previousType = keyboardType;
				break;
		}
	}

	/**
	 * Same as closeKeyboard; kept as the entry point used by the static dismiss.
	 */
	public final void dismissKeyboard() {
		closeKeyboard();
	}

	public void initKeyboards() {
		// The layout is inflated with no parent and then added as this view's only child, so
		// findViewById below searches inside it.
		layoutView = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "cmbkeyboardview"),  null);
		addView(layoutView);
		int numberKeysId = ResourceUtil.getResourceId(activity, "xml", "cmbkb_number");
		int numberSymKeysId = ResourceUtil.getResourceId(activity, "xml", "cmbkb_number_symbols");
		int numberDotKeysId = ResourceUtil.getResourceId(activity, "xml", "cmbkb_number_with_dot");
		int numberXKeysId = ResourceUtil.getResourceId(activity, "xml", "cmbkb_number_with_x");
		int numberExKeysId = ResourceUtil.getResourceId(activity, "xml", "cmbkb_number_with_change");
		int symbolKeysId = ResourceUtil.getResourceId(activity, "xml", "cmbkb_symbols");
		int qwertyKeysId = ResourceUtil.getResourceId(activity, "xml", "cmbkb_qwerty");
		numberKeyboard = new Keyboard(activity, numberKeysId);
		numberSymbolsKeyboard = new Keyboard(activity, numberSymKeysId);
		numberWithDotKeyboard = new Keyboard(activity, numberDotKeysId);
        numberWithXKeyboard = new Keyboard(activity, numberXKeysId);
		numberWithChangeKeyboard = new Keyboard(activity, numberExKeysId);
		symbolKeyboard = new Keyboard(activity, symbolKeysId);
		qwertyKeyboard = new Keyboard(this.activity, qwertyKeysId);
		// The new layouts have no key sets of their own: they show the letter, number and symbol
		// keyboards, so shift and the mode key keep working on them.
		newNormalKeyboard = qwertyKeyboard;
		newNumberOnlyKeyboard = numberKeyboard;
		newSymbolKeyboard = symbolKeyboard;
		keyboardView = findViewById(ResourceUtil.getResourceId(activity, "id", "cmbkeyboard_view"));
		keyboardView.setEnabled(true);
		// Key previews are turned off, so no enlarged key popup appears while typing.
		keyboardView.setPreviewEnabled(false);			
		keyboardView.setOnKeyboardActionListener(keyActionListener);
		delayHandler = new Handler();		
		// Touches on this container go to ViewTouchListener, which holds this instance.
		this.setOnTouchListener(new ViewTouchListener(this));	
	}
	
	public void setMaxLength(int max)
	{
		maxLength = max;
	}

	/**
	 * Letter keys change case by shifting their first code by 32, the gap between lower and upper
	 * case in ASCII: 'a' (97) becomes 'A' (65) on shift and back to 97 on unshift. Keys with code
	 * -1 (Keyboard.KEYCODE_SHIFT) get the matching shift icon; a failed icon lookup is only
	 * logged. The caller redraws the keys itself.
	 */
	public final void toggleCase(Keyboard keyboard) {
		List<Keyboard.Key> keylist = keyboard.getKeys();
		if (shifted) {
			shifted = false;
			for (Keyboard.Key key : keylist) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = key.codes[0] + 32;
				}
				if (key.codes[0] == -1) {
					try {
						int idnormal = ResourceUtil.getResourceId(activity,"drawable", "cmbkb_shift_normal");
						Resources resources = activity.getResources();
						key.icon = resources.getDrawable(idnormal);
					} 
					catch (Exception e) {
						LogUtil.error("CmbKeyboardView", "Exception", e);
					}
				}
			}
		} 
		else 
		{
			shifted = true;
			for (Keyboard.Key key : keylist) {
				if (key.label != null && isLetter(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = key.codes[0] - 32;
				}
				if (key.codes[0] == -1) {
					try {
						int idnormal = ResourceUtil.getResourceId(activity,"drawable", "cmbkb_shift_actived");
						Resources resources = activity.getResources();
						key.icon = resources.getDrawable(idnormal);
					} 
					catch (Exception e) {
						LogUtil.error("CmbKeyboardView", "Exception", e);
					}
				}
			}
		}
	}
	
	/**
	 * When hideOnWindowChange is set, the keyboard closes as the window turns gone or invisible,
	 * for example when the activity goes to the background.
	 */
	@Override
	public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(visibility == View.GONE 
        		|| visibility == View.INVISIBLE )
        {
        	if(hideOnWindowChange)
        		closeKeyboard();
        }
	}
	
	public void setHandler(Handler handler)	
	{
		messageHandler = handler;	
	}
	
	/**
	 * Hides any system soft keyboard open for the view's window; a view not attached to a window
	 * has no token and is skipped, and any exception is swallowed.
	 */
	public final void hideSoftInputFrom(View focusedView) {
	    try {
	    	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        IBinder token = focusedView.getWindowToken();
	        if (token != null) {
	            imm.hideSoftInputFromWindow(token, 0);
	        }
	    } catch (Exception e) { }
	}

	public void setKeyboardType(KeyboardType type)
	{
		keyboardType = type;
	}
	public void setKeyboardListener(KeyboardListener listener)
	{
		keyboardListener = listener;
	}
	
	public void setInputCallback(InputCallback callback)
	{
		inputCallback = callback;
	}
	
	public void setHint(String hint)
	{
		this.hint = hint;
	}
	
	public void setHideOnWindowChange(boolean hide)
	{
		this.hideOnWindowChange = hide;
	}
	
	/**
	 * Entry point to display the keyboard: the field is cleared before initInputView, so only text
	 * set with setText shows. The 100 ms delayedReset is posted only when the view is GONE.
	 */
	public void show()
	{
		delayHandler.removeCallbacks(pendingHide);
		if(inputField != null)
			inputField.setText("");
		initInputView();
		if(this.getVisibility() == View.GONE)
		{
			int delayMilli = 100;
			delayHandler.postDelayed(delayedReset, delayMilli);
		}
		if(passwordMode && inputCallback != null)
			inputCallback.notifyShown();
		// This runs after initInputView, so the preset text and any message 1 have already been
		// used. text ends null, so setText applies to one show only.
		text = null;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public void setPasswordMode(boolean enabled)
	{
		passwordMode = enabled;
	}
	
	/**
	 * Message 2 is sent before messageHandler is cleared, so each handler hears of one close at
	 * most; a second close sends nothing until setHandler is called again.
	 */
	public void closeKeyboard()
	{
		if (messageHandler != null)
		{
			Message msg = new Message();
			msg.what = 2;
			messageHandler.sendMessage(msg);
			messageHandler = null;
		}
		this.setVisibility(View.GONE);
		// Stops CmbService on every close, whether or not it was started.
		activity.stopService(new Intent(activity, CmbService.class));
	}

	public void setLabelHidden(boolean hidden)
	{
		this.labelHidden = hidden;
	}
	
	/**
	 * Substring test against the lower-case alphabet: "q" or "Q" gives true, "1" or "@" gives
	 * false.
	 */
	public final boolean isLetter(String str)
	{
	      String wordstr = "abcdefghijklmnopqrstuvwxyz";
	      if (wordstr.indexOf(str.toLowerCase()) > -1)
	          return true;
	      else
	          return false;
	}
	
	/**
	 * Clears both the pending preset text and the field, so the next show starts empty.
	 */
	public void clearText()
	{
		text = null;
		if(inputField != null)
		{
			inputField.setText("");
		}
	}

    /**
     * Each static method below forwards to the field or method of the keyboard passed in, with no
     * checks; a null argument throws NullPointerException.
     */
    public static void dismiss(CmbKeyboard cmbKeyboard) {
        cmbKeyboard.dismissKeyboard();
    }

    public static Activity getActivity(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.activity;
    }

    public static OnClickListener getCompleteClickListener(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.completeClickListener;
    }

    public static OnClickListener getSignClickListener(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.signClickListener;
    }

    public static Keyboard getNewNumberOnlyKeyboard(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.newNumberOnlyKeyboard;
    }

    public static Keyboard getNewSymbolKeyboard(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.newSymbolKeyboard;
    }

    public static Keyboard getNewNormalKeyboard(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.newNormalKeyboard;
    }

    public static boolean isLabelHidden(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.labelHidden;
    }

    public static Handler getDelayHandler(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.delayHandler;
    }

    public static void switchCase(CmbKeyboard cmbKeyboard, Keyboard keyboard) {
        cmbKeyboard.toggleCase(keyboard);
    }

    public static int getMaxLength(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.maxLength;
    }

    public static KeyboardView getKeyboardView(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.keyboardView;
    }

    public static KeyboardListener getKeyboardListener(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.keyboardListener;
    }

    public static void setMessageHandler(CmbKeyboard cmbKeyboard, Handler handler) {
        cmbKeyboard.messageHandler = handler;
    }

    public static Handler getMessageHandler(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.messageHandler;
    }

    public static void hideSoftInput(CmbKeyboard cmbKeyboard, View view) {
        cmbKeyboard.hideSoftInputFrom(view);
    }

    public static KeyboardType getPreviousType(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.previousType;
    }

    public static void setPreviousType(CmbKeyboard cmbKeyboard, KeyboardType keyboardType) {
        cmbKeyboard.previousType = keyboardType;
    }

    public static InputCallback getInputCallback(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.inputCallback;
    }

    public static Keyboard getQwertyKeyboard(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.qwertyKeyboard;
    }

    public static EditText getInputField(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.inputField;
    }

    public static boolean isPasswordMode(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.passwordMode;
    }

    public static View getLayoutView(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.layoutView;
    }

    public static Keyboard getNumberSymbolsKeyboard(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.numberSymbolsKeyboard;
    }

    public static Keyboard getSymbolKeyboard(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.symbolKeyboard;
    }

    public static TextView getCompleteView(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.completeView;
    }

    public static Keyboard getNumberWithChangeKeyboard(CmbKeyboard cmbKeyboard) {
        return cmbKeyboard.numberWithChangeKeyboard;
    }
}
