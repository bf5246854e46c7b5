// Stand-in for the Firebase Crashlytics SDK's wrapper that runs a Runnable on its worker (not served).
package crashlytics;

import java.util.concurrent.Callable;

public final class WorkerTask implements Callable<Void> {
    private final Runnable task;

    public WorkerTask(BackgroundWorker worker, Runnable task) {
        this.task = task;
    }

    @Override
    public Void call() {
        this.task.run();
        return null;
    }
}
