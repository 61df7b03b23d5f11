/*
 * Hashes a string with MD5 and returns the digest as a 32-character lowercase hex string, or an
 * empty string if the platform has no MD5 digest; a null input throws.
 */
package com.bravitec.library.uploadapk.hash;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final String TAG = Md5Utils.class.getSimpleName();

    private Md5Utils() {
        /* Protect from instantiations */
    }

    public static String md5(String s) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes());
            // Signum 1 reads the 16 digest bytes as a non-negative number, so a first byte above
            // 0x7f does not give a minus sign.
            BigInteger number = new BigInteger(1, hash);
            stringBuilder = new StringBuilder(number.toString(16));
            // toString(16) drops leading zeros: a digest starting with byte 0x0f gives 31 digits,
            // so one "0" is prefixed to reach 32.
            while (stringBuilder.length() < 32) {
                stringBuilder.insert(0, "0");
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "md5" + e.getMessage());
        }
        return stringBuilder.toString();
    }
}
