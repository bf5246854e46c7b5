/*
 * Supplies the measurement safelist flags through a FlagFactory bound to the measurement content
 * URI. Both store flags are created once in the static initializer with default true and are read
 * again on every call. The collection event-safelist flag is created but its result is discarded,
 * and isEventSafelistEnabled always returns true.
 */
package app.measurement;

import android.net.Uri;

public final class MeasurementFlags implements FlagSource {
    public static final MeasurementFlag storeNullSafelistFlag;
    public static final MeasurementFlag storeSafelistFlag;

    static {
        Uri uri = FlagUris.contentUri("com.google.android.gms.measurement");
        FlagFactory factory = new FlagFactory(null, uri, true, false).prepare();
        factory.createFlag("measurement.collection.event_safelist", true);
        storeNullSafelistFlag = factory.createFlag("measurement.service.store_null_safelist", true);
        storeSafelistFlag = factory.createFlag("measurement.service.store_safelist", true);
    }

    @Override // app.measurement.FlagSource
    public final boolean isEventSafelistEnabled() {
        return true;
    }

    @Override // app.measurement.FlagSource
    public final boolean isStoreNullSafelistEnabled() {
        return ((Boolean) storeNullSafelistFlag.get()).booleanValue();
    }

    @Override // app.measurement.FlagSource
    public final boolean isStoreSafelistEnabled() {
        return ((Boolean) storeSafelistFlag.get()).booleanValue();
    }
}
