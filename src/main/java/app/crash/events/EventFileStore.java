/*
 * Stores crash-report events as JSON files in per-session directories and lists, reads, writes and
 * deletes report files through a CrashFileDirectory. persistEvent encodes an event and writes it
 * under a name built from a zero-padded counter. It then trims that session's non-priority event
 * files down to the configured maxEvents, oldest first. listSortedFiles puts priority and native
 * reports first, sorted together by descending name, and plain reports after them, sorted the same
 * way. The event counter starts at zero for each store instance and is shared by all sessions that
 * instance handles.
 */
package app.crash.events;

import android.util.Log;

import app.os.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public class EventFileStore {
    /**
     * Sorts names in descending order, so a higher counter or later name comes first.
     */
    public static final Comparator<? super File> reverseNameComparator;
    public static final parsing.JsonParsing transformer;
    /**
     * Every report, session and event path used here comes from this directory object.
     */
    public final CrashFileDirectory fileStore;
    public final config.SettingsProvider settings;
    public static final Charset utf8 = Charset.forName("UTF-8");
    /**
     * "event" (5 characters) plus the ten-digit counter is 15 characters, so comparing this prefix
     * ignores a trailing "_".
     */
    public static final int prefixLength = 15;
    public static final FilenameFilter eventPrefixFilter = EventPrefixFilter.eventPrefixFilter;
    /**
     * Atomic so that concurrent persistEvent calls each get a distinct number, even when they
     * target different sessions.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);

    static {
        transformer = new parsing.JsonParsing();
        reverseNameComparator = ReverseNameComparator.instance;
    }

    public EventFileStore(CrashFileDirectory crashFileDirectory, config.SettingsProvider settingsProvider) {
        this.fileStore = crashFileDirectory;
        this.settings = settingsProvider;
    }

    /**
     * The result of each delete is ignored, so a file that cannot be removed stays on disk without
     * any error being reported.
     */
    public final void deleteFiles(List<File> list) {
        Iterator<File> it = list.iterator();
        while (it.hasNext()) {
            it.next().delete();
        }
    }

    public final List<File> listSortedFiles() {
        ArrayList arrayList = new ArrayList();
        // Priority and native reports are merged before sorting, so their names interleave. Plain
        // reports are sorted on their own and appended, so each plain report comes after all of
        // them. For example, priority b and native c plus plain z give c, b, z.
        arrayList.addAll(this.fileStore.getPriorityReports());
        arrayList.addAll(this.fileStore.getNativeReports());
        Comparator<? super File> comparator = reverseNameComparator;
        Collections.sort(arrayList, comparator);
        List reportFiles = this.fileStore.getReports();
        Collections.sort(reportFiles, comparator);
        arrayList.addAll(reportFiles);
        return arrayList;
    }

    /**
     * Reads in 8192-byte chunks until read returns a non-positive count at end of stream, then
     * decodes all the bytes at once as UTF-8, so multi-byte characters split across chunks still
     * decode correctly.
     */
    public static String readFile(File file) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return new String(byteArrayOutputStream.toByteArray(), utf8);
        }
    }

    /**
     * FileOutputStream without append truncates any existing file, so the content replaces
     * whatever was there.
     */
    public static void writeFile(File file, String content) throws IOException {
        Charset charset = utf8;
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), charset)) {
            outputStreamWriter.write(content);
        }
    }

    public SortedSet<String> listSessionIds() {
        // The TreeSet removes duplicate names, and descendingSet returns them in reverse
        // lexicographic order.
        return new TreeSet(CrashFileDirectory.safeArrayToList(this.fileStore.sessionsDirectory.list())).descendingSet();
    }

    public void persistEvent(CrashReport.Session.Event event, String sessionId, boolean isPriority) {
        // The settings provider must be a SettingsController, or this cast throws
        // ClassCastException before anything is written.
        int maxEvents = ((config.SettingsController) this.settings).getSettings().sessionSettings.maxEvents;
        Objects.requireNonNull(transformer);
        com.google.firebase.encoders.DataEncoder encoder = parsing.JsonParsing.encoder;
        Objects.requireNonNull(encoder);
        StringWriter stringWriter = new StringWriter();
        // An IOException from encoding is swallowed, so whatever the writer holds, possibly
        // partial or empty JSON, is still written as the event.
        try {
            encoder.encode(event, stringWriter);
        } catch (IOException unused) {
        }
        String json = stringWriter.toString();
        // For example, counter value 42 becomes "0000000042", which gives "event0000000042", or
        // "event0000000042_" when isPriority is true.
        String format = String.format(Locale.US, "%010d", Integer.valueOf(this.eventCounter.getAndIncrement()));
        // A trailing "_" keeps the file out of the trimming below
        String fileName = "event" + format + (isPriority ? "_" : "");
        try {
            // A failed write is only logged. Trimming still runs on whatever files exist.
            writeFile(this.fileStore.getSessionFile(sessionId, fileName), json);
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
        }
        CrashFileDirectory crashFileDirectory = this.fileStore;
        CompleteEventFilter completeEventFilter = CompleteEventFilter.eventFileFilter;
        // Only complete (non-priority) event files are counted, so priority events never count
        // toward maxEvents and are never deleted here.
        List eventFiles = CrashFileDirectory.safeArrayToList(crashFileDirectory.getSessionDirectory(sessionId).listFiles(completeEventFilter));
        // Ascending by the 15-character prefix, so the lowest counter, which is the oldest in this
        // store, comes first.
        Collections.sort(eventFiles, SessionPrefixComparator.instance);
        // Delete the oldest event files until no more than maxEvents remain
        int size = eventFiles.size();
        Iterator it = eventFiles.iterator();
        while (it.hasNext()) {
            // For example, 12 files with maxEvents 10 deletes the first two files in sorted order
            // and returns when size reaches 10.
            if (size <= maxEvents) {
                return;
            }
            CrashFileDirectory.deleteFile((File) it.next());
            size--;
        }
    }
}
