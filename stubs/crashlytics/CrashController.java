// Stand-in for the Firebase Crashlytics SDK's controller (not served): it keeps the current
// session's id and hands recorded events to the app's own event store.
package crashlytics;

import android.content.Context;

import app.crash.events.CrashFileDirectory;
import app.crash.events.EventFileStore;

import config.SettingsController;

import java.io.File;
import java.util.Locale;

public final class CrashController {
    /** Non-priority events kept per session. */
    public static final int MAX_EVENTS = 8;

    public final BackgroundWorker worker = new BackgroundWorker();
    public final EventFileStore eventStore;
    public final String sessionId;

    public CrashController(Context context) {
        CrashFileDirectory files = new CrashFileDirectory(new File(context.getFilesDir(), "crashlytics"));
        this.eventStore = new EventFileStore(files, new SettingsController(MAX_EVENTS));
        // Hex of the start time, so later sessions sort after earlier ones.
        this.sessionId = String.format(Locale.US, "%016x", System.currentTimeMillis());
    }
}
