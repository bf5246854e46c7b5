/*
 * Exercises the file store behind crash events. persistEvent names each file event plus a
 * ten-digit index, marks the flagged event with a trailing underscore and trims older plain events
 * to the settings limit. The listing methods order report files and session folders, and writeFile
 * and readFile round-trip UTF-8 text.
 */
package app.crash.events;

import static app.crash.events.EventFileStore.readFile;
import static app.crash.events.EventFileStore.writeFile;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import app.os.CrashReport.Session.Event;
import app.os.FrameList;
import app.os.ThreadData;
import config.SettingsController;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EventFileStoreTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The timestamp doubles as the single frame's line number, so each file's JSON can be checked
     * against its index.
     */
    static Event event(long t) {
        return new Event(t, "error", "E", "m", new ThreadData("main", 4, new FrameList<>(List.of(new StackTraceElement("A", "f", "A.java", (int) t)))));
    }

    static String names(List<File> files) {
        return files.stream().map(File::getName).collect(Collectors.toList()).toString();
    }

    @Test
    public void persistEventNamesFilesAndKeepsNewestPlainEvents() throws Exception {
        // Runs once with a limit of two and once with zero. Event 4 is the flagged one. With two,
        // plain events 2 and 3 (indexes 1 and 2) survive besides it; with zero, only the flagged
        // file is left.
        for (int max : new int[] {2, 0}) {
            EventFileStore store = new EventFileStore(new CrashFileDirectory(tmp.newFolder()), new SettingsController(max));
            for (int i = 1; i <= 4; i++) store.persistEvent(event(i), "s1", i == 4);
            File dir = store.fileStore.getSessionDirectory("s1");
            List<File> files = Arrays.asList(dir.listFiles());
            // listFiles gives no order, so the names are sorted before comparing.
            files.sort(null);
            assertEquals(max == 2 ? "[event0000000001, event0000000002, event0000000003_]" : "[event0000000003_]", names(files));
            for (File f : files) {
                // Characters 5 to 15 are the ten index digits after event. Index 0 holds the event
                // with timestamp 1, so the timestamp is the index plus one.
                int n = Integer.parseInt(f.getName().substring(5, 15)) + 1;
                assertEquals(String.format("{\"timestamp\":%d,\"type\":\"error\",\"exceptionType\":\"E\",\"exceptionReason\":\"m\",\"thread\":{\"name\":\"main\","
                        + "\"importance\":4,\"frames\":[{\"class\":\"A\",\"method\":\"f\",\"file\":\"A.java\",\"line\":%d}]}}", n, n), readFile(f));
            }
        }
    }

    @Test
    public void listsReportsAndSessionsReadsWritesAndDeletes() throws Exception {
        CrashFileDirectory dir = new CrashFileDirectory(tmp.getRoot());
        EventFileStore store = new EventFileStore(dir, null);
        for (String n : "1p 3p 2n 1r 2r".split(" ")) {
            File folder = n.endsWith("p") ? dir.priorityReportsDirectory : n.endsWith("n") ? dir.nativeReportsDirectory : dir.reportsDirectory;
            new File(folder, n).createNewFile();
        }
        List<File> files = store.listSortedFiles();
        // Priority and native files come first, merged and ordered by name from highest to lowest,
        // then the plain reports in the same descending order.
        assertEquals("[3p, 2n, 1p, 2r, 1r]", names(files));
        for (String s : "s1 s3 s2".split(" ")) dir.getSessionDirectory(s);
        assertEquals("[s3, s2, s1]", store.listSessionIds().toString());
        File f = new File(tmp.getRoot(), "f");
        // Writing a long text and then a shorter one shows that the second write replaces the file
        // rather than leaving the old tail.
        writeFile(f, "longer text first");
        writeFile(f, "héllo ✓");
        assertArrayEquals("héllo ✓".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(f.toPath()));
        assertEquals("héllo ✓", readFile(f));
        writeFile(f, "");
        assertEquals("", readFile(f));
        store.deleteFiles(files);
        assertEquals("[]", names(store.listSortedFiles()));
    }
}
