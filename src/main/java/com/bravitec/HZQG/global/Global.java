package com.bravitec.HZQG.global;

import android.app.Application;

import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.network.SessionCookies;
import com.bravitec.library.Globals;
import com.bravitec.library.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app-wide state: the logged-in user, the session cookies and the version code the guide was
 * last shown for. Every change is written to StoragePaths.globalDataFile, and {@link #init} reads
 * it back when the app starts, so a user stays logged in until the user is set to null. Settings
 * go to the key/value store the library shares, {@link Globals}.
 */
public class Global implements Serializable {

    private static final long serialVersionUID = 1L;

    public static Global global;

    private transient Application application;
    private transient File file;

    private User user;
    private SessionCookies token;
    /**
     * -1 until the guide has been shown once.
     */
    private int appVersionCode = -1;

    public static Global getGlobal() {
        return global;
    }

    /**
     * Restores the stored state, or starts empty when nothing readable is stored. Called once,
     * when the application is created.
     */
    public static void init(Application application) {
        Globals.getGlobal().init(application);
        StoragePaths.ensurePrivateDir(application);
        File file = new File(application.getCacheDir(), StoragePaths.globalDataFile);
        Global stored = null;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                stored = (Global) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                e.printStackTrace();
            }
        }
        if (stored == null) {
            stored = new Global();
        }
        stored.application = application;
        stored.file = file;
        global = stored;
    }

    private synchronized void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Application getApplication() {
        return application;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        save();
    }

    public SessionCookies getToken() {
        return token;
    }

    public void setToken(SessionCookies token) {
        this.token = token;
        save();
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
        save();
    }

    /**
     * The stored value, or null when the key was never set.
     */
    public Object getGlobalData(String key) {
        return Globals.getGlobal().getGlobalData(key);
    }

    public Object getGlobalData(String key, Object defaultValue) {
        return Globals.getGlobal().getGlobalData(key, defaultValue);
    }

    /**
     * value is a Boolean, Integer, Long, Float or String.
     */
    public void setGlobalData(String key, Object value) {
        Globals.getGlobal().setGlobalData(key, value);
    }
}
