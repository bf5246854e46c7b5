// Stand-in for the Firebase Crashlytics SDK's non-fatal recording task (not served): writes the
// exception as an event of the current session through the app's own EventFileStore.
package crashlytics;

import app.os.CrashReport;
import app.os.FrameList;
import app.os.ThreadData;

import java.util.Arrays;

public final class RecordExceptionTask implements Runnable {
    /** Importance of the thread that threw. */
    public static final int CRASHED_THREAD = 4;

    private final CrashController controller;
    private final long timeMillis;
    private final Throwable throwable;
    private final Thread thread;

    public RecordExceptionTask(CrashController controller, long timeMillis, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.timeMillis = timeMillis;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        ThreadData threadData = new ThreadData(this.thread.getName(), CRASHED_THREAD,
                new FrameList<>(Arrays.asList(this.throwable.getStackTrace())));
        CrashReport.Session.Event event = new CrashReport.Session.Event(this.timeMillis / 1000, "error",
                this.throwable.getClass().getName(), this.throwable.getMessage(), threadData);
        this.controller.eventStore.persistEvent(event, this.controller.sessionId, false);
    }
}
