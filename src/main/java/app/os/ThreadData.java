package app.os;

/** A thread of an event: its name, importance (4 for the thread that threw) and stack frames. */
public final class ThreadData {
    public final String name;
    public final int importance;
    public final FrameList frames;

    public ThreadData(String name, int importance, FrameList frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
