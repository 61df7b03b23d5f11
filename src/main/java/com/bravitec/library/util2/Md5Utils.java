/*
 * Hashes a string with MD5 and returns it as lowercase hex.
 */
package com.bravitec.library.util2;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private static final String TAG = Md5Utils.class.getSimpleName();

    private Md5Utils() { }

    /**
     * @param text the text to be MD5'ed
     * @return the MD5 value of the text
     */
    public static String md5(String text) {
        StringBuilder sb = new StringBuilder();

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text can hash differently
            // under another charset.
            byte[] digest = md.digest(text.getBytes());
            // Signum 1 keeps the value positive. toString(16) drops leading zeros, so the loop
            // pads back to 32 hex digits; a digest whose first nibble is 0 comes out at 31 digits
            // and gets one '0' prepended.
            BigInteger number = new BigInteger(1, digest);
            sb = new StringBuilder(number.toString(16));
            while (sb.length() < 32) {
                sb.insert(0, "0");
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the empty builder is returned.
            Log.e(TAG, "md5" + e.getMessage());
        }
        return sb.toString();
    }
}
