/*
 * Keeps one lifecycle state for a set of listeners and tells them of each start, stop and destroy.
 * The set holds listeners weakly, so a listener that nothing else references drops out without
 * removeListener. Each notify loop walks a snapshot copy, which lets a listener add or remove
 * listeners from inside its callback.
 */
package app.lifecycle;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

public class LifecycleRegistry implements Lifecycle {
    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap());
    public boolean destroyed;
    public boolean started;

    public void destroy() {
        destroyed = true;
        for (LifecycleListener listener : Util.getSnapshot(listeners)) {
            listener.onDestroy();
        }
    }

    public void start() {
        started = true;
        for (LifecycleListener listener : Util.getSnapshot(listeners)) {
            listener.onStart();
        }
    }

    @Override
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        // A listener added late is told the current state at once, and destroyed wins over started
        // because destroy never clears started.
        if (destroyed) {
            listener.onDestroy();
        } else {
            if (started) {
                listener.onStart();
            } else {
                listener.onStop();
            }
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public void stop() {
        started = false;
        for (LifecycleListener listener : Util.getSnapshot(listeners)) {
            listener.onStop();
        }
    }
}
