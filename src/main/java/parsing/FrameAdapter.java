/*
 * Reads one JSON object into a StackTraceElement, taking the class, method, file and line keys in
 * any order and skipping any other key.
 */
package parsing;

import android.util.JsonReader;

import java.io.IOException;

/** Reads one stack frame as JsonParsing's encoder writes it. */
public final class FrameAdapter implements JsonParsing.ValueAdapter {
    public static final FrameAdapter INSTANCE = new FrameAdapter();

    @Override
    public Object readEvent(JsonReader reader) throws IOException {
        // Absent keys keep these values. Class and method start empty rather than null because
        // StackTraceElement rejects a null class or method name, and a file key dropped as null
        // reads back as null.
        String className = "";
        String method = "";
        String file = null;
        int line = -1;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "class":
                    className = reader.nextString();
                    break;
                case "method":
                    method = reader.nextString();
                    break;
                case "file":
                    file = reader.nextString();
                    break;
                case "line":
                    line = reader.nextInt();
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return new StackTraceElement(className, method, file, line);
    }
}
