package com.zalnolia.melrefen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows one number (a day, a month, a year of the multi-trip dates) and flips to a new one:
 * {@link #flipTo(int)} turns the card over to the new number, {@link #showNumber(int)} shows it at once.
 */
public class FlipLayout extends FrameLayout {
    private static final long FLIP_DURATION_MS = 300;

    private final TextView numberView;
    private int number;

    public FlipLayout(Context context) {
        this(context, null);
    }

    public FlipLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        numberView = new TextView(context);
        numberView.setGravity(Gravity.CENTER);
        addView(numberView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Flips over to the number: the card turns away, changes and turns back. */
    public void flipTo(final int value) {
        if (value == number && numberView.getText().length() > 0) {
            return;
        }
        numberView.animate().cancel();
        numberView.animate().rotationX(90f).setDuration(FLIP_DURATION_MS / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                show(value);
                numberView.setRotationX(-90f);
                numberView.animate().rotationX(0f).setDuration(FLIP_DURATION_MS / 2).start();
            }
        }).start();
    }

    /** Shows the number at once, without the flip. */
    public void showNumber(int value) {
        numberView.animate().cancel();
        numberView.setRotationX(0f);
        show(value);
    }

    public int getNumber() {
        return number;
    }

    public TextView getNumberView() {
        return numberView;
    }

    private void show(int value) {
        number = value;
        numberView.setText(String.valueOf(value));
    }
}
