/*
 * Runs the stored action when the dialog button is pressed, whatever the button or dialog; the
 * action's return value is ignored.
 */
package navigation;

import android.content.DialogInterface;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;

/** A dialog button listener that runs the given action. */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {
  @NonNull public final Function0<?> action;

  public DialogConfirmListener(@NonNull Function0<?> action) {
    this.action = action;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    action.invoke();
  }
}
