/*
 * Two small adapters share one class: one maps a Cursor to whether it has any rows, the other
 * reads a JSON object into a ThreadData. The static helpers turn integer codes into display names;
 * the option click listeners use actionName to log their state.
 */
package app.ui.listeners;

import android.database.Cursor;
import android.util.JsonReader;

import app.os.FrameList;
import app.os.ThreadData;

import parsing.FrameAdapter;
import parsing.JsonParsing;

import tracking.QueryTracker;

import com.google.firebase.encoders.DataEncoder;

import storage.CursorSource;

import java.io.IOException;
import java.util.Objects;

public final class EventAdapter implements JsonParsing.ValueAdapter, CursorSource.CursorMapper {

  /**
   * Both constants are instances of the same class, which has no fields.
   */
  public static final EventAdapter instanceAlt = new EventAdapter();

  public static final EventAdapter instance = new EventAdapter();

  @Override
  public Object hasRows(Object value) {
    Cursor cursor = (Cursor) value;
    QueryTracker tracker = CursorSource.TRACKER;
    return (cursor.getCount() > 0);
  }

  @Override
  public Object readEvent(JsonReader reader) throws IOException {
    DataEncoder logger = JsonParsing.encoder;
    Integer importance = null;
    String name = null;
    FrameList frames = null;
    reader.beginObject();
    while (reader.hasNext()) {
      String key = reader.nextName();
      Objects.requireNonNull(key);
      switch (key) {
        case "importance":
          importance = reader.nextInt();
          break;
        case "frames":
          // Each array element is read by FrameAdapter.INSTANCE through readList.
          frames = JsonParsing.readList(reader, FrameAdapter.INSTANCE);
          break;
        case "name":
          name = reader.nextString();
          Objects.requireNonNull(name, "Null name");
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    // Each missing key is appended with a leading space, so the message lists the names
    // space-separated after the colon.
    String missing = "";
    if (name == null) {
      missing = missing + " name";
    }
    if (importance == null) {
      missing = missing + " importance";
    }
    if (frames == null) {
      missing = missing + " frames";
    }
    if (!missing.isEmpty()) {
      throw new IllegalStateException("Missing required properties:" + missing);
    }
    return new ThreadData(name, importance, frames);
  }

  /**
   * Maps 1 to "EXPONENTIAL" and 2 to "LINEAR"; any other value gives the literal string "null".
   */
  public static String backoffName(int backoff) {
    if (backoff != 1) {
      if (backoff != 2) {
        return "null";
      } else {
        return "LINEAR";
      }
    } else {
      return "EXPONENTIAL";
    }
  }

  /**
   * Maps 1 to "DEFAULT", 2 to "ACCEPT" and 3 to "DECLINE"; any other value gives the literal
   * string "null".
   */
  public static String actionName(int action) {
    if (action != 1) {
      if (action != 2) {
        if (action != 3) {
          return "null";
        } else {
          return "DECLINE";
        }
      } else {
        return "ACCEPT";
      }
    } else {
      return "DEFAULT";
    }
  }
}
