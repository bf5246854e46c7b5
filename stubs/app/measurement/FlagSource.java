// Stand-in for the GMS measurement interface that exposes its safelist flags (not served).
package app.measurement;

public interface FlagSource {
    boolean isEventSafelistEnabled();

    boolean isStoreNullSafelistEnabled();

    boolean isStoreSafelistEnabled();
}
