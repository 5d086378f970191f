package com.fl.net.media.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a picture in the gallery closes it.
 */
public class GalleryItemClickListener implements AdapterView.OnItemClickListener {

    private final MediaDetailView detailView;

    public GalleryItemClickListener(MediaDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is not used: any picture closes the gallery.
        detailView.hideGallery();
    }
}
