/*
 * Orders files by name in descending order by comparing the second argument's name with the
 * first's. For example, event0000000002 sorts before event0000000001.
 */
package app.crash.events;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class ReverseNameComparator implements Comparator {
    public static final ReverseNameComparator instance = new ReverseNameComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        File file = (File) second;
        File file2 = (File) first;
        Charset charset = EventFileStore.utf8;
        return file.getName().compareTo(file2.getName());
    }
}
