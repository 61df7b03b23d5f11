package com.bravitec.HZQG.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class HtmlUtils {

    public static String stripTags(String html) {
        // Removes every span from "<" to the next ">". Only &nbsp; is decoded; other entities stay
        // as they are.
        return Pattern.compile("<[^>]*>").matcher(html)
                .replaceAll("").replace("&nbsp;", " ");
    }

    // cuts at a punctuation mark within the first 16 characters, otherwise at 16 characters
    public static String truncateSummary(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        final int maxLength = 16;
        char punctuations[] = {'。', '？', '?', '！', '!', '.', '，', ','};
        int punctuationIndex = -1;

        for (char punctuation : punctuations) {
            // Marks are tried in array order, and the search stops at the first one found within
            // 16 characters. It does not look for the earliest mark: in "好，很好。" the "。" at index 4
            // wins over the "，" at index 1.
            if (punctuationIndex != -1 && punctuationIndex <= maxLength) {
                break;
            }
            punctuationIndex = text.indexOf(punctuation);
        }

        if (punctuationIndex == -1 || punctuationIndex > maxLength) {
            if (text.length() > maxLength) {
                text = text.substring(0, maxLength);
            }
        } else {
            // The mark itself is dropped. A mark at index 16 gives the same 16 characters as a
            // plain cut.
            text = text.substring(0, punctuationIndex);
        }
        return text;
    }

}
