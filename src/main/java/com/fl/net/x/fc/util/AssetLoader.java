package com.fl.net.x.fc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the detail screen's pictures from the app's assets, one file a number: assets/fc/N.png.
 */
public final class AssetLoader {

    private AssetLoader() {
    }

    /**
     * Returns null, after printing the cause, when the picture can't be read.
     */
    public static Bitmap getBitmap(Context context, int index) {
        try {
            // Reads assets/fc/<index>.png; index 4 gives fc/4.png.
            InputStream in = context.getAssets().open("fc/" + index + ".png");
            try {
                // decodeStream returns null instead of throwing when the data is not an image, so
                // null can also come back this way.
                return BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed whether or not decoding succeeds.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Drawable getDrawable(Context context, int index) {
        return toDrawable(context, getBitmap(context, index));
    }

    /**
     * A BitmapDrawable fills the bounds it is given, so as a background it stretches to its view.
     */
    public static Drawable getStretchDrawable(Context context, int index) {
        return getDrawable(context, index);
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
