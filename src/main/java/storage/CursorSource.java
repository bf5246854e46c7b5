package storage;

import tracking.QueryTracker;

/** Reading results from database cursors. */
public final class CursorSource {
    public static final QueryTracker TRACKER = new QueryTracker();

    private CursorSource() {
    }

    /** Maps a cursor to a value. */
    public interface CursorMapper {
        Object hasRows(Object cursor);
    }
}
