/*
 * OK action of the visibility hint dialog in ContentFragment.onViewCreated. It stores true under
 * the key that dialog checks, so the dialog is not shown on later opens.
 */
package app.tutorials;

import androidx.annotation.NonNull;

import app.preferences.PreferenceStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VisibilityDialogAction extends Lambda implements Function0 {
  @NonNull
  public final PreferenceStore preferences;

  public VisibilityDialogAction(@NonNull PreferenceStore preferences) {
    super(0);
    this.preferences = preferences;
  }

  @Override
  public Object invoke() {
    // apply updates the in-memory value at once and writes to disk in the background, so the next
    // check already reads true.
    preferences.sharedPreferences.edit().putBoolean(
        "key_preference_dialog_visibility_ui", true).apply();
    return Unit.INSTANCE;
  }
}
