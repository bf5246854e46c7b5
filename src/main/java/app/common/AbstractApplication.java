package app.common;

import android.app.Application;
import android.content.SharedPreferences;

import app.preferences.PreferenceStore;
import app.routing.Navigation;

import com.google.firebase.FirebaseApp;

/**
 * Base of the application class: holds the preferences and the navigation router shared by the
 * activities, and counts each start as a launch.
 */
public abstract class AbstractApplication extends Application {
    public PreferenceStore preferences;
    public final Navigation navigation = new Navigation();

    @Override
    public void onCreate() {
        super.onCreate();
        // Before App reads it: the host may run the Firebase init provider only after onCreate.
        FirebaseApp.initializeApp(this);
        preferences = new PreferenceStore(this);
        // The rating row of the tutorials list waits for this count.
        SharedPreferences prefs = preferences.sharedPreferences;
        prefs.edit().putInt("key_preference_launch_count",
                prefs.getInt("key_preference_launch_count", 0) + 1).apply();
    }
}
