// Stand-in for GMS phenotype's flag factory (not served): makes flags read from one provider URI.
package app.measurement;

import android.net.Uri;

public final class FlagFactory {
    private final String prefix;
    private final Uri uri;

    public FlagFactory(String prefix, Uri uri, boolean skipOverrides, boolean directBootSafe) {
        this.prefix = prefix == null ? "" : prefix;
        this.uri = uri;
    }

    public FlagFactory prepare() {
        return this;
    }

    public MeasurementFlag createFlag(String name, boolean defaultValue) {
        return new MeasurementFlag(uri, prefix + name, defaultValue);
    }
}
