package util;

import android.content.Context;
import android.util.TypedValue;

/** Small resource look-ups through a context. */
public final class ContextUtils {
    private ContextUtils() {
    }

    public static int getInteger(Context context, int id) {
        return context.getResources().getInteger(id);
    }

    /** The colour a theme attribute points at, in the context's theme. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
