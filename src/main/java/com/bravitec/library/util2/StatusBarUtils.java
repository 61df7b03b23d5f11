/*
 * Switches the status bar to dark icons on ROMs that expose vendor window flags and reports which
 * path worked. It tries MIUI's extra-flags method by reflection first, then Meizu's LayoutParams
 * fields. It also detects MIUI by reading the system build.prop and stores a positive answer in
 * shared preferences. The TYPE values are both the dark-mode return codes and the stored ROM type.
 */
package com.bravitec.library.util2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import cn.fxlcy.anative.Native;

import com.bravitec.library.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtils {

    /**
     * Public and not final, so any caller could reassign them.
     */
    public static int TYPE_MIUI = 1, TYPE_MEIZU = 2, TYPE_DEFAULT = 0;

    public static long getCurrentTimeSeconds() {
        // The value comes straight from the Native library call.
        return Native.system_currentTimeSeconds();
    }

    /**
     * 设置Miui状态栏黑色字体模式
     */
    public static boolean setMiuiDarkMode(Window window, boolean enable) {
        boolean result = false;
        if (window != null) {
            // Uses the window's runtime class, so a method that exists only on the ROM's window
            // subclass can still be found.
            Class clazz = window.getClass();
            try {
                // On ROMs without this class the exception is caught and false is returned. That
                // false is what sends setStatusBarDarkMode on to the Meizu attempt.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the argument to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParams);
                // Takes (value, mask). Passing the flag as both sets the bit; passing 0 with the
                // flag as mask clears only that bit.
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (enable) {
                    //状态栏透明且黑色字体
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    setExtraFlags.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置Meizu状态栏黑色字体模式
     */
    public static boolean setMeizuDarkMode(Window window, boolean enable) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Looked up on the platform LayoutParams class. Where either field is missing,
                // NoSuchFieldException makes the method return false.
                Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                field.setAccessible(true);
                meizuFlagsField.setAccessible(true);
                // Null receiver because the flag is static. meizuFlags, by contrast, is read from
                // this window's own params.
                int darkFlag = field.getInt(null);
                int oldFlags = meizuFlagsField.getInt(lp);
                //开启通知栏黑色字体模式
                if (enable) {
                    oldFlags |= darkFlag;
                } else {
                    //关闭通知栏黑色字体模式
                    oldFlags = ~darkFlag & oldFlags;
                }
                meizuFlagsField.setInt(lp, oldFlags);
                // The changed params take effect only once they are handed back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置状态栏黑色字体图标，
     * 适配4.4以上版本MIUI、Flyme
     */
    public static int setStatusBarDarkMode(Activity activity) {
        // Below KitKat nothing is tried. MIUI is tried first, so it decides the result whenever
        // both would succeed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // MIUI
            if (setMiuiDarkMode(activity.getWindow(), true)) {
                return TYPE_MIUI;
            }

            // Meizu
            if (setMeizuDarkMode(activity.getWindow(), true)) {
                return TYPE_MEIZU;
            }
        }

        return TYPE_DEFAULT;
    }

    public static boolean isMiuiRom(Context context) {
        boolean isMIUI;

        SystemPrefs sp = SystemPrefs.getInstance();
        // A stored answer wins. Only TYPE_MIUI is ever saved, so on other devices build.prop is
        // read again on every call.
        if (sp.hasSavedType(context)) {
            isMIUI = sp.getSavedType(context) == TYPE_MIUI;
        } else {
            Properties properties = new Properties();
            try {
                // If the file cannot be read, the method returns false without storing anything.
                properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // Any one of the three MIUI property keys is enough.
            isMIUI = properties.getProperty("ro.miui.ui.version.code", null) != null
                    || properties.getProperty("ro.miui.ui.version.name", null) != null
                    || properties.getProperty("ro.miui.internal.storage", null) != null;
            if (isMIUI) {
                sp.saveType(context, TYPE_MIUI);
            }
        }

        return isMIUI;
    }

    /**
     * Single-value store: the preferences file name and the key are the same string.
     */
    private static class SystemPrefs {
        private static final String SAVED_SYSTEM = "sp_system";

        private static SystemPrefs instance;

        private static SystemPrefs getInstance() {
            if (instance == null) {
                instance = new SystemPrefs();
            }

            return instance;
        }

        public boolean hasSavedType(Context context) {
            return getPreferences(context).contains(SAVED_SYSTEM);
        }

        public void saveType(Context context, int type) {
            getPreferences(context).edit().putInt(SAVED_SYSTEM, type).apply();
        }

        public int getSavedType(Context context) {
            return getPreferences(context).getInt(SAVED_SYSTEM, TYPE_DEFAULT);
        }

        private SharedPreferences getPreferences(Context context) {
            StoragePaths.ensurePrivateDir(context);
            return context.getSharedPreferences(SAVED_SYSTEM, Context.MODE_PRIVATE);
        }
    }
}
