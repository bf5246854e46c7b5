package app.crash.events;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The crash files' folders under one root: sessions/(one folder per session) and the three report folders. */
public class CrashFileDirectory {
    public final File sessionsDirectory;
    public final File reportsDirectory;
    public final File priorityReportsDirectory;
    public final File nativeReportsDirectory;

    public CrashFileDirectory(File root) {
        this.sessionsDirectory = makeDirectory(new File(root, "sessions"));
        this.reportsDirectory = makeDirectory(new File(root, "reports"));
        this.priorityReportsDirectory = makeDirectory(new File(root, "priority-reports"));
        this.nativeReportsDirectory = makeDirectory(new File(root, "native-reports"));
    }

    private static File makeDirectory(File directory) {
        directory.mkdirs();
        return directory;
    }

    public List<File> getReports() {
        return safeArrayToList(this.reportsDirectory.listFiles());
    }

    public List<File> getPriorityReports() {
        return safeArrayToList(this.priorityReportsDirectory.listFiles());
    }

    public List<File> getNativeReports() {
        return safeArrayToList(this.nativeReportsDirectory.listFiles());
    }

    public File getSessionDirectory(String sessionId) {
        return makeDirectory(new File(this.sessionsDirectory, sessionId));
    }

    public File getSessionFile(String sessionId, String fileName) {
        return new File(getSessionDirectory(sessionId), fileName);
    }

    /** A mutable list, empty for a null array (a folder that could not be listed). */
    public static <T> List<T> safeArrayToList(T[] array) {
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
