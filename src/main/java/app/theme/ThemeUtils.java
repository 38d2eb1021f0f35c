/*
 * Resolves theme color attributes to color ints and converts dp to pixels. Each color getter picks
 * the framework attribute on API 21 and above and the app's own attribute of the same name below
 * it, then hands it to resolveColorAttr. resolveColorAttr returns the caller's default whenever
 * the attribute cannot be turned into a color. One static TypedValue is reused by every resolve,
 * so each result is read out of it before the call returns.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;

import com.lwp.led.digitalclock.daynight.R;

public class ThemeUtils {

    /**
     * Created on the first resolve and then overwritten by every later resolve, instead of
     * allocating a TypedValue per call.
     */
    private static TypedValue attrValue;

    @TargetApi(21)
    public static int getColorControlActivated(Context context, int defaultColor) {
        final int attr = Build.VERSION.SDK_INT >= 21 ? android.R.attr.colorControlActivated
                : R.attr.colorControlActivated;
        return resolveColorAttr(context, attr, defaultColor);
    }

    @TargetApi(21)
    public static int getColorControlHighlight(Context context, int defaultColor) {
        final int attr = Build.VERSION.SDK_INT >= 21 ? android.R.attr.colorControlHighlight
                : R.attr.colorControlHighlight;
        return resolveColorAttr(context, attr, defaultColor);
    }

    @TargetApi(21)
    public static int getColorControlNormal(Context context, int defaultColor) {
        final int attr = Build.VERSION.SDK_INT >= 21 ? android.R.attr.colorControlNormal
                : R.attr.colorControlNormal;
        return resolveColorAttr(context, attr, defaultColor);
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel for non-negative values: 3
        // dp at density 1.5 gives 4.5, then 5.0, then 5, while 10 dp gives 15.0, then 15.
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()
        ) + 0.5f);
    }

    private static int resolveColorAttr(Context context, int attr, int def) {
        if (attrValue == null) {
            attrValue = new TypedValue();
        }
        try {
            Resources.Theme theme = context.getTheme();
            // resolveAttribute is asked to follow references. An int-typed result is the color
            // itself. A TYPE_STRING result is looked up by its resourceId through getColor. A
            // missing theme, an unresolved attribute, any other type, or any exception falls
            // through to def.
            if (theme != null && theme.resolveAttribute(attr, attrValue, true)) {
                if (attrValue.type >= TypedValue.TYPE_FIRST_INT && attrValue.type <= TypedValue.TYPE_LAST_INT) {
                    return attrValue.data;
                } else if (attrValue.type == TypedValue.TYPE_STRING) {
                    return context.getResources().getColor(attrValue.resourceId);
                }
            }
        } catch (Exception exception) {
        }
        return def;
    }

    @SuppressLint("NewApi")
    public static int getAttrType(TypedArray a, int index) {
        // TypedArray.getType exists only from API 21. Older versions read the raw value instead,
        // and an index with no value reports TYPE_NULL.
        if (Build.VERSION.SDK_INT >= 21) {
            return a.getType(index);
        }
        final TypedValue value = a.peekValue(index);
        return value == null ? TypedValue.TYPE_NULL : value.type;
    }
}
