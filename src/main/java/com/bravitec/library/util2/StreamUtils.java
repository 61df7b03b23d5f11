/*
 * Copies all bytes from one stream to another and reports whether the copy finished without an
 * IOException.
 */
package com.bravitec.library.util2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {

    public static boolean copyStream(InputStream inputStream, OutputStream outputStream, boolean closeStream) {
        boolean success = true;
        // Buffer of 1024 * 100 = 102,400 bytes.
        byte[] buffer = new byte[1024 * 100];
        try {
            int n;
            while ((n = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            // Closing is attempted in the finally block even after a failed copy. A close error is
            // only printed and does not change the returned value.
            if (closeStream) {
                try {
                    inputStream.close();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return success;
    }
}
