/*
 * Wraps a focus listener so that a view's text loses its whitespace when the view loses focus,
 * then passes the event on.
 */
package com.zalnolia.hnairlib.utils;

import android.view.View;

class ViewUtils$2 implements View.OnFocusChangeListener {
 public View.OnFocusChangeListener wrappedListener;
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (!hasFocus) {
                // Runs before the wrapped listener, so that listener sees the trimmed text.
                ViewUtils.trimTextView(view);
            }

            if (wrappedListener != null) {
                wrappedListener.onFocusChange(view, hasFocus);
            }
        }
    
}
