package app.tutorials;

import androidx.annotation.NonNull;

import settings.PreferenceStore;

/**
 * Stores the flag that keeps the visibility hint dialog from showing again. apply() writes the
 * value asynchronously.
 */
public final class VisibilityDialogAction extends m8.g_2 implements l8.a_2 {
  @NonNull
  public final PreferenceStore preferences;

  public VisibilityDialogAction(@NonNull PreferenceStore preferences) {
    super(0);
    this.preferences = preferences;
  }

  @Override
  public Object b() {
    preferences.sharedPreferences.edit().putBoolean(
        "key_preference_dialog_visibility_ui", true).apply();
    return d8.i_2.a;
  }
}
