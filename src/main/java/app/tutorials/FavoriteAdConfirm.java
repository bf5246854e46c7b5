/*
 * Runs when the user confirms the favorites dialog in ContentControlsListener. invoke asks
 * AdManager to show an ad and passes it a FavoriteAdRewardAction built from the same preferences,
 * ContentState, favorites list and fragment. The list is handed on as the same instance that was
 * read in onFavoriteToggled.
 */
package app.tutorials;

import androidx.annotation.NonNull;

import app.ads.AdManager;
import app.navigation.ContentState;
import app.preferences.PreferenceStore;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class FavoriteAdConfirm extends Lambda<Unit> implements Function0<Unit> {

  @NonNull public final ContentFragment fragment;
  @NonNull public final ContentState contentState;
  @NonNull public final List<Pair<Integer, Integer>> favorites;
  @NonNull public final PreferenceStore preferences;
  @NonNull public final AdManager adManager;

  public FavoriteAdConfirm(
      @NonNull AdManager adManager,
      @NonNull PreferenceStore preferences,
      @NonNull ContentState contentState,
      @NonNull List<Pair<Integer, Integer>> favorites,
      @NonNull ContentFragment fragment) {
    // Arity 0, matching Function0.
    super(0);
    this.adManager = adManager;
    this.preferences = preferences;
    this.contentState = contentState;
    this.favorites = favorites;
    this.fragment = fragment;
  }

  @Override
  public Unit invoke() {
    // This method only requests the ad; what happens after the ad is left to
    // FavoriteAdRewardAction and AdManager.
    adManager.show(
        new FavoriteAdRewardAction(preferences, contentState, favorites, fragment));
    return Unit.INSTANCE;
  }
}
