/*
 * A single shared instance watches connectivity and tells registered listeners the current network
 * type. On API 24 and above it registers a ConnectivityManager NetworkCallback; below that it
 * registers a CONNECTIVITY_ACTION broadcast receiver. Both routes call notifyListeners, which
 * reads the state once and delivers it on the main thread. Listeners live in a lazily created list
 * guarded by the instance lock. The context passed to the first getInstance call is the one used
 * for registration.
 */
package com.bravitec.library.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

public class NetworkMonitor {

    private static NetworkMonitor instance;

    private ConnectivityManager connectivityManager;
    private ArrayList<NetworkListener> listeners;

    /**
     * Registration happens once, inside the creation lock. Contexts passed on later calls are
     * ignored.
     */
    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                    instance.initNetworkCallback(context);
                }
            }
        }
        return instance;
    }

    private void initNetworkCallback(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Uses a default NetworkRequest. onAvailable and onLost both trigger a fresh read of
            // the active network; the Network argument is not used.
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    notifyListeners();
                }

                @Override
                public void onLost(Network network) {
                    notifyListeners();
                }
            });
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver holds the monitor directly, so broadcasts reach this instance without a
            // lookup.
            context.registerReceiver(new ConnectivityReceiver(this), intentFilter);
        }
    }

    /**
     * A listener already present (by equals) is ignored. On API 24 and above a new listener first
     * gets the current state, synchronously on the calling thread, before it is added. Below that
     * it waits for the next broadcast.
     */
    public synchronized void addListener(NetworkListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (!listeners.contains(listener)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                listener.onNetworkChanged(getNetworkState());
            }
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(NetworkListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * The state is read while holding the instance lock. When a message is posted, delivery
     * happens later on the main thread, after the lock is released.
     */
    private synchronized void notifyListeners() {
        if (listeners != null && listeners.size() != 0) {
            final NetworkState state = getNetworkState();
            // Off the main thread, an anonymous main-looper Handler is created and sent one
            // message. Its dispatchMessage loops over the listeners. On the main thread the
            // listeners are called inline.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                new Handler(Looper.getMainLooper()) {
                    @Override
                    public void dispatchMessage(Message msg) {
                        // Loops over a copy, so a listener may add or remove listeners during its
                        // callback without a ConcurrentModificationException.
                        for (NetworkListener listener : new ArrayList<>(listeners)) {
                            listener.onNetworkChanged(state);
                        }
                    }
                }.obtainMessage().sendToTarget();
            } else {
                for (NetworkListener listener : new ArrayList<>(listeners)) {
                    listener.onNetworkChanged(state);
                }
            }
        }
    }

    // 0: none, 1: ethernet, 2: wifi, 3: mobile, 4: other
    public NetworkState getNetworkState() {
        // Example: a connected Wi-Fi network gives 2. An available but disconnected network, or no
        // active network at all, gives 0.
        int type = 0;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            int netType = networkInfo.getType();
            if (networkInfo.isConnectedOrConnecting()) {
                switch (netType) {
                    case ConnectivityManager.TYPE_WIFI:
                        type = 2;
                        break;

                    case ConnectivityManager.TYPE_ETHERNET:
                        type = 1;
                        break;

                    case ConnectivityManager.TYPE_MOBILE:
                        type = 3;
                        break;

                    default:
                        type = 4;
                }
            }
        }

        // The NetworkState constructor is private, so only this class creates instances and sets
        // type.
        NetworkState state = new NetworkState();
        state.type = type;
        return state;
    }

    public interface NetworkListener {
        void onNetworkChanged(NetworkState state);
    }

    /**
     * Every broadcast triggers a full notify. The intent's extras are not read.
     */
    private static class ConnectivityReceiver extends BroadcastReceiver {

        private NetworkMonitor networkMonitor;

        public ConnectivityReceiver(NetworkMonitor networkMonitor) {
            this.networkMonitor = networkMonitor;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            networkMonitor.notifyListeners();
        }
    }

    public static class NetworkState {
        private int type;

        private NetworkState() {
        }

        public int getType() {
            return type;
        }
    }
}
