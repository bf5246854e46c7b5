/*
 * Lifecycle contract for ad controllers: attach, resume, pause and destroy.
 */
package app.ads;

import android.app.Activity;

public abstract interface AdLifecycle {
    void destroy();
    void resume();
    void pause();
    void attach(Activity activity);
}
