package app.tutorials;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ads.AdManager;
import images.ImageLoader;
import app.navigation.ContentState;
import navigation.DialogCancelListener;
import navigation.FavoriteDialogListener;
import app.overlay.ActivityHelper;
import settings.PreferenceStore;

import java.util.List;

import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;

/**
 * Bridges ContentState callbacks to its fragment's views. Every handler does nothing while
 * contentState is null, which is before loading finishes or after H.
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
      fragment.updateControls(
          contentState.visible,
          contentState.page,
          contentState.tutorial.getPageCount(),
          /* animate= */ true);
    }
  }

  @Override
  public void onContentChanged() {
    // Buttons change only their alpha here, and only when already VISIBLE. Their visibility is
    // left to updateControls. The product list is switched directly.
    final ContentState contentState = fragment.contentState;
    if (contentState != null) {
      ContentFragment.updatePageText(
          fragment, contentState.page + 1, contentState.tutorial.getPageCount());
      final ImageView contentImage = fragment.contentImage;
      u2.c_2.j(contentImage);
      ImageLoader.load(contentState, contentImage);
      if (contentState.visible) {
        // Fade out the previous arrow-button on the first page
        if (contentState.page == 0) {
          final View previousBtn = fragment.previousButton;
          u2.c_2.j(previousBtn);
          if (previousBtn.getVisibility() == View.VISIBLE) {
            previousBtn.animate().alpha(0.0f).setDuration(300).start();
          }
          // This return skips the last-page branch. In a one-page tutorial, where page 0 is also
          // the last page, this method never shows the list.
          return;
        }
        // Fade out the next arrow-button and show image-list-layout on the last page
        if (contentState.page == contentState.tutorial.getPageCount() - 1) {
          final View nextBtn = fragment.nextButton;
          u2.c_2.j(nextBtn);
          if (nextBtn.getVisibility() == View.VISIBLE) {
            nextBtn.animate().alpha(0.0f).setDuration(300).start();
          }
          final View imageListLayout = fragment.imageListLayout;
          u2.c_2.j(imageListLayout);
          if (imageListLayout.getVisibility() != View.VISIBLE) {
            imageListLayout.setVisibility((View.VISIBLE));
          }
          return;
        }
        // Show arrow-buttons and hide image-list-layout
        final View previousBtn = fragment.previousButton;
        u2.c_2.j(previousBtn);
        if (previousBtn.getVisibility() == View.VISIBLE) {
          previousBtn.animate().alpha(1.0f).setDuration(300).start();
        }
        final View nextBtn = fragment.nextButton;
        u2.c_2.j(nextBtn);
        if (nextBtn.getVisibility() == View.VISIBLE) {
          nextBtn.animate().alpha(1.0f).setDuration(300).start();
        }
        final View imageListLayout = fragment.imageListLayout;
        u2.c_2.j(imageListLayout);
        if (imageListLayout.getVisibility() != View.GONE) {
          imageListLayout.setVisibility((View.GONE));
        }
        return;
      }
      // Hide image-list-layout
      final View imageListLayout = fragment.imageListLayout;
      u2.c_2.j(imageListLayout);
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
      // An entry matches when r is 0 and s equals the tutorial id. New entries are created as (0,
      // id) to match that.
      final List<d8.e_2<Integer, Integer>> favorites = preferences.getFavorites();
      // Find the saved favorite entry of this tutorial.
      d8.e_2<Integer, Integer> favorite = null;
      for (d8.e_2<Integer, Integer> setting : favorites) {
        if (((Number) setting.r).intValue() == 0
            && ((Number) setting.s).intValue() == contentState.tutorial.getId()) {
          favorite = setting;
          break;
        }
      }
      if (favorite == null) {
        // Once 8 favorites are saved, adding another asks for a rewarded ad. If ads cannot be
        // shown, the add goes through directly.
        if (favorites.size() >= 8
            && adManager.canShowAd()) {
          // Ask whether the user wants to watch an ad to add the favorite.
          final l8.a_2 action =
              new FavoriteAdConfirm(adManager, preferences, contentState, favorites, fragment);
          final androidx.appcompat.app.b_2.a_2 builder =
              new androidx.appcompat.app.b_2.a_2(activity);
          builder.a.d = builder.a.a.getText(R.string.favorites);
          builder.a.f = builder.a.a.getText(R.string.watch_ad_to_add);
          builder.a.g = builder.a.a.getText(android.R.string.ok);
          builder.a.h = new FavoriteDialogListener(action);
          builder.a.i = builder.a.a.getText(android.R.string.cancel);
          builder.a.j = DialogCancelListener.INSTANCE;
          builder.a().show();
          return;
        }
        // Add to user-preferences.
        contentState.tutorial.setFavorite(true);
        favorites.add(new d8.e_2<>(0, contentState.tutorial.getId()));
        // The whole list is saved after each change. The icon below then follows the tutorial's
        // flag.
        preferences.saveFavorites(favorites);
      } else {
        // Remove from user-preferences.
        contentState.tutorial.setFavorite(false);
        favorites.remove(favorite);
        preferences.saveFavorites(favorites);
      }
      ContentFragment.updateFavoriteIcon(fragment, contentState.tutorial.isFavorite());
    }
  }
}
