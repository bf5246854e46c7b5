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

import laa.code.base.common.ui.views.HorizontalImageListLayout;

import dravalio.draw.pixel.monsters.R;
import dravalio.draw.tutorials.howtodraw.AppActivity;

@h8.e_2(c = "dravalio.draw.tutorials.howtodraw.screens.ContentFragment$onViewCreated$1", f = "ContentFragment.kt", l = {}, m = "invokeSuspend")
public final class LoadContentCoroutine extends h8.h_2 implements l8.p_2 {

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
      @Nullable f8.d_2<? super LoadContentCoroutine> cont) {
    super(2, (f8.d_2) cont);
    this.activity = activity;
    this.packageName = packageName;
    this.tutorialId = tutorialId;
    this.fragment = fragment;
    this.savedState = savedState;
  }

  @NonNull
  @Override
  public final f8.d_2<d8.i_2> a(@Nullable Object value, @NonNull f8.d_2<?> cont) {
    return (f8.d_2) new LoadContentCoroutine(
        activity, packageName, tutorialId, fragment, savedState, (f8.d_2) cont);
  }

  @Nullable
  @Override
  public Object g(Object obj, Object obj2) {
    return ((LoadContentCoroutine) a(obj, (f8.d_2) obj2)).j(d8.i_2.a);
  }

  @Override
  public final Object j(@NonNull Object obj) {
    a0.b_2.h(obj);
    final ProductCatalog catalog = ProductCatalog.INSTANCE;
    // The catalog loads on first use. If it is still empty afterwards, it is loaded again on the
    // next run.
    if (catalog.tutorialsByPackage.isEmpty()) {
      catalog.load(activity);
    }
    // Searches the packageName tutorials for tutorialId. With no match, the loop falls through to
    // NoSuchElementException.
    for (Tutorial tutorial :
        (Iterable<Tutorial>) e8.m.v(catalog.tutorialsByPackage, packageName)) {
      if (tutorial.getId() == tutorialId) {
        // Bind tutorial content
        final ContentState contentState = new ContentState(tutorial, savedState != null
            ? savedState.getBundle("content_manager") : null);
        // Views are updated directly below. fragment.contentState is assigned only afterwards, so
        // listener callbacks before that assignment are ignored.
        contentState.listener = fragment.contentListener;
        // Update fragment views
        ContentFragment.updatePageText(fragment, contentState.page + 1, tutorial.getPageCount());
        ContentFragment.updateFavoriteIcon(fragment, tutorial.isFavorite());
        fragment.updateControls(contentState.visible, contentState.page, tutorial.getPageCount(),
            /* animate= */ false);
        final ImageView contentImage = fragment.contentImage;
        u2.c_2.j(contentImage);
        ImageLoader.load(contentState, contentImage);
        fragment.contentState = contentState;
        // Populate bottom horizontal image-list
        int columnsCount = d.f_2.d(activity, R.integer.columns_products_layout);
        fragment.products =
            ProductCatalog.pickRandomProducts(ProductCatalog.INSTANCE, activity, columnsCount, null, 4);
        final HorizontalImageListLayout imageList = fragment.imageList;
        u2.c_2.j(imageList);
        final Set<? extends Product> products = fragment.products;
        int size = products.size();
        String[] images = new String[size];
        // Images are filled in set iteration order, the same order itemClickAction uses for
        // positions, so products must not change between the two.
        for (int i = 0; i < size; i++) {
          images[i] = (String) ((Product) e8.f_2.l(fragment.products, i)).getImage();
        }
        imageList.setImages(images);
        return d8.i_2.a;
      }
    }
    throw new NoSuchElementException("Collection contains no element matching the predicate.");
  }
}
