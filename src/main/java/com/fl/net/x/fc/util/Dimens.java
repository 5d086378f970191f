package com.fl.net.x.fc.util;

import android.content.Context;

public final class Dimens {

    private Dimens() {
    }

    /**
     * Converts density pixels to pixels on this screen, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest: 5dp at density 1.5 is 7.5, giving 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
