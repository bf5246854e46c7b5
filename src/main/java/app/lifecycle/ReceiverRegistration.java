/*
 * Connects one connectivity listener to a shared receiver that is looked up by application
 * context. onStart adds the listener and registers the receiver if it is not registered yet.
 * onStop removes the listener and unregisters once the set is empty. Both lock the shared
 * instance, so concurrent starts and stops see one consistent registered flag.
 */
package app.lifecycle;

import android.content.Context;

import com.bumptech.glide.manager.ConnectivityMonitor;

public final class ReceiverRegistration implements ConnectivityMonitor {
    public final Context appContext;
    public final ConnectivityMonitor.ConnectivityListener listener;

    public ReceiverRegistration(Context context, ConnectivityMonitor.ConnectivityListener listener) {
        // The application context is kept instead of the given one, so this object never holds an
        // activity.
        appContext = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    public void onStop() {
        SharedReceiver receiver = SharedReceiver.getInstance(appContext);
        ConnectivityMonitor.ConnectivityListener listener = this.listener;
        synchronized (receiver) {
            receiver.listeners.remove(listener);
            if (receiver.registered && receiver.listeners.isEmpty()) {
                receiver.registration.unregister();
                receiver.registered = false;
            }
        }
    }

    @Override
    public void onStart() {
        SharedReceiver receiver = SharedReceiver.getInstance(appContext);
        ConnectivityMonitor.ConnectivityListener listener = this.listener;
        synchronized (receiver) {
            receiver.listeners.add(listener);
            if (!receiver.registered && !receiver.listeners.isEmpty()) {
                // Stores the result of register, so a failed registration leaves the flag false
                // and the next onStart tries again.
                receiver.registered = receiver.registration.register();
            }
        }
    }

    @Override
    public void onDestroy() {
    }
}
