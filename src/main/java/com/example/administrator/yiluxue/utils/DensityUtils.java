/*
 * Converts dp to pixels using the screen density.
 */
package com.example.administrator.yiluxue.utils;

import android.content.Context;

public class DensityUtils {

    /** dp 转 px */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28 px.
        return (int) (dp * density + 0.5f);
    }
}
