package com.utilities.util;

import android.content.Context;
import android.util.TypedValue;

public abstract class GenericUtils {

    /**
     * Pixels for the given density-independent pixels on this display.
     */
    public static float convertToPx(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
