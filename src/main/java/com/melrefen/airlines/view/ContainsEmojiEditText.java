/*
 * An AdvancedEditText that undoes any edit inserting an emoji, as judged by
 * EditTextUtil.containsEmoji. Each constructor adds a TextWatcher that snapshots the text before
 * every change. When the inserted range holds an emoji, it shows emojiMessage as a toast, restores
 * the snapshot and moves the cursor to the end. The emojiDetected flag makes the watcher skip the
 * snapshot and the check during the change that restore causes, then clears itself.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.zalnolia.hnairlib.util.EditTextUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.zalnolia.hnairlib.view.AdvancedEditText;

import java.util.Objects;

/**
 * 包含Emoji表情输入的输入框，设置了输入过滤
 *
 */

public class ContainsEmojiEditText extends AdvancedEditText {

    /**
     * True only between detecting an emoji and the nested text change caused by restoring
     * lastText.
     */
    public boolean emojiDetected;
    /**
     * emoji提示内容
     */
    public String emojiMessage = "不支持输入Emoji表情符号";
    public Context editorContext;
    public String lastText;
    public int lastSelectionEnd;

    public ContainsEmojiEditText(Context context) {
        super(context);
        editorContext = context;
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editorContext = context;
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editorContext = context;
        addEmojiFilter();
    }

    public final void addEmojiFilter() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // While a restore is under way the snapshot is left alone, so lastText still holds
                // the text from before the rejected input.
                if (!emojiDetected) {
                    lastSelectionEnd = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!emojiDetected) {
                        // 有新输入的字符时（单个符号或粘贴）,进行过滤
                        if (count > 0) {
                            // 这里的s表示改变之后的整个字符串，取从start到start+count中的新加内容
                            if (containsEmoji(s.subSequence(start, start + count).toString())) {
                                // Set before setText, whose nested callbacks would otherwise
                                // overwrite lastText with the rejected text and run the check
                                // again.
                                emojiDetected = true;
                                if (!TextUtils.isEmpty(emojiMessage)) {
                                    ToastUtil.showToast(editorContext, emojiMessage);
                                }
                                setText(lastText);
                                Editable eb = getText();
                                if (Objects.nonNull(eb)) {
                                    Selection.setSelection(eb, eb.length());
                                }
                            }
                        }
                    } else {
                        // Reached on the nested change from setText(lastText); resetting the flag
                        // here lets the next real edit be checked.
                        emojiDetected = false;
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 不支持表情时，提示的用语，为空时不进行提示
     *
     */
    public void setEmojiNote(String emojiMessage) {
        this.emojiMessage = emojiMessage;
    }

    /**
     * 检测是否有emoji表情
     */

    public static boolean containsEmoji(String source) {
        return EditTextUtil.containsEmoji(source);
    }
}
