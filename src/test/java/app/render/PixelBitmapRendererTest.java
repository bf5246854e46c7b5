/*
 * Checks how the pixel renderer draws each step of a tutorial. A shadow Canvas records every
 * drawRect cell and paint colour per bitmap. The test pages through four steps, comparing colours,
 * grid lines and cell geometry.
 */
package app.render;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import app.tutorials.ContentFragment;
import app.tutorials.ContentFragmentTest;
import dravalio.draw.tutorials.howtodraw.AppTestCase;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

@Config(shadows = PixelBitmapRendererTest.Recorder.class)
public class PixelBitmapRendererTest extends AppTestCase {

    /** Legacy canvas that also keeps the cells drawn on each bitmap. */
    @Implements(Canvas.class)
    public static class Recorder extends ShadowLegacyCanvas {
        /**
         * Maps each bitmap to the canvas built on it, so the test can look up the recorder that
         * drew the image shown on screen.
         */
        static final Map<Bitmap, Recorder> ON = new ConcurrentHashMap<>();
        final List<RectF> cells = new ArrayList<>();
        final Set<Integer> colors = new TreeSet<>();

        @Implementation
        @Override
        protected void __constructor__(Bitmap bitmap) {
            // Calling the legacy constructor keeps its line-paint history, which the test also
            // reads.
            super.__constructor__(bitmap);
            ON.put(bitmap, this);
        }

        @Implementation
        protected void drawRect(RectF rect, Paint paint) {
            // A copy is stored so later changes to the caller's rect do not alter the recorded
            // cell.
            cells.add(new RectF(rect));
            colors.add(paint.getColor());
        }
    }

    @Test
    public void pixelStepsShowTheStepColourEarlierGreyLaterWhiteAndGridUntilTheLastPage() throws Exception {
        ContentFragment f = ContentFragmentTest.open(launch(20).get(), 3);
        // -1 is opaque white as an ARGB int.
        int ink = 0xFF222222, pink = 0xFFFF4081, grey = 0xFF888888, white = -1;
        List<Set<Integer>> steps = List.of(new TreeSet<>(List.of(ink, white)), new TreeSet<>(List.of(grey, pink)),
                new TreeSet<>(List.of(ink, pink)), new TreeSet<>(List.of(ink, pink)));
        for (int page = 0; page < 4; page++) {
            Bitmap b = ((BitmapDrawable) f.contentImage.getDrawable()).getBitmap();
            Recorder r = Recorder.ON.get(b);
            assertEquals(page + 1 + "/4", f.pageCounter.getText().toString());
            assertEquals(steps.get(page), r.colors);
            // Sixteen grid lines are drawn on every page except the last.
            assertEquals(page < 3 ? 16 : 0, r.getLinePaintHistoryCount());
            RectF cell = r.cells.get(0);
            assertEquals(13 + 1, r.cells.size());
            // Each cell is a seventh of the bitmap width. The first recorded cell starts one cell
            // plus a one-pixel gap from the left and the top, all within a one-pixel tolerance.
            assertEquals(b.getWidth() / 7f, cell.width(), 1);
            assertEquals(cell.width() + 1, cell.left, 1);
            assertEquals(cell.width() + 1, cell.top, 1);
            f.nextButton.performClick();
        }
    }
}
