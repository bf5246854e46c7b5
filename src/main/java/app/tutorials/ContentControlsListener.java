/*
 * Keeps ContentFragment's views in step with ContentState events. onControlsAnimate redraws every
 * control with animation. onContentChanged updates the page counter, reloads the image, and fades
 * the arrows or toggles the product list depending on the page. onFavoriteToggled adds or removes
 * the tutorial in the stored favorites list. Each handler first reads fragment.contentState, so
 * events that arrive before loading finishes or after onDestroyView are dropped. When the list
 * already holds 8 or more entries and an ad is ready, adding goes through a confirm dialog and
 * FavoriteAdConfirm instead of being saved directly.
 */
package app.tutorials;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import app.ads.AdManager;
import images.ImageLoader;
import app.navigation.ContentState;
import navigation.DialogCancelListener;
import navigation.DialogConfirmListener;
import app.overlay.ActivityHelper;
import app.preferences.PreferenceStore;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;

/**
 * Bridges ContentState callbacks to its fragment's views. Every handler does nothing while
 * contentState is null, which is before loading finishes or after onDestroyView.
 */
public final class ContentControlsListener implements ContentState.Listener {
  @NonNull public final ContentFragment fragment;

  public ContentControlsListener(@NonNull ContentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onControlsAnimate() {
    final ContentState contentState = fragment.contentState;
    if (contentState != null) {
      // Uses the same call LoadContentCoroutine makes when it first binds the content, but with
      // animation on.
      fragment.updateControls(
          contentState.visible,
          contentState.page,
          contentState.tutorial.getPageCount(),
          /* animate= */ true);
    }
  }

  @Override
  public void onContentChanged() {
    final ContentState contentState = fragment.contentState;
    if (contentState != null) {
      // The counter is one-based, so page 0 of a 5-page tutorial shows "1/5".
      ContentFragment.updatePageText(
          fragment, contentState.page + 1, contentState.tutorial.getPageCount());
      final ImageView contentImage = fragment.contentImage;
      Intrinsics.checkNotNull(contentImage);
      ImageLoader.load(contentState, contentImage);
      if (contentState.visible) {
        // Fade out the previous arrow-button on the first page
        if (contentState.page == 0) {
          final View previousBtn = fragment.previousButton;
          Intrinsics.checkNotNull(previousBtn);
          // Only the alpha of an already visible button changes here; whether it is VISIBLE at all
          // is decided by updateControls.
          if (previousBtn.getVisibility() == View.VISIBLE) {
            previousBtn.animate().alpha(0.0f).setDuration(300).start();
          }
          return;
        }
        // Fade out the next arrow-button and show image-list-layout on the last page
        if (contentState.page == contentState.tutorial.getPageCount() - 1) {
          final View nextBtn = fragment.nextButton;
          Intrinsics.checkNotNull(nextBtn);
          if (nextBtn.getVisibility() == View.VISIBLE) {
            nextBtn.animate().alpha(0.0f).setDuration(300).start();
          }
          final View imageListLayout = fragment.imageListLayout;
          Intrinsics.checkNotNull(imageListLayout);
          if (imageListLayout.getVisibility() != View.VISIBLE) {
            imageListLayout.setVisibility((View.VISIBLE));
          }
          return;
        }
        // Show arrow-buttons and hide image-list-layout
        final View previousBtn = fragment.previousButton;
        Intrinsics.checkNotNull(previousBtn);
        if (previousBtn.getVisibility() == View.VISIBLE) {
          // Restores full alpha so an arrow dimmed on the first or last page appears again once
          // the user moves to a middle page.
          previousBtn.animate().alpha(1.0f).setDuration(300).start();
        }
        final View nextBtn = fragment.nextButton;
        Intrinsics.checkNotNull(nextBtn);
        if (nextBtn.getVisibility() == View.VISIBLE) {
          nextBtn.animate().alpha(1.0f).setDuration(300).start();
        }
        final View imageListLayout = fragment.imageListLayout;
        Intrinsics.checkNotNull(imageListLayout);
        if (imageListLayout.getVisibility() != View.GONE) {
          imageListLayout.setVisibility((View.GONE));
        }
        return;
      }
      // Hide image-list-layout
      final View imageListLayout = fragment.imageListLayout;
      Intrinsics.checkNotNull(imageListLayout);
      if (imageListLayout.getVisibility() != View.GONE) {
        imageListLayout.setVisibility((View.GONE));
      }
    }
  }

  @Override
  public void onFavoriteToggled() {
    final AppActivity activity = ActivityHelper.getAppActivity(fragment);
    if (activity == null) {
      return;
    }
    final PreferenceStore preferences = ActivityHelper.getPreferences(activity);
    final AdManager adManager = ActivityHelper.getAdsManager(activity);
    final ContentState contentState = fragment.contentState;
    if (contentState != null) {
      // An entry matches when first is 0 and second equals the tutorial id. New entries are created as (0,
      // id) to match that.
      final List<Pair<Integer, Integer>> favorites = preferences.getFavorites();
      // Find the saved favorite entry of this tutorial.
      Pair<Integer, Integer> favorite = null;
      for (Pair<Integer, Integer> setting : favorites) {
        // Only entries of the form (0, id) are matched, so entries with any other first value are
        // never found or removed by this toggle.
        if (setting.getFirst() == 0 && setting.getSecond() == contentState.tutorial.getId()) {
          favorite = setting;
          break;
        }
      }
      if (favorite == null) {
        // The size check counts every entry in the list, not just this kind. With 8 entries and no
        // ready ad, the tutorial is added without a prompt and the list grows to 9.
        if (favorites.size() >= 8
            && adManager.isReady()) {
          // Ask whether the user wants to watch an ad to add the favorite.
          final Function0<?> action =
              new FavoriteAdConfirm(adManager, preferences, contentState, favorites, fragment);
          final AlertDialog.Builder builder =
              new AlertDialog.Builder(activity);
          builder.setTitle(R.string.favorites);
          builder.setMessage(R.string.watch_ad_to_add);
          // The FavoriteAdConfirm action runs only if the user presses OK. Cancelling leaves the
          // favorites and the icon unchanged, and the return below also skips the icon update.
          builder.setPositiveButton(android.R.string.ok, new DialogConfirmListener(action));
          builder.setNegativeButton(android.R.string.cancel, DialogCancelListener.INSTANCE);
          builder.create().show();
          return;
        }
        // Add to user-preferences.
        contentState.tutorial.setFavorite(true);
        // Stored in the same (0, id) form that the loop above searches for, so the next toggle
        // finds and removes this entry.
        favorites.add(new Pair<>(0, contentState.tutorial.getId()));
        preferences.saveFavorites(favorites);
      } else {
        // Remove from user-preferences.
        contentState.tutorial.setFavorite(false);
        // Removes the exact entry the loop found, and the whole list is then saved again.
        favorites.remove(favorite);
        preferences.saveFavorites(favorites);
      }
      // The icon follows the tutorial's flag, which was just set in whichever branch ran.
      ContentFragment.updateFavoriteIcon(fragment, contentState.tutorial.isFavorite());
    }
  }
}
