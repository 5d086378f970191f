package com.fl.net.media.ui;

import android.view.View;

import com.fl.net.x.fc.util.AssetLoader;

/**
 * A tap switches the description between its first 5 lines and the whole text, and the expand
 * button between its expand (4) and collapse (5) arrows.
 */
public class DescriptionClickListener implements View.OnClickListener {

    private final MediaDetailView detailView;

    public DescriptionClickListener(MediaDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onClick(View v) {
        // collapsed flips first, so both lines below read the new state: true means 5 lines and
        // arrow 4.
        detailView.collapsed = !detailView.collapsed;
        detailView.descriptionView.setMaxLines(detailView.collapsed ? 5 : Integer.MAX_VALUE);
        detailView.expandButton.setBackgroundDrawable(
                AssetLoader.getDrawable(detailView.context, detailView.collapsed ? 4 : 5));
    }
}
