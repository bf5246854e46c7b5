package dravalio.draw.tutorials.howtodraw;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adclient.AdSettingsManager;
import adsdk.RequestConfig;
import dravalio.draw.pixel.monsters.R;

/**
 * Base of the tests that start the app: the real App (created by Robolectric before each test)
 * and AppActivity. Process-wide state that outlives Robolectric's per-test reset (FirebaseApp,
 * the ads SDK's settings) is cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void clearProcessState() {
        FirebaseApp.clearInstancesForTest();
        AdSettingsManager settings = AdSettingsManager.getInstance();
        settings.requestConfig = new RequestConfig(-1, -1, null, new ArrayList<>());
        settings.service = null;
        settings.initializing = false;
        settings.initialized = false;
    }

    public static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Starts AppActivity, with the given age stored first when it is above 0. */
    public static ActivityController<AppActivity> launch(int age) {
        if (age > 0) {
            app().preferences.sharedPreferences.edit().putInt("key_user_age", age).commit();
        }
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The fragment shown in the activity's container. */
    public static Fragment screen(AppActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** The texts of the visible text views under the given view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
