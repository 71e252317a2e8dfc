package com.zalnolia.melrefen.common.util;

/**
 * Checks a bank card number before it is sent for payment: 13 to 19 digits (spaces allowed
 * between groups) whose last digit is the Luhn check digit of the others.
 */
public final class BankCardValidator {

    private BankCardValidator() {
    }

    public static boolean isValid(String cardNo) {
        if (cardNo == null) {
            return false;
        }
        String digits = cardNo.replace(" ", "");
        if (digits.length() < 13 || digits.length() > 19) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            int d = c - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
