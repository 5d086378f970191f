package com.fl.net.media.ui;

/**
 * The expand button does what a tap on the description does.
 */
public class ExpandClickListener extends DescriptionClickListener {

    /**
     * Both listeners flip the same view's collapsed flag, so either control undoes the other's
     * tap.
     */
    public ExpandClickListener(MediaDetailView detailView) {
        super(detailView);
    }
}
