/*
 * Installs itself as the process-wide default handler for uncaught exceptions and remembers the
 * previous handler. On a crash it writes the stack trace to a timestamped file, then passes the
 * exception on. init must run with a context before any crash, because uncaughtException reads
 * mContext.
 */
package com.welravia.mediaConvergence.app;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获：把未捕获异常的堆栈写入files/crash目录下的文件，再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler one;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (one == null) {
            one = new CrashHandler();
        }
        return one;
    }

    public void init(Context context) {
        mContext = context;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File dir = new File(mContext.getFilesDir(), "crash");
        dir.mkdirs();
        // Millisecond resolution in the name keeps two crashes within the same second in separate
        // files.
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date()) + ".log";
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)))) {
            ex.printStackTrace(writer);
        } catch (Exception e) {
            Log.e("CrashHandler", "crash log not written", e);
        }
        // A failed write is only logged, so the previous handler still runs.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
