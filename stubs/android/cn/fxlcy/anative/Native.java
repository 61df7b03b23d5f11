// Stand-in for cn.fxlcy's JNI class Native (native code, not served by any registry): the request signature's algorithm is unknown, so getHttpSign() gives an empty sign, which the stub backend does not check.
package cn.fxlcy.anative;

public class Native {

    public static String getHttpSign() {
        return "";
    }

    public static long system_currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
