/*
 * Tests EventAdapter's JSON reading of ThreadData, including an unknown property and missing
 * required ones. It also checks the row check on a cursor and the mapping of integer codes to enum
 * names.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.MatrixCursor;
import android.util.JsonReader;
import app.os.FrameList;
import app.os.ThreadData;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;
import org.junit.Test;
import parsing.JsonParsing;

public class EventAdapterTest extends AppTestCase {
    static Object read(String json) throws Exception {
        // Wraps the string in an android.util.JsonReader and passes it to readEvent.
        return EventAdapter.instance.readEvent(new JsonReader(new StringReader(json)));
    }

    @Test
    public void readsThreadsCursorsAndEnumNames() throws Exception {
        StackTraceElement frame = new StackTraceElement("a.B", "run", "B.java", 12);
        StringWriter json = new StringWriter();
        JsonParsing.encoder.encode(new ThreadData("main", 4, new FrameList<>(List.of(frame))), json);
        // substring(1) drops the encoder output's opening brace, so an unknown nested property "x"
        // comes first. The reader must skip it and still read the encoded name, importance and
        // frame.
        ThreadData thread = (ThreadData) read("{\"x\":{\"y\":[1]}," + json.toString().substring(1));
        assertEquals("main 4 [a.B.run(B.java:12)]", thread.name + " " + thread.importance + " " + thread.frames);
        // The message lists both missing properties, importance then frames.
        assertEquals("Missing required properties: importance frames",
                assertThrows(IllegalStateException.class, () -> read("{\"name\":\"t\"}")).getMessage());

        MatrixCursor cursor = new MatrixCursor(new String[] {"c"});
        // hasRows is false for an empty cursor and true after one row is added.
        assertEquals(false, EventAdapter.instance.hasRows(cursor));
        cursor.addRow(new Object[] {1});
        assertEquals(true, EventAdapter.instance.hasRows(cursor));

        // Codes 1 to 3 map to DEFAULT, ACCEPT and DECLINE, and 0 gives null. For backoff, codes 1
        // and 2 map to EXPONENTIAL and LINEAR, and 3 gives null.
        assertEquals("DEFAULT ACCEPT DECLINE null", EventAdapter.actionName(1) + " " + EventAdapter.actionName(2) + " "
                + EventAdapter.actionName(3) + " " + EventAdapter.actionName(0));
        assertEquals("EXPONENTIAL LINEAR null", EventAdapter.backoffName(1) + " " + EventAdapter.backoffName(2) + " " + EventAdapter.backoffName(3));
    }
}
