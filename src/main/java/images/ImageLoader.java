package images;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.Arrays;

import app.navigation.ContentState;
import app.render.PixelBitmapRenderer;

/** Shows the current page of a tutorial, mirrored when the state is reversed. */
public final class ImageLoader {

  public static void load(@NonNull ContentState state, @NonNull ImageView view) {
    view.setScaleX(state.reversed ? -1f : 1f);
    Object data = state.tutorial.getRowData(state.page);
    if (data instanceof Integer[]) {
      // Pixel page: width, height, last-page flag, then one colour per cell.
      Integer[] row = (Integer[]) data;
      Runnable renderer = new PixelBitmapRenderer(
          view, row[0], row[1], Arrays.copyOfRange(row, 3, row.length), row[2] == 0);
      if (view.isLaidOut()) {
        renderer.run();
      } else {
        // The renderer sizes the bitmap from the view, so it waits for the first layout.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
          @Override
          public void onLayoutChange(View v, int left, int top, int right, int bottom,
              int oldLeft, int oldTop, int oldRight, int oldBottom) {
            v.removeOnLayoutChangeListener(this);
            v.post(renderer);
          }
        });
      }
    } else {
      Glide.with(view).load(data).into(view);
    }
  }
}
