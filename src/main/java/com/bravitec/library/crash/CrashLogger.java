/*
 * Records uncaught exceptions for the thread that calls install. Before anything else runs, the
 * stack trace is written to a new file in a "logs" cache folder. The same thread and throwable are
 * then passed to the handler that was in place when this object was built. logDir is resolved on
 * the first crash and kept for later ones.
 */
package com.bravitec.library.crash;

import android.content.Context;

import com.bravitec.library.util2.DateFormats;
import com.bravitec.library.util2.StatusBarUtils;
import com.bravitec.library.util2.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class CrashLogger implements Thread.UncaughtExceptionHandler {
    private File logDir;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashLogger(Context context) {
        this.context = context;
        // Read before install swaps this object in, so it holds the calling thread's previous
        // handler, not this one.
        defaultHandler = Thread.currentThread().getUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        OutputStreamWriter w = null;
        try {
            w = new OutputStreamWriter(new FileOutputStream(nextLogFile()));
            ex.printStackTrace(new PrintWriter(w));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (w != null) {
                    w.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Runs after the writer is closed, so the trace is on disk first; it also runs when
        // writing failed.
        defaultHandler.uncaughtException(thread, ex);
    }

    // 同一时间已存在日志文件时，在文件名后追加序号
    private File nextLogFile() {
        if (logDir == null) logDir = StorageUtils.getDiskCacheDir(context,"logs");
        String dateTime = DateFormats.dateTimeFormat.format(StatusBarUtils.getCurrentTimeSeconds());
        int i = 0;
        while (true) {
            // For a time stamp S this tries S.log, then S1.log, S2.log and so on, until a name is
            // not yet on disk.
            String fileName = i == 0 ? dateTime + ".log" : dateTime + i + ".log";
            File file = new File(logDir, fileName);
            if (!file.exists()) return file;
            i++;
        }
    }

    public static void install(Context context) {
        // Only the calling thread gets this handler; other threads keep their own.
        Thread.currentThread().setUncaughtExceptionHandler(new CrashLogger(context));
    }
}
