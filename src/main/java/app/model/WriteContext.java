/*
 * Mutable per-write state: a Frame of progress values, counters, and references to a cursor,
 * header, writer and encoder, all tied to one Sink fixed at construction. reset lets one context
 * be reused across writes.
 */
package app.model;

// -------------------------------------------------------------------------
// WRITE CONTEXT
// -------------------------------------------------------------------------
public final class WriteContext {

    // ---- Fields
    public final Frame frame = new Frame();
    public Cursor2 cursor;
    public Header header;
    public Writer writer;
    public Encoder encoder;
    /**
     * Final and set only by the constructor, so the sink stays the same across every reset.
     */
    public final Sink sink;
    public int count;
    public int offset;
    public int depth;

    public WriteContext(Sink sink) {
        this.sink = sink;
    }

    /**
     * Clears the Frame's fields in place rather than replacing it, since frame is final; cursor
     * and header keep their values.
     */
    public final void reset() {
        frame.count = 0;
        frame.position = 0L;
        frame.started = false;
        frame.complete = false;
        frame.data = null;
        count = 0;
        offset = 0;
        depth = 0;
        writer = null;
        encoder = null;
    }

    // ---- Types of the fields
    public static final class Frame {
        public int count;
        public long position;
        public boolean started;
        public boolean complete;
        public Object data;
    }

    public static final class Cursor2 {
    }

    public static final class Header {
    }

    public static final class Writer {
    }

    public static final class Encoder {
    }

    public interface Sink {
    }
}
