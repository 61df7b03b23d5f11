/*
 * Regex checks for a phone number and a password; both methods throw on null input, since matcher
 * needs a string.
 */
package com.bravitec.HZQG.util;

import java.util.regex.Pattern;

public class Validators {

    /**
     * 11 digits: 1, then 3, 4, 5, 7 or 8, then nine more digits.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[34578]\\d{9}$");
    /**
     * 6 to 18 characters, none of them whitespace.
     */
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^[^\\s]{6,18}$");

    public static boolean isPhoneNumber(String phone) {
        return PHONE_PATTERN.matcher(phone).matches();
    }

    public static boolean isPassword(String password) {
        return PASSWORD_PATTERN.matcher(password).matches();
    }
}
