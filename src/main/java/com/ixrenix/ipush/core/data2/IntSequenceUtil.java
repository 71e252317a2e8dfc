/*
 * Helpers for small one-based integer sequences.
 */
package com.ixrenix.ipush.core.data2;

public final class IntSequenceUtil {

    public static final int[] SEQUENCE_1_TO_10 = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Copies the first count values, so 7 gives 1 to 7. A count above 10 or below 0 throws.
     */
    public static int[] copySequence(int count) {
        int[] ints = new int[count];
        System.arraycopy(SEQUENCE_1_TO_10, 0, ints, 0, count);
        return ints;
    }

    /**
     * Turns a one-based order into a zero-based index, so 3 gives 2. Order 0 throws a
     * NullPointerException.
     */
    public static int toIndex(int order) {
        if (order == 0) {
            throw null;
        }
        return order - 1;
    }

}
