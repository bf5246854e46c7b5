// Stand-in for a GMS phenotype flag (not served). No phenotype provider exists on this device, so
// a flag reads as its default.
package app.measurement;

import android.net.Uri;

public final class MeasurementFlag {
    public final Uri uri;
    public final String name;
    private final Object defaultValue;

    MeasurementFlag(Uri uri, String name, Object defaultValue) {
        this.uri = uri;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        return defaultValue;
    }
}
