/*
 * Finds views that must exist, throwing when one is missing, and removes whitespace from TextView
 * text.
 */
package com.zalnolia.hnairlib.utils;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    /**
     * 查找当前View,如果为null,则抛出错误
     *
     * @param s 当前View
     * @return view
     */
    public static View requireView(View s) {
        if (s == null) {
            throw new IllegalArgumentException("View doesn't exist");
        } else {
            return s;
        }
    }

    /**
     * 层级查找
     *
     * @param id 资源id
     * @return View
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findRequiredView(View s, int id) {
        // Throws IllegalArgumentException if no view in s's hierarchy has the id; the cast is
        // unchecked, so a wrong T fails at the caller's assignment.
        return (T) requireView(s.findViewById(id));
    }

    public static String removeWhitespace(String str) {
        if (str != null) {
            // The pattern \s* removes every whitespace character, including those inside the text,
            // so "a b " becomes "ab".
            return str.replaceAll("\\s*", "");
        } else {
            return null;
        }
    }

    /**
     * 输入框失去焦点时候去掉空格
     * @param v View
     */
    public static void trimTextView(View v) {
        if (v instanceof TextView) {
            TextView textView = (TextView) v;
            // Views that are not TextViews are left unchanged.
            textView.setText(removeWhitespace(textView.getText().toString()));
        }
    }
}
