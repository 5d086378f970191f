package com.fl.net.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each Bitmap of the list as its picture. With a callback, a tap on a picture tells it the
 * position; without one the pictures take no taps, so the AdapterView's own item click works.
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context context;
    private final List items;
    private AdapterCallback callback;

    public GalleryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Views made before this call get the callback when they are bound again.
     */
    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is reused only when it is an ImageView; anything else gets a new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setImageBitmap((Bitmap) items.get(position));
        if (callback != null) {
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at each bind, so a reused view reports the position of
                    // its latest bind.
                    callback.onItemClick(position);
                }
            });
        }
        return image;
    }
}
