package com.selnotro.common.util.idcard;

import com.zalnolia.hnairlib.utils.validator.IdCardValidator;

/**
 * Resident ID card numbers (18 characters, or the older 15 digits): whether one is valid, and the
 * holder's gender and birthday it holds. The order code's last digit (the 17th character, the 15th
 * of the older form) is odd for a man and even for a woman.
 */
public final class IdCardUtil {

    private IdCardUtil() {
    }

    public static boolean isValid(String idCard) {
        return IdCardValidator.isValid(idCard);
    }

    /** The detail of a valid number; null for any other text. */
    public static IdCardDetail parse(String idCard) {
        if (!isValid(idCard)) {
            return null;
        }
        String id = idCard.trim().toUpperCase();
        String birthday;
        int orderDigit;
        if (id.length() == 15) {
            birthday = "19" + id.substring(6, 12);
            orderDigit = id.charAt(14) - '0';
        } else {
            birthday = id.substring(6, 14);
            orderDigit = id.charAt(16) - '0';
        }
        return new IdCardDetail(orderDigit % 2 == 1 ? 1 : 2, birthday);
    }
}
