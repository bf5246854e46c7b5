// Stand-in for GMS phenotype's content-URI helper (not served): the provider URI of a package's
// flags.
package app.measurement;

import android.net.Uri;

public final class FlagUris {
    private FlagUris() {
    }

    public static Uri contentUri(String packageName) {
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
