package tracking;

/** Tracker of the cursor queries; CursorSource holds the one instance. */
public final class QueryTracker {
}
