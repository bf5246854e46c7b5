/*
 * A read-only random-access list over its own copy of the frames; AbstractList throws
 * UnsupportedOperationException for add, set and remove.
 */
package app.os;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

/** An immutable list of stack frames. */
public final class FrameList<E> extends AbstractList<E> implements RandomAccess {
    private final List<E> frames;

    public FrameList(List<E> frames) {
        // Because of the copy, later changes to the caller's list do not show up here.
        this.frames = new ArrayList<E>(frames);
    }

    @Override
    public E get(int index) {
        return this.frames.get(index);
    }

    @Override
    public int size() {
        return this.frames.size();
    }
}
