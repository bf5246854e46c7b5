package dravalio.draw.tutorials.howtodraw;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The app's start under Robolectric (README's start command, not part of the test run): launches
 * the real App and AppActivity, with the age given as -Dstart.age stored first, prints the screen
 * shown and its texts, and writes target/start.png where the native graphics runtime loads.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        AppActivity activity = launch(Integer.getInteger("start.age", 0)).get();
        // Lets the images that Glide decodes off the main thread arrive before the screen is read.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(10);
            idle();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen: " + screen(activity).getClass().getSimpleName());
        System.out.println("Texts: " + texts(decor));
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // Glide's cross-fades start at the first draw and end a moment later, at a later draw.
            decor.draw(new Canvas(bitmap));
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            decor.draw(new Canvas(bitmap));
            File file = new File("target/start.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        }
    }
}
