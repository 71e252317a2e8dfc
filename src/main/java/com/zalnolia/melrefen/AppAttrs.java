package com.zalnolia.melrefen;

/**
 * The app's custom view attributes, for views that read them with obtainStyledAttributes.
 */
public final class AppAttrs {

    private AppAttrs() {
    }

    /**
     * Styleable arrays; each view reads its attributes by index in the declared order.
     */
    public static final class StyleableAttrs {

        private StyleableAttrs() {
        }

        public static final int[] EnhanceTabLayout = R.styleable.EnhanceTabLayout;
        public static final int[] MultipleStatusView = R.styleable.MultipleStatusView;
        public static final int[] PriceBarChartColumn = R.styleable.PriceBarChartColumn;
        public static final int[] TicketBookPersonView = R.styleable.TicketBookPersonView;
        public static final int[] circle = R.styleable.circle;
    }
}
