// Stand-in for bither's libjpeg NativeUtil (JNI, not served by any registry): compresses with android.graphics.Bitmap instead of native libjpeg.
package net.bither.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class NativeUtil {

    /**
     * Writes the image at srcPath to dstPath as a JPEG of the given quality (0-100). When the
     * source cannot be decoded or the write fails, no file is left at dstPath.
     */
    public static void compressBitmap(String srcPath, String dstPath, int quality) {
        // An unreadable source writes nothing (Robolectric's decoder would give a blank bitmap).
        Bitmap bitmap = new File(srcPath).isFile() ? BitmapFactory.decodeFile(srcPath) : null;
        if (bitmap == null) {
            return;
        }
        boolean written;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(dstPath);
            written = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            written = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    written = false;
                }
            }
            bitmap.recycle();
        }
        if (!written) {
            new File(dstPath).delete();
        }
    }
}
