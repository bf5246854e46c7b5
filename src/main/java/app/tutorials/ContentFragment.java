/*
 * Shows one tutorial fullscreen, one page at a time. onCreateView inflates the layout, caches the
 * views and wires their click listeners. onViewCreated launches LoadContentCoroutine on the view
 * lifecycle scope to build the ContentState; it also shows a one-time hint dialog and counts opens
 * toward an interstitial ad. ContentState events reach the views through contentListener, which
 * calls updateControls, updatePageText and updateFavoriteIcon. onSaveInstanceState stores the
 * page, reversed and visible flags under "content_manager" for the next load. onDestroyView
 * detaches the listeners and nulls the view fields, so those helpers fail their null checks if
 * they are called afterwards.
 */
package app.tutorials;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.os.ConfigurationCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ads.AdManager;
import app.navigation.AppNavFragment;
import app.navigation.ContentState;
import navigation.DialogConfirmListener;
import app.overlay.ActivityHelper;
import app.preferences.PreferenceStore;
import app.theme.Product;
import app.ui.listeners.VisibilityHelper;
import fullscreen.InterstitialAd;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import util.ContextUtils;

import laa.code.base.common.ui.views.HorizontalImageListLayout;

import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;

/**
 * Fullscreen viewer for one tutorial. The view fields are set in onCreateView and cleared in
 * onDestroyView, so anything that reads them must run between those two calls.
 */
public final class ContentFragment extends Fragment {
  public static final int DEFAULT_COUNT = 0;

  /**
   * Assigned by LoadContentCoroutine only after the views are filled. It stays null until then and
   * again after onDestroyView.
   */
  @Nullable public ContentState contentState;
  @Nullable public ImageView contentImage;
  @Nullable public ImageView backButton;
  @Nullable public ImageView reverseButton;
  @Nullable public ImageView favoriteButton;
  @Nullable public ImageView previousButton;
  @Nullable public ImageView nextButton;
  @Nullable public TextView pageCounter;
  @Nullable public HorizontalImageListLayout imageList;
  @Nullable public LinearLayout imageListLayout;

  // Opens the clicked product of the bottom image-list.
  public final Function2<View, Integer, Unit> itemClickAction =
      (view, position) -> {
        // position indexes products in iteration order, the same order LoadContentCoroutine used
        // to build the image URLs, so tapping item i opens the product whose image is at i.
        AppNavFragment navFragment = ActivityHelper.getAppActivity(this);
        if (navFragment != null) {
          navFragment.openPlayStore(
              CollectionsKt.elementAt(this.products, position).getPackageName());
        }
        return Unit.INSTANCE;
      };
  /**
   * Created once per fragment instance and attached to each new ContentState that a load builds.
   */
  @NonNull public final ContentControlsListener contentListener = new ContentControlsListener(this);
  /**
   * Filled by LoadContentCoroutine; null until loading finishes.
   */
  @Nullable public Set<? extends Product> products;

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    final View view =
        inflater.inflate(
            R.layout.fragment_content__fullscreen_flat, container, false);
    Intrinsics.checkNotNull(view);
    // These two views are not null-checked here; updateControls and updatePageText check them when
    // they first use them.
    pageCounter = view.findViewById(R.id.textView);
    imageListLayout = view.findViewById(R.id.imageListViewLayout);
    final View imageListView = view.findViewById(R.id.imageListView);
    Intrinsics.checkNotNull(imageListView);
    // The cast assumes the layout declares this view as a HorizontalImageListLayout.
    imageList = (HorizontalImageListLayout) imageListView;
    // onDestroyView removes this listener again so the list keeps no reference to this fragment.
    imageList.setItemClickListener(itemClickAction);
    final View backView = view.findViewById(R.id.btnBack);
    Intrinsics.checkNotNull(backView);
    backButton = (ImageView) backView;
    backButton.setOnClickListener(new BackClickListener(this));
    final View reverseView = view.findViewById(R.id.btnReverse);
    Intrinsics.checkNotNull(reverseView);
    reverseButton = (ImageView) reverseView;
    reverseButton.setOnClickListener(new ReverseClickListener(this));
    final View favoriteView = view.findViewById(R.id.btnFavorite);
    Intrinsics.checkNotNull(favoriteView);
    favoriteButton = (ImageView) favoriteView;
    favoriteButton.setOnClickListener(new FavoriteClickListener(this));
    final View previousView = view.findViewById(R.id.btnPrev);
    Intrinsics.checkNotNull(previousView);
    previousButton = (ImageView) previousView;
    previousButton.setOnClickListener(new PreviousClickListener(this));
    final View nextView = view.findViewById(R.id.btnNext);
    Intrinsics.checkNotNull(nextView);
    nextButton = (ImageView) nextView;
    nextButton.setOnClickListener(new NextClickListener(this));
    final View contentView = view.findViewById(R.id.imageView);
    Intrinsics.checkNotNull(contentView);
    final ImageView imageView = (ImageView) contentView;
    imageView.setOnClickListener(new ImageClickListener(this));
    contentImage = imageView;
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    // Without an AppActivity, nothing is loaded, no dialog or ad is shown, and the views keep
    // their inflated state.
    final AppActivity activity = ActivityHelper.getAppActivity(this);
    if (activity == null) {
      return;
    }
    final PreferenceStore preferences = ActivityHelper.getPreferences(activity);
    final AdManager adManager = ActivityHelper.getAdsManager(activity);
    // Both arguments must be present. A missing package name fails the null check, while a missing
    // "tutorial_id" reads as Bundle's default of 0.
    String packageName = requireArguments().getString("package_name");
    Intrinsics.checkNotNull(packageName);
    final int tutorialPosition = requireArguments().getInt("tutorial_id");
    // The view lifecycle scope cancels the coroutine when the view is destroyed, and the saved
    // bundle is passed so the page and flags come back after recreation.
    BuildersKt.launch(
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()),
        EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT,
        new LoadContentCoroutine(
            activity, packageName, tutorialPosition, this, savedInstanceState, null));
    // The flag is set only by the OK action. If the dialog is dismissed some other way, it appears
    // again on the next open.
    if (!preferences.sharedPreferences.getBoolean("key_preference_dialog_visibility_ui", false)) {
      final int primaryColor =
          ContextUtils.resolveColor(activity, R.attr.appPrimaryColor);
      final Function0<?> action = new VisibilityDialogAction(preferences);
      final Drawable icon = activity.getDrawable(R.drawable.ic_visibility);
      Intrinsics.checkNotNull(icon);
      icon.setTint(primaryColor);
      final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setIcon(icon);
      builder.setTitle(R.string.visibility);
      builder.setMessage(R.string.hide_controls_click_screen);
      builder.setPositiveButton(android.R.string.ok, new DialogConfirmListener(action));
      builder.create().show();
    }
    // Interstitial ads
    if (savedInstanceState == null) {
      // The counter only grows on a fresh creation, so a restore does not count as a new view. For
      // example, a stored 0 becomes 1 and shows no ad, and the next open gives 2, so an ad may
      // show. The count is reset only when an ad is dismissed (AdManager's listener), so an
      // interstitial shows on every second open.
      int waitCount =
          preferences.sharedPreferences.getInt("key_preference_interstitial_wait_count", 0) + 1;
      preferences.setInterstitialWaitCount(waitCount);
      // Without a ready ad the counter keeps growing, for example to 3 and then 4, so any later
      // open with a ready ad shows one. When the ad object is missing, a load is started but
      // nothing is shown on this open.
      if (waitCount >= 2 && adManager.isReady()) {
        final InterstitialAd interstitialAd = adManager.interstitialAd;
        if (interstitialAd != null) {
          // The ad is shown over AdManager's stored activity, not the one resolved for this
          // fragment.
          Activity ad = adManager.activity;
          Intrinsics.checkNotNull(ad);
          interstitialAd.show(ad);
        } else if (!adManager.loading) {
          adManager.loadAd();
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    // Nothing is stored until loading finishes. A restore in that window builds ContentState with
    // a null bundle.
    ContentState contentState = this.contentState;
    if (contentState != null) {
      Bundle state = new Bundle();
      state.putInt("position", contentState.page);
      state.putBoolean("is_reversed", contentState.reversed);
      state.putBoolean("is_visible", contentState.visible);
      outState.putBundle("content_manager", state);
    }
  }

  // Keep screen on when viewing tutorials.
  @Override
  public void onResume() {
    super.onResume();
    Activity activity = ActivityHelper.getAppActivity(this);
    if (activity != null) {
      // onPause clears this flag again, so the screen stays on only while this fragment is
      // resumed.
      activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Activity activity = ActivityHelper.getAppActivity(this);
    if (activity != null) {
      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  // Unset all view references and listeners.
  @SuppressWarnings("NullAway")
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Remove controls listener from the content-state.
    if (contentState != null) {
      // Detaching the listener means later ContentState events no longer reach this fragment's
      // cleared views.
      contentState.listener = null;
    }
    contentState = null;
    contentImage = null;
    // Unset click listeners from the content views.
    if (backButton != null) {
      backButton.setOnClickListener(null);
    }
    backButton = null;
    if (reverseButton != null) {
      reverseButton.setOnClickListener(null);
    }
    reverseButton = null;
    if (favoriteButton != null) {
      favoriteButton.setOnClickListener(null);
    }
    favoriteButton = null;
    if (previousButton != null) {
      previousButton.setOnClickListener(null);
    }
    previousButton = null;
    if (nextButton != null) {
      nextButton.setOnClickListener(null);
    }
    nextButton = null;
    pageCounter = null;
    imageListLayout = null;
    if (imageList != null) {
      imageList.setItemClickListener(null);
    }
    imageList = null;
  }

  /**
   * lastPage is the page count, so a 5-page tutorial on page 4 hides the next arrow and, when
   * visible, shows the product list. The previous arrow is hidden on page 0. The list is set
   * through applyVisibility, which is not given showAnimated.
   */
  public final void updateControls(
      boolean isVisible, int currentPage, int lastPage, boolean showAnimated) {
    final TextView pageCounter = this.pageCounter;
    Intrinsics.checkNotNull(pageCounter);
    VisibilityHelper.setVisibleAnimated(pageCounter, isVisible, showAnimated);
    final ImageView backButton = this.backButton;
    Intrinsics.checkNotNull(backButton);
    VisibilityHelper.setVisibleAnimated(backButton, isVisible, showAnimated);
    final ImageView reverseButton = this.reverseButton;
    Intrinsics.checkNotNull(reverseButton);
    VisibilityHelper.setVisibleAnimated(reverseButton, isVisible, showAnimated);
    final ImageView favoriteButton = this.favoriteButton;
    Intrinsics.checkNotNull(favoriteButton);
    VisibilityHelper.setVisibleAnimated(favoriteButton, isVisible, showAnimated);
    final ImageView previousButton = this.previousButton;
    Intrinsics.checkNotNull(previousButton);
    VisibilityHelper.setVisibleAnimated(
        previousButton, isVisible && currentPage != 0, showAnimated);
    final ImageView nextButton = this.nextButton;
    Intrinsics.checkNotNull(nextButton);
    VisibilityHelper.setVisibleAnimated(
        nextButton, isVisible && currentPage != lastPage - 1, showAnimated);
    final LinearLayout imageListLayout = this.imageListLayout;
    Intrinsics.checkNotNull(imageListLayout);
    VisibilityHelper.applyVisibility(
        imageListLayout,
        isVisible && currentPage == lastPage - 1 ? View.VISIBLE : View.GONE);
  }

  /**
   * Formats with the first locale of the counter's configuration, so the digits of "3/10" follow
   * the user's locale.
   */
  public static void updatePageText(@NonNull ContentFragment fragment, int page, int pages) {
    TextView pageCounter = fragment.pageCounter;
    Intrinsics.checkNotNull(pageCounter);
    Configuration config = pageCounter.getResources().getConfiguration();
    Object[] args = new Object[] {page, pages};
    Locale locale = ConfigurationCompat.getLocales(config).get(0);
    pageCounter.setText(String.format(locale, "%d/%d", Arrays.copyOf(args, args.length)));
  }

  public static void updateFavoriteIcon(@NonNull ContentFragment fragment, boolean isFavorite) {
    ImageView favoriteButton = fragment.favoriteButton;
    Intrinsics.checkNotNull(favoriteButton);
    // Called after loading and after each favorite toggle, so the icon always comes from the
    // tutorial's current flag.
    favoriteButton.setImageResource(
        isFavorite ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
  }
}
