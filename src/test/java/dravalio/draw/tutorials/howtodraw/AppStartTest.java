/*
 * Starts AppActivity through AppTestCase.launch twice. With no stored age it expects the
 * age-selection fragment, with 99 ages in its list and the accept text on screen. With age 20
 * stored it expects the tutorials fragment instead.
 */
package dravalio.draw.tutorials.howtodraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import app.tutorials.AgeSelectionFragment;
import app.tutorials.TutorialsFragment;

import org.junit.Test;

import dravalio.draw.pixel.monsters.R;

public class AppStartTest extends AppTestCase {

    @Test
    public void firstLaunchShowsTheAgeScreenAndAStoredAgeTheTutorials() {
        AppActivity activity = launch(0).get();
        assertTrue(screen(activity) instanceof AgeSelectionFragment);
        RecyclerView ages = activity.findViewById(R.id.recyclerView);
        assertEquals(99, ages.getAdapter().getItemCount());
        assertTrue(texts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.accept)));

        activity = launch(20).get();
        assertTrue(screen(activity) instanceof TutorialsFragment);
    }
}
