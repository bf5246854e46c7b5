package app.ads;

/**
 * The activity's side of the ad controller: told when a full-screen ad closes, and when one was
 * asked for but none is loaded.
 */
public interface AdListener {
    void onAdCompleted();
    void onAdNotReady();
}
