package com.zennelor.utils;

import java.util.Calendar;

/**
 * Checks mainland resident ID card numbers: the 15-digit legacy form (region, YYMMDD birth date of
 * the 1900s, sequence) and the 18-digit form (region, YYYYMMDD birth date, sequence, check digit
 * 0-9 or X).
 */
public class IdCardUtil {

    /** First two digits: the province-level region. */
    private static final String[] PROVINCES = {
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91"};

    /** Weights of the first 17 digits in the check digit of an 18-digit number. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Check character by (weighted sum mod 11). */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * True for a valid 15-digit legacy number or a valid 18-digit number; anything else (null,
     * other lengths, a bad region, date or check digit) is false.
     */
    public static boolean validateIdCard15(String idCard) {
        if (idCard == null) {
            return false;
        }
        idCard = idCard.trim();
        if (idCard.length() == 15) {
            return idCard.matches("\\d{15}") && isProvince(idCard.substring(0, 2))
                    && isBirthday(1900 + Integer.parseInt(idCard.substring(6, 8)),
                    Integer.parseInt(idCard.substring(8, 10)), Integer.parseInt(idCard.substring(10, 12)));
        }
        if (idCard.length() == 18) {
            return validateIdCard18(idCard);
        }
        return false;
    }

    private static boolean validateIdCard18(String idCard) {
        if (!idCard.matches("\\d{17}[0-9Xx]") || !isProvince(idCard.substring(0, 2))) {
            return false;
        }
        if (!isBirthday(Integer.parseInt(idCard.substring(6, 10)), Integer.parseInt(idCard.substring(10, 12)),
                Integer.parseInt(idCard.substring(12, 14)))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    private static boolean isProvince(String code) {
        for (String province : PROVINCES) {
            if (province.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** A real calendar date from 1900 up to today. */
    private static boolean isBirthday(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        return !date.after(Calendar.getInstance());
    }
}
