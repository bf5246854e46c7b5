/*
 * One click handler class that serves two unrelated buttons, chosen by kind: one reports a "no
 * item" selection to a HorizontalImageListLayout, the other opens the more-apps screen from an
 * AppActivity.
 */
package app.ui.listeners;

import android.view.View;

import app.moreapps.MoreAppsScreen;

import app.navigation.DialogRequest;

import kotlin.jvm.functions.Function2;

import laa.code.base.common.ui.views.HorizontalImageListLayout;

import kotlin.jvm.internal.Intrinsics;

import dravalio.draw.tutorials.howtodraw.AppActivity;

public final class SwitchClickListener implements View.OnClickListener {

  public final Object target;

  // Selects which click action runs and how target is interpreted.
  public final int kind;

  public SwitchClickListener(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.kind) {
      // Kind 0 expects target to be a HorizontalImageListLayout; the listener gets position -1
      // instead of a real item index.
      case (0): {
        HorizontalImageListLayout layout = (HorizontalImageListLayout) this.target;
        int defaultId = HorizontalImageListLayout.DEFAULT_ID;
        Intrinsics.checkNotNull(layout, "this$0");
        Function2 listener = layout.itemSelectionListener;
        if (listener != null) {
          listener.invoke(layout, -1);
        }
        return;
      }
      // Every kind other than 0 expects target to be an AppActivity; a target of the wrong type
      // fails with ClassCastException at the cast.
      default: {
        AppActivity navigation = (AppActivity) this.target;
        MoreAppsScreen defaultTarget = MoreAppsScreen.INSTANCE;

        navigation.navigateTo(new DialogRequest(null, defaultTarget, true));
      }
    }
  }
}
