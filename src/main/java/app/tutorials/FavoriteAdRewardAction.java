/*
 * Runs when the user earns the reward of a rewarded ad for a favorite. It marks the viewer's
 * tutorial as a favorite, appends a (0, id) pair to the shared favorites list and saves the whole
 * list to preferences. It then updates the favorite icon if the viewer still has its button.
 */
package app.tutorials;

import androidx.annotation.NonNull;

import app.navigation.ContentState;
import app.preferences.PreferenceStore;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/** Reward of the favorites ad: adds the tutorial to the favorites. */
public final class FavoriteAdRewardAction extends Lambda<Unit> implements Function0<Unit> {

  @NonNull public final PreferenceStore preferences;
  @NonNull public final ContentState contentState;
  @NonNull public final List<Pair<Integer, Integer>> favorites;
  @NonNull public final ContentFragment fragment;

  public FavoriteAdRewardAction(
      @NonNull PreferenceStore preferences,
      @NonNull ContentState contentState,
      @NonNull List<Pair<Integer, Integer>> favorites,
      @NonNull ContentFragment fragment) {
    // The arity passed to Lambda: the action takes no parameters.
    super(0);
    this.preferences = preferences;
    this.contentState = contentState;
    this.favorites = favorites;
    this.fragment = fragment;
  }

  @Override
  public Unit invoke() {
    contentState.tutorial.setFavorite(true);
    // The list is appended to without checking for the id, so each call adds one pair.
    favorites.add(new Pair<>(0, contentState.tutorial.getId()));
    preferences.saveFavorites(favorites);
    // The viewer may be gone by the time the reward arrives.
    if (fragment.favoriteButton != null) {
      ContentFragment.updateFavoriteIcon(fragment, true);
    }
    return Unit.INSTANCE;
  }
}
