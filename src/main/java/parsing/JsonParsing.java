/*
 * Holds one shared JSON encoder for crash events and a reader that turns a JSON array into a
 * FrameList, calling the given adapter once per element. The encoders nest: an event writes its
 * thread, the thread writes its frames, and each frame writes the four keys FrameAdapter reads
 * back.
 */
package parsing;

import android.util.JsonReader;

import app.os.CrashReport;
import app.os.FrameList;
import app.os.ThreadData;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** JSON form of the crash report model: the encoder writes it, the adapters read it back. */
public final class JsonParsing {
    /**
     * ignoreNullValues leaves out null fields instead of writing JSON null, so a frame with no
     * file name has no file key.
     */
    public static final DataEncoder encoder = new JsonDataEncoderBuilder()
            .registerEncoder(CrashReport.Session.Event.class, (CrashReport.Session.Event event, ObjectEncoderContext context) -> context
                    .add("timestamp", event.timestamp)
                    .add("type", event.type)
                    .add("exceptionType", event.exceptionType)
                    .add("exceptionReason", event.exceptionReason)
                    .add("thread", event.thread))
            .registerEncoder(ThreadData.class, (ThreadData thread, ObjectEncoderContext context) -> context
                    .add("name", thread.name)
                    .add("importance", thread.importance)
                    .add("frames", thread.frames))
            .registerEncoder(StackTraceElement.class, (StackTraceElement frame, ObjectEncoderContext context) -> context
                    .add("class", frame.getClassName())
                    .add("method", frame.getMethodName())
                    .add("file", frame.getFileName())
                    .add("line", frame.getLineNumber()))
            .ignoreNullValues(true)
            .build();

    public interface ValueAdapter {
        Object readEvent(JsonReader reader) throws IOException;
    }

    /**
     * The adapter must consume exactly one whole element per call or the loop loses its place; an
     * empty array gives an empty FrameList.
     */
    public static FrameList readList(JsonReader reader, ValueAdapter adapter) throws IOException {
        List<Object> items = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            items.add(adapter.readEvent(reader));
        }
        reader.endArray();
        return new FrameList<>(items);
    }
}
