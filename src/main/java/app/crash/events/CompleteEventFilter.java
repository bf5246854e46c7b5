/*
 * Accepts only file names that start with "event" and do not end with "_", which leaves out the
 * priority event files that EventFileStore.persistEvent names with a trailing underscore.
 */
package app.crash.events;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class CompleteEventFilter implements FilenameFilter {
    public static final CompleteEventFilter eventFileFilter = new CompleteEventFilter();

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        Charset charset = EventFileStore.utf8;
        return name.startsWith("event") && !name.endsWith("_");
    }
}
