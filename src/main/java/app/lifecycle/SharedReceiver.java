/*
 * Keeps one process-wide broadcast receiver for connectivity changes and passes each change on to
 * a set of Glide connectivity listeners. getInstance builds the singleton lazily with
 * double-checked locking. The inner Registration registers itself with the system and remembers
 * the last known state. On each broadcast it notifies the listeners only when the connected state
 * has flipped.
 */
package app.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bumptech.glide.manager.ConnectivityMonitor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One connectivity receiver per process, shared by every ReceiverRegistration. Callers change
 * listeners and registered while holding this object's lock.
 */
public final class SharedReceiver {
    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile SharedReceiver instance;

    public final Set<ConnectivityMonitor.ConnectivityListener> listeners = new HashSet<>();
    public boolean registered;
    public final Registration registration;

    private SharedReceiver(Context context) {
        registration = new Registration(context);
    }

    public static SharedReceiver getInstance(Context context) {
        if (instance == null) {
            synchronized (SharedReceiver.class) {
                if (instance == null) {
                    // The application context keeps no activity alive for the life of the process;
                    // the first caller's context is used, and later contexts are ignored.
                    instance = new SharedReceiver(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final class Registration extends BroadcastReceiver {
        private final Context context;
        private volatile boolean connected;

        Registration(Context context) {
            this.context = context;
        }

        /** Registers for connectivity changes; false when the system refuses the receiver. */
        public boolean register() {
            // Reading the state first gives onReceive a baseline, so a broadcast that reports the
            // unchanged state notifies nobody.
            connected = isConnected();
            try {
                context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }

        public void unregister() {
            context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean wasConnected = connected;
            connected = isConnected();
            if (wasConnected == connected) {
                return;
            }
            List<ConnectivityMonitor.ConnectivityListener> copy;
            // Listeners are copied under the lock and called outside it, so a listener may add or
            // remove listeners without a ConcurrentModificationException and without holding the
            // lock.
            synchronized (SharedReceiver.this) {
                copy = new ArrayList<>(listeners);
            }
            for (ConnectivityMonitor.ConnectivityListener listener : copy) {
                listener.onConnectivityChanged(connected);
            }
        }

        private boolean isConnected() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info;
            try {
                info = manager.getActiveNetworkInfo();
            } catch (SecurityException e) {
                // Without the network-state permission the network is taken as connected.
                return true;
            }
            return info != null && info.isConnected();
        }
    }
}
