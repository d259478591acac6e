/*
 * Wraps one inflated row and offers chained setters that find a child view by id and set its text,
 * visibility, click listener, image or video, each returning the holder. Lookups are cached per
 * holder, so a row recycled for another item reuses the views it already found.
 */
package com.lannetix.school;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannetix.utils.GlideDisPlay;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Row holder of SchoolAdapter: finds the row's views by id (once each) and sets them.
 */
public class SchoolViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public SchoolViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A miss calls findViewById. A null result is stored too, but SparseArray.get returns null
        // for it, so an id the row lacks is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: the caller's target type must match the real view, or a
        // ClassCastException is thrown at the caller's assignment.
        return (T) view;
    }

    public SchoolViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public SchoolViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public SchoolViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public SchoolViewHolder setImageUrl(int viewId, String url) {
        GlideDisPlay.display((ImageView) getView(viewId), url);
        return this;
    }

    /**
     * loadImage and loadCoverImage both just forward to setImageUrl, so they load through
     * GlideDisPlay in the same way.
     */
    public SchoolViewHolder loadImage(int viewId, String url) {
        return setImageUrl(viewId, url);
    }

    public SchoolViewHolder loadCoverImage(int viewId, String url) {
        return setImageUrl(viewId, url);
    }

    public SchoolViewHolder setVideoUrl(int viewId, String url) {
        JCVideoPlayerStandard player = getView(viewId);
        // Sets the player up in list layout with an empty title.
        player.setUp(url, JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
        return this;
    }
}
