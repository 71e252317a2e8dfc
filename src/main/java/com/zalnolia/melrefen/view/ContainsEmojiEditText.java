/*
 * Rejects emoji typed or pasted into an edit field. A text watcher saves the text before each
 * change, and when the inserted part matches containsEmoji it shows a note and puts the saved text
 * back. The isRestoring flag links the watcher callbacks, so the restoring setText neither
 * overwrites the saved state nor is filtered again.
 */
package com.zalnolia.melrefen.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.view.AdvancedEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContainsEmojiEditText extends AdvancedEditText {
  private boolean isRestoring;
  private int savedSelectionEnd;
  private String savedText;
  private Context context;
  /**
   * A null or empty note suppresses the toast but not the removal.
   */
  private String emojiNote = "不支持输入Emoji表情符号";

  public ContainsEmojiEditText(Context context) {
    super(context);
    this.context = context;
    addEmojiFilter();
  }

  public ContainsEmojiEditText(Context context, AttributeSet attr) {
    super(context, attr);
    this.context = context;
    addEmojiFilter();
  }

  public ContainsEmojiEditText(Context context, AttributeSet attr, int defStyle) {
    super(context, attr, defStyle);
    this.context = context;
    addEmojiFilter();
  }

  public void setEmojiNote(String emojiNote) {
    this.emojiNote = emojiNote;
  }

  private void addEmojiFilter() {
    addTextChangedListener(new TextWatcher() {

      /**
       * 记录改变之前的光标位置
       */
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!isRestoring) {
          savedSelectionEnd = getSelectionEnd();
          savedText = s.toString();
        }
      }

      @Override
      public void onTextChanged(CharSequence source, int start, int before, int count) {
        try {
          if (!isRestoring) {
            // if the inserted char is an emoji,
            // delete it after inserting.
            if (count > 0) {
              // Only the inserted range is checked, so deletions, which have a count of 0, pass
              // through untouched.
              String inserted = source.subSequence(start, start + count).toString();
              if (containsEmoji(inserted)) {
                isRestoring = true;
                if (!TextUtils.isEmpty(emojiNote)) {
                  ToastUtil.showToast(context, emojiNote);
                }
                // restore state
                setText(savedText);
                // move the cursor to the end
                CharSequence txt = getText();
                if (txt instanceof Spannable) {
                  Spannable spanText = (Spannable)txt;
                  Selection.setSelection(spanText, txt.length());
                }
              }
              return;
            }
          } else {
            isRestoring = false;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  /**
   * 判断文本中是否包含Emoji表情
   *
   * @param src 文本内容
   */
  public static boolean containsEmoji(String src) {
    // The pattern is compiled on every call, and find reports a match anywhere in the string, so
    // one matching character is enough.
    final String patternStr = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udd00-\ud83e\udfff]|[\u2600-\u27ff]";
    Pattern pattern = Pattern.compile(patternStr, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    Matcher matcher = pattern.matcher(src);
    return matcher.find();
  }


}
