/*
 * Orders files ascending by the first 15 characters of their names, which is "event" plus the
 * ten-digit counter, so a trailing "_" does not affect order. A name shorter than 15 characters
 * makes substring throw StringIndexOutOfBoundsException.
 */
package app.crash.events;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class SessionPrefixComparator implements Comparator {
    public static final SessionPrefixComparator instance = new SessionPrefixComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        File file = (File) first;
        File file2 = (File) second;
        Charset charset = EventFileStore.utf8;
        String name = file.getName();
        int i = EventFileStore.prefixLength;
        return name.substring(0, i).compareTo(file2.getName().substring(0, i));
    }
}
