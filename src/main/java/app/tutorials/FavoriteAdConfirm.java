package app.tutorials;

import androidx.annotation.NonNull;

import ads.AdManager;
import app.navigation.ContentState;
import settings.PreferenceStore;

import java.util.List;

/**
 * Confirm action of the favorites dialog. It only starts a rewarded ad and adds nothing itself;
 * the add is left to FavoriteAdRewardAction.
 */
public final class FavoriteAdConfirm extends m8.g_2 implements l8.a_2 {

  @NonNull public final ContentFragment fragment;
  @NonNull public final ContentState contentState;
  /**
   * This is the same list instance read in onFavoriteToggled, not a new list.
   */
  @NonNull public final List<d8.e_2<Integer, Integer>> favorites;
  @NonNull public final PreferenceStore preferences;
  @NonNull public final AdManager adManager;

  public FavoriteAdConfirm(
      @NonNull AdManager adManager,
      @NonNull PreferenceStore preferences,
      @NonNull ContentState contentState,
      @NonNull List<d8.e_2<Integer, Integer>> favorites,
      @NonNull ContentFragment fragment) {
    super(0);
    this.adManager = adManager;
    this.preferences = preferences;
    this.contentState = contentState;
    this.favorites = favorites;
    this.fragment = fragment;
  }

  @Override
  public Object b() {
    adManager.showRewardedAd(
        new FavoriteAdRewardAction(preferences, contentState, favorites, fragment));
    return d8.i_2.a;
  }
}
