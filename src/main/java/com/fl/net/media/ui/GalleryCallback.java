package com.fl.net.media.ui;

/**
 * Told which picture to open the full-screen gallery at.
 */
public interface GalleryCallback {

    /**
     * index counts from 0 along the thumbnail row, as ThumbnailStrip passes it.
     */
    void showGalleryAt(int index);
}
