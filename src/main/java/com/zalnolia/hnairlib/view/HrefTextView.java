/*
 * Shows text whose URLSpans are replaced by MyURLSpan, which styles each link and reports its
 * click to one HrefOnClickListener. The setText overloads that take a View set the text, and
 * applyLinkSpans then rebuilds the spans. Clicks reach the spans through LinkMovementMethod by
 * default. When splitLinkAndClick is true, onTouchEvent finds the span under the finger itself and
 * keeps selection apart from link and view clicks. applyLinkSpans reads splitLinkAndClick and
 * underlined, so both must be set before the text.
 */
package com.zalnolia.hnairlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Pattern;

public class HrefTextView extends AppCompatTextView {

    /**
     * 是否给链接加上下划线
     */
    public boolean underlined = true;
    public Context context;

    public HrefOnClickListener clickListener;
    private static final String CARRY_ON_PREFIX = "http://carryon.example/";
    private static final String CARRY_ON_PREFIX_HTTPS = "https://carryon.example/";
    private static final String CARRY_ON_INLINE_LINK_PREFIX = "carry-on-inline:";
    private static final String CARRY_ON_INLINE_LINK_FRAGMENT = "#carry-on-link";
    private static final int DEFAULT_LINK_COLOR = 0xFFE1514C;
    /**
     * When true, onTouchEvent dispatches span and view clicks itself, and applyLinkSpans does not
     * install LinkMovementMethod.
     */
    public boolean splitLinkAndClick = false;

    public interface HrefOnClickListener {
        /**
         * 点击回调接口
         */
        void onLinkClick(View view, MyURLSpan myURLSpan);
    }

    public class MyURLSpan extends ClickableSpan {
        public String url;
        public Context context;
        public View view;
        /**
         * Offsets of the link within the text it was built from; getLinkText cuts the link text
         * with them.
         */
        public int start, end;
        /**
         * -1 selects DEFAULT_LINK_COLOR, 0 leaves the paint's color untouched, and any other value
         * is used as the link color. Because -1 equals opaque white, passing white yields the
         * default color.
         */
        public int textColor = -1;
        public boolean underline;

        public MyURLSpan(String url, Context context, View view, int start, int end, boolean underline) {
            super();
            this.context = context;
            this.url = url;
            this.view = view;
            this.start = start;
            this.end = end;
            this.underline = underline;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        @Override
        public void onClick(final View view) {
            // Every span reports to the enclosing view's listener and passes itself, so the
            // listener can read url and offsets. With no listener the click does nothing.
            if (HrefTextView.this.clickListener != null) {
                HrefTextView.this.clickListener.onLinkClick(view, MyURLSpan.this);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (this.textColor == -1) {
                ds.setColor(DEFAULT_LINK_COLOR);
            } else if (this.textColor == 0) {
                //根据需求  此处不显示 链接的颜色
            } else {
                ds.setColor(this.textColor);
            }
            ds.setUnderlineText(this.underline);
        }
    }

    public HrefTextView(Context context) {
        super(context);
        this.attachContext(context);
    }

    public HrefTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attachContext(context);
    }

    public HrefTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attachContext(context);
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            //在setTextIsSelectable后文字应该可以选择
            //但在文字左右两端经常能选中一个字，此处手动判断一次处理
            if (isTextSelectable()) {
                int sStart = getSelectionStart();
                int sEnd = getSelectionEnd();
                if (sStart >= 0 && sEnd >= 0) {
                    if (sStart != sEnd && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        // 重新赋值文字来清除选择
                        CharSequence nText = getText();
                        setText(null);
                        setText(nText);
                    }
                } else {
                    //手动设置光标，值是否正确待验证
                    Selection.setSelection((Spannable) getText(), getText().length());
                }
            }
        } catch (Exception e) {
        }
        // Any exception in the selection step is ignored, and the event is always passed on to the
        // superclass.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果不需要分離文字選擇跟點擊事件 就直接實現一個span 點擊事件可用
        if (!splitLinkAndClick) return super.onTouchEvent(event);
        // In split mode a touch on a span consumes every action: ACTION_DOWN highlights the span's
        // range as a selection and ACTION_UP runs its onClick.
        ClickableSpan clickableSpan = getClickableSpanAt(event);
        int action = event.getActionMasked();
        if (clickableSpan != null) {
            if (action == MotionEvent.ACTION_UP) {
                clickableSpan.onClick(this);
            } else if (action == MotionEvent.ACTION_DOWN && getText() instanceof Spannable) {
                Spannable sText = (Spannable) getText();
                Selection.setSelection(sText, sText.getSpanStart(clickableSpan), sText.getSpanEnd(clickableSpan));
            }
            return true;
        }
        //外部设置释放 点击时比较干净的选择
        if (getText() instanceof Spannable
                && (action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_DOWN)) {
            Spannable sText = (Spannable) getText();
            Selection.removeSelection(sText);
        }
        //判断是否可以响应  点击事件
        if (!hasOnClickListeners()) return false;
        if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Nullable
    public final ClickableSpan getClickableSpanAt(MotionEvent event) {
        CharSequence sText = getText();
        Layout layout = getLayout();
        if (!(sText instanceof Spannable) || layout == null) return null;
        // Touch coordinates are moved into layout space by removing the total padding and adding
        // the scroll offset.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        if (y < layout.getLineTop(line) || y > layout.getLineBottom(line)) return null;
        // Points beyond the line's drawn extent are rejected, so a tap in the blank space after a
        // short line does not hit the span on its last character.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range returns the spans covering that offset; when several overlap, the
        // first one returned wins.
        ClickableSpan[] sSpan = ((Spannable) sText).getSpans(offset, offset, ClickableSpan.class);
        if (sSpan.length == 0) return null;
        return sSpan[0];
    }

    /**
     * 设置点击监听
     */
    public void setHrefOnClickListener(HrefOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置链接下划线样式
     */
    public void setUnderline(boolean underline) {
        this.underlined = underline;
    }

    /**
     * 设置文本信息
     */
    public void setText(CharSequence paramCharSequence, HrefTextView view) {
        // The text is set on this view, while the movement method and the fixed link color go to
        // the view passed in.
        super.setText(paramCharSequence, BufferType.NORMAL);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setLinkTextColor(Color.parseColor("#e1514c"));
    }

    public void setText (CharSequence paramCharSequence, View view) {
        super.setText(paramCharSequence, BufferType.NORMAL);
        this.applyLinkSpans(this.context, this, view, -1);
    }

    public void setText (CharSequence paramCharSequence, View view, int textColor) {
        super.setText(paramCharSequence, BufferType.NORMAL);
        this.applyLinkSpans(this.context, this, view, textColor);
    }

    public final void applyLinkSpans(final Context context, TextView view, View hrefTextView, int textColor) {
        // In split mode onTouchEvent does the hit testing, so no movement method is installed.
        if (!splitLinkAndClick) view.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence paramCharSequence = view.getText();
        // Text that is not Spannable when read here gets no MyURLSpan links.
        if (paramCharSequence instanceof Spannable) {
            int end = paramCharSequence.length();
            Spanned spanText = (Spannable) paramCharSequence;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(paramCharSequence);
            ForegroundColorSpan[] foregroundColorSpans = spanText.getSpans(0, end, ForegroundColorSpan.class);
            URLSpan[] urlSpans = spanText.getSpans(0, end, URLSpan.class);
            // All spans are removed from the copy and only foreground colors and links are put
            // back, so other span types such as text styles are dropped.
            spannableStringBuilder.clearSpans();
            boolean hasFColor = false;
            for (ForegroundColorSpan foregroundSpan : foregroundColorSpans) {
                spannableStringBuilder.setSpan(foregroundSpan, spanText.getSpanStart(foregroundSpan), spanText.getSpanEnd(foregroundSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                hasFColor = true;
            }
            for (URLSpan urlSpan : urlSpans) {
                String href = urlSpan.getURL();
                // A link is underlined when underlining is on for the view or when isLinkUrl
                // recognizes its href as a custom form.
                boolean underline = this.underlined || isLinkUrl(href);
                MyURLSpan httpURLSpan = new HrefTextView.MyURLSpan(href, context, hrefTextView, spanText.getSpanStart(urlSpan), spanText.getSpanEnd(urlSpan), underline);
                // 已有前景色时不再设置链接颜色
                if (hasFColor) {
                    httpURLSpan.setTextColor(0);
                } else {
                    httpURLSpan.setTextColor(textColor);
                }
                // The new span takes the old URLSpan's range; SPAN_EXCLUSIVE_INCLUSIVE makes text
                // inserted at the end of the range join the link.
                spannableStringBuilder.setSpan(httpURLSpan, spanText.getSpanStart(urlSpan), spanText.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            view.setText(spannableStringBuilder);
        }
    }

    public String getLinkText(View view, MyURLSpan urlSpan) {
        // Returns the displayed text between the span's stored offsets. If the text has since
        // become shorter than end, substring throws.
        String linkText = ((TextView) view).getText().toString().substring(urlSpan.start, urlSpan.end);
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]*$");
        String gohanText = "";
        for (int i = 0; i < linkText.length(); i++) {
            String gohan = linkText.substring(i, i + 1);
            boolean isChinese = pattern.matcher(gohan).find();
            if (isChinese) {
                gohanText = gohanText + gohan;
            }
        }
        return linkText;
    }

    /**
     * 判断是否是自定义链接
     */
    public static boolean isLinkUrl(String href) {
        boolean isLinkUrl = false;
        // Null or empty hrefs are never custom links. The two prefixes and the inline scheme must
        // start the href, while the fragment may appear anywhere in it.
        if (href == null || href.isEmpty()) {
            return isLinkUrl;
        }
        if (href.startsWith(CARRY_ON_PREFIX)
                || href.startsWith(CARRY_ON_PREFIX_HTTPS)
                || href.startsWith(CARRY_ON_INLINE_LINK_PREFIX)
                || href.contains(CARRY_ON_INLINE_LINK_FRAGMENT)) {
            isLinkUrl = true;
        }
        return isLinkUrl;
    }

    /***
     * 設置 點擊事件由本控件自行分發
     * @param splitLinkAndClick true 分離點擊與選擇事件
     */
    public void setSplitLinkAndClick(boolean splitLinkAndClick) {
        this.splitLinkAndClick = splitLinkAndClick;
    }
}
