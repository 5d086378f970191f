package com.fl.net.media.ui;

/**
 * Handed in by the caller of MediaDetailView.setCallback: told the position of the grid item
 * tapped.
 */
public interface AdapterCallback {

    /**
     * Gets the adapter position, counted from 0, of the tapped item.
     */
    void onItemClick(int position);
}
