/*
 * Keeps its own list of pictures, which the GalleryAdapter it builds reads directly, so setImages
 * and setImage change what is shown by changing that list and telling the adapter. Each child gets
 * a square layout size of itemSize. Once the children are drawn, the two arrow bitmaps, if set,
 * are drawn over them at the left and right edges, centred vertically.
 */
package com.fl.net.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.Gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * The screenshots shown large, one at a time, with an arrow drawn at each side.
 */
public class ImgGallery extends Gallery {

    private final int itemSize;
    /**
     * The adapter holds this same list, so it is only filled in place and never replaced;
     * otherwise the adapter would keep showing the old pictures.
     */
    private final List<Bitmap> images = new ArrayList<Bitmap>();
    private final GalleryAdapter adapter;
    private Bitmap leftArrow;
    private Bitmap rightArrow;

    /**
     * itemSize is each picture's width and height, as a layout size (FILL_PARENT fills the
     * gallery).
     */
    public ImgGallery(Context context, int itemSize) {
        super(context);
        this.itemSize = itemSize;
        adapter = new GalleryAdapter(context, images);
        setAdapter(adapter);
    }

    /**
     * Used for pictures that have no layout params of their own. They get a square of itemSize by
     * itemSize.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new Gallery.LayoutParams(itemSize, itemSize);
    }

    public void setImages(List images) {
        this.images.clear();
        this.images.addAll(images);
        adapter.notifyDataSetChanged();
    }

    /**
     * index must already be in the list, or List.set throws IndexOutOfBoundsException, so
     * setImages has to come first.
     */
    public void setImage(Bitmap image, int index) {
        images.set(index, image);
        adapter.notifyDataSetChanged();
    }

    public void setArrows(Bitmap left, Bitmap right) {
        leftArrow = left;
        rightArrow = right;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The arrows are drawn after the children so they stay on top. With a 320-high gallery and
        // a 40-high arrow, the arrow's top is at (320 - 40) / 2 = 140.
        super.dispatchDraw(canvas);
        if (leftArrow != null) {
            canvas.drawBitmap(leftArrow, 0, (getHeight() - leftArrow.getHeight()) / 2, null);
        }
        if (rightArrow != null) {
            canvas.drawBitmap(rightArrow, getWidth() - rightArrow.getWidth(), (getHeight() - rightArrow.getHeight()) / 2, null);
        }
    }
}
