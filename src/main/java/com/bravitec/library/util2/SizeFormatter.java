/*
 * Formats a byte count as a two-decimal KB, MB, GB or TB string, dividing by 1024 at each step
 * until the value falls below 1024 of the next unit.
 */
package com.bravitec.library.util2;

import java.math.BigDecimal;

public class SizeFormatter {
    public static String formatSize(double size) {
        String fileSizeString;
        double kb = size / 1024;

        // format the size to KB, MB, GB.
        if (kb < 1) {
            // Anything under 1024 bytes, including 0 and negative sizes, shows as "0KB".
            fileSizeString = "0KB";
        } else {
            // 保留小数点后两位
            double mb = kb / 1024;
            if (mb < 1) {
                // Building from Double.toString rounds the digits as printed, with HALF_UP. For
                // example, 1536 bytes gives kb 1.5, shown as "1.50KB", and 1,572,864 bytes gives
                // "1.50MB".
                BigDecimal decimal = new BigDecimal(Double.toString(kb));
                fileSizeString = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gb = mb / 1024;
                if (gb < 1) {
                    BigDecimal decimal = new BigDecimal(Double.toString(mb));
                    fileSizeString = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double tb = gb / 1024;
                    if (tb < 1) {
                        BigDecimal decimal = new BigDecimal(Double.toString(gb));
                        fileSizeString = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // There is no larger unit, so big values stay in TB: 2048 TB shows as
                        // "2048.00TB".
                        BigDecimal decimal = new BigDecimal(tb);
                        fileSizeString = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }

            }
        }
        return fileSizeString;
    }
}
