/*
 * Accepts every file name that starts with "event", including priority files ending in "_", which
 * CompleteEventFilter leaves out.
 */
package app.crash.events;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.charset.Charset;

public final class EventPrefixFilter implements FilenameFilter {
    public static final EventPrefixFilter eventPrefixFilter = new EventPrefixFilter();

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String name) {
        Charset charset = EventFileStore.utf8;
        return name.startsWith("event");
    }
}
