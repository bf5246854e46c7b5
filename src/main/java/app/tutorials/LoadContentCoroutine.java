/*
 * Coroutine body that ContentFragment.onViewCreated launches to build the fragment's ContentState
 * and fill its views. invokeSuspend loads ProductCatalog if it is empty and finds the tutorial
 * with the given id among the package's tutorials. It then creates ContentState from the saved
 * "content_manager" bundle, attaches the fragment's listener, and updates the counter, favorite
 * icon, controls and image. Finally it fills the bottom list with randomly picked products. create
 * and invoke follow the SuspendLambda pattern: each start copies the captured values into a fresh
 * instance and runs its body.
 */
package app.tutorials;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.catalog.ProductCatalog;
import images.ImageLoader;
import app.navigation.ContentState;
import app.theme.Product;
import app.theme.Tutorial;

import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import util.ContextUtils;

import laa.code.base.common.ui.views.HorizontalImageListLayout;

import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;

@DebugMetadata(c = "dravalio.draw.tutorials.howtodraw.screens.ContentFragment$onViewCreated$1", f = "ContentFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadContentCoroutine extends SuspendLambda
    implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

  @NonNull public final AppActivity activity;
  @NonNull public final ContentFragment fragment;
  @NonNull public final String packageName;
  @Nullable public final Bundle savedState;
  public final int tutorialId;

  public LoadContentCoroutine(
      @NonNull AppActivity activity,
      @NonNull String packageName,
      int tutorialId,
      @NonNull ContentFragment fragment,
      @Nullable Bundle savedState,
      @Nullable Continuation<? super LoadContentCoroutine> cont) {
    // Arity 2, matching Function2 with the scope and the continuation.
    super(2, (Continuation) cont);
    this.activity = activity;
    this.packageName = packageName;
    this.tutorialId = tutorialId;
    this.fragment = fragment;
    this.savedState = savedState;
  }

  @NonNull
  @Override
  public final Continuation<Unit> create(@Nullable Object value, @NonNull Continuation<?> cont) {
    return (Continuation) new LoadContentCoroutine(
        activity, packageName, tutorialId, fragment, savedState, (Continuation) cont);
  }

  @Nullable
  @Override
  public Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
    // The body has no suspension points, so one invokeSuspend call runs the whole load and returns
    // Unit.
    return ((LoadContentCoroutine) (Continuation) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(@NonNull Object obj) {
    // Rethrows if the coroutine was started with a failure result.
    ResultKt.throwOnFailure(obj);
    final ProductCatalog catalog = ProductCatalog.INSTANCE;
    // The catalog is loaded only once, the first time it is found empty, and runs on the lifecycle
    // scope's main dispatcher.
    if (catalog.catalog.isEmpty()) {
      catalog.loadCatalog(activity);
    }
    // getValue throws NoSuchElementException if the catalog has no entry for this package.
    for (Tutorial tutorial :
        MapsKt.getValue(catalog.catalog, packageName)) {
      if (tutorial.getId() == tutorialId) {
        // Bind tutorial content
        final ContentState contentState = new ContentState(tutorial, savedState != null
            ? savedState.getBundle("content_manager") : null);
        // The listener is attached before contentState is assigned, so events fired in between
        // find fragment.contentState null and are ignored.
        contentState.listener = fragment.contentListener;
        // Update fragment views
        ContentFragment.updatePageText(fragment, contentState.page + 1, tutorial.getPageCount());
        ContentFragment.updateFavoriteIcon(fragment, tutorial.isFavorite());
        // No animation on the first bind, so the controls appear directly in the restored
        // visibility state.
        fragment.updateControls(contentState.visible, contentState.page, tutorial.getPageCount(),
            /* animate= */ false);
        final ImageView contentImage = fragment.contentImage;
        Intrinsics.checkNotNull(contentImage);
        ImageLoader.load(contentState, contentImage);
        // From here on the listener and onSaveInstanceState see the loaded state.
        fragment.contentState = contentState;
        // Populate bottom horizontal image-list
        int columnsCount = ContextUtils.getInteger(activity, R.integer.columns_products_layout);
        // The count comes from a resource, so the number of picked products can follow the
        // layout's column count.
        fragment.products =
            ProductCatalog.INSTANCE.pickRandomProducts(activity, columnsCount, "");
        final HorizontalImageListLayout imageList = fragment.imageList;
        Intrinsics.checkNotNull(imageList);
        final Set<? extends Product> products = fragment.products;
        int size = products.size();
        String[] images = new String[size];
        // URLs are taken in the set's iteration order, which itemClickAction relies on when it
        // maps a tapped position back to a product.
        for (int i = 0; i < size; i++) {
          images[i] = CollectionsKt.elementAt(fragment.products, i).getImageUrl();
        }
        imageList.setImages(images);
        return Unit.INSTANCE;
      }
    }
    // Reached only when no tutorial in the package has this id; the exception ends the coroutine.
    throw new NoSuchElementException("Collection contains no element matching the predicate.");
  }
}
