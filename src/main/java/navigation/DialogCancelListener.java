package navigation;

import android.content.DialogInterface;

/** A dialog button listener that does nothing; the dialog closes by itself. */
public final class DialogCancelListener implements DialogInterface.OnClickListener {
  public static final DialogCancelListener INSTANCE = new DialogCancelListener();

  @Override
  public void onClick(DialogInterface dialog, int which) {}
}
