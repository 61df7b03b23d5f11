package com.bravitec.HZQG.global;

import com.bravitec.library.uploadapk.http.ApkUpdater;

import java.net.URI;

/**
 * The one setting for the server roots. By default every root is the host the app talks to. After
 * {@link #set(String)} with the root of one local server (e.g. "http://127.0.0.1:8080/"), each
 * root becomes a path prefix on it:
 * <pre>
 * https://www.service.example/        -> base + "service/"
 * https://www.learning-site.example/  -> base + "learning/"
 * https://www.protocol.example/       -> base + "protocol/"
 * https://www.vendor.example/         -> base + "vendor/"
 * http://192.168.1.101:8080/          -> base + "updater/"
 * </pre>
 * The system property "hzqg.server" is read once, when this class loads, as if passed to set.
 * Clients read the roots when they build their requests, so set is called before the first one;
 * set also hands the updater's root to ApkUpdater.
 */
public final class ServerRoots {

    private static final String SERVICE = "https://www.service.example/";
    private static final String LEARNING_SITE = "https://www.learning-site.example/";
    private static final String PROTOCOL = "https://www.protocol.example/";
    private static final String VENDOR = "https://www.vendor.example/";
    private static final String UPDATER = "http://192.168.1.101:8080/";

    /**
     * The local server's root, or null for the hosts above.
     */
    private static volatile String base;

    static {
        set(System.getProperty("hzqg.server"));
    }

    private ServerRoots() {
    }

    /**
     * Points every root at one server (its root, ending in "/"); null goes back to the hosts above.
     */
    public static void set(String serverRoot) {
        base = serverRoot;
        ApkUpdater.baseUrl = updater();
    }

    public static String service() {
        return base == null ? SERVICE : base + "service/";
    }

    public static String learningSite() {
        return base == null ? LEARNING_SITE : base + "learning/";
    }

    public static String protocol() {
        return base == null ? PROTOCOL : base + "protocol/";
    }

    public static String vendor() {
        return base == null ? VENDOR : base + "vendor/";
    }

    public static String vendorHost() {
        return URI.create(vendor()).getHost();
    }

    public static String updater() {
        return base == null ? UPDATER : base + "updater/";
    }
}
