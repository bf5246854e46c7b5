package laa.code.base.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import app.ui.listeners.ImageItemClickListener;
import app.ui.listeners.SwitchClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A row of images of equal width that fill it (padded, so every tap lands on an image). A click on
 * an image reports its position to itemSelectionListener; a click on the row itself reports -1.
 */
public class HorizontalImageListLayout extends LinearLayout {
    public static final int DEFAULT_ID = View.NO_ID;
    public Function2<? super View, ? super Integer, Unit> itemSelectionListener;

    public HorizontalImageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setOnClickListener(new SwitchClickListener(this, 0));
    }

    public void setItemClickListener(Function2<? super View, ? super Integer, Unit> listener) {
        itemSelectionListener = listener;
    }

    public void setImages(String[] images) {
        removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            imageView.setPadding(margin, margin, margin, margin);
            addView(imageView, params);
            imageView.setOnClickListener(new ImageItemClickListener(this, i));
            Glide.with(imageView).load(images[i]).into(imageView);
        }
    }
}
