package com.pelnora.util;

/**
 * Checks Chinese resident ID card numbers.
 */
public class IdCardUtil2 {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** An 18-character number whose last character matches its check code (x or X). */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dxX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == Character.toUpperCase(idCard.charAt(17));
    }
}
