/*
 * Checks Validators on one valid input and a few invalid ones each: phone numbers by length and
 * second digit, passwords by length and spaces.
 */
package com.bravitec.HZQG;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravitec.HZQG.util.Validators;
import org.junit.Test;

/** The phone and password rules that registration, login and the password screens rest on. */
public class ValidatorsTest {

    @Test
    public void phoneNeedsElevenDigitsWithAKnownSecondDigit() {
        assertTrue(Validators.isPhoneNumber("13812345678"));
        // Differs from the valid number only in the second digit.
        assertFalse(Validators.isPhoneNumber("12812345678"));
        // Ten digits, one short.
        assertFalse(Validators.isPhoneNumber("1381234567"));
    }

    @Test
    public void passwordIsSixToEighteenCharactersWithoutSpaces() {
        assertTrue(Validators.isPassword("abc123"));
        // Five characters, one below the minimum.
        assertFalse(Validators.isPassword("abc12"));
        // Eight characters, but the space makes it fail.
        assertFalse(Validators.isPassword("abc 1234"));
        // Nineteen characters, one past eighteen.
        assertFalse(Validators.isPassword("a234567890123456789"));
    }
}
