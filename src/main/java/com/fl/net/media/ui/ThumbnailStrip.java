/*
 * Builds one ImageView per bitmap inside a single horizontal LinearLayout, which is the scroll
 * view's only child. A tap on a thumbnail goes to the GalleryCallback with that thumbnail's index.
 * setImages rebuilds the whole row, while setImage only swaps the picture of a thumbnail already
 * there.
 */
package com.fl.net.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fl.net.x.fc.util.Dimens;

import java.util.List;

/**
 * A row of thumbnails that scrolls sideways. A tap on thumbnail i calls showGalleryAt(i).
 */
public class ThumbnailStrip extends HorizontalScrollView {

    private final LinearLayout row;
    private GalleryCallback galleryCallback;

    public ThumbnailStrip(Context context) {
        super(context);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes one direct child, so every thumbnail goes into this row
        // instead.
        addView(row, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setGalleryCallback(GalleryCallback galleryCallback) {
        this.galleryCallback = galleryCallback;
    }

    public void setImages(List images) {
        row.removeAllViews();
        // A 5dp margin on every side, so two neighbouring thumbnails sit 10dp apart.
        int margin = Dimens.dpToPx(getContext(), 5);
        for (int i = 0; i < images.size(); i++) {
            // The anonymous listener needs a final copy of i, so each thumbnail keeps its own
            // index.
            final int index = i;
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setImageBitmap((Bitmap) images.get(i));
            thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // galleryCallback is read when the tap happens, so it may be set after
                    // setImages but must be set before the first tap.
                    galleryCallback.showGalleryAt(index);
                }
            });
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.setMargins(margin, margin, margin, margin);
            row.addView(thumbnail, param);
        }
    }

    /**
     * index must be a thumbnail from the last setImages, since getChildAt returns null past the
     * end.
     */
    public void setImage(Bitmap image, int index) {
        ((ImageView) row.getChildAt(index)).setImageBitmap(image);
    }
}
