package app.theme;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class ThemeColors {
    // A drawable of the colour the current theme gives the attribute, e.g. a placeholder.
    public static Drawable fromAttr(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, value, true);
        return new ColorDrawable(value.data);
    }
}
