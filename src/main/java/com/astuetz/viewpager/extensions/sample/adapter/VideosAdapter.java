package com.astuetz.viewpager.extensions.sample.adapter;

import com.astuetz.viewpager.extensions.sample.multiselectrecyclerview.AlbumImages;

import java.util.ArrayList;

/**
 * The hidden videos: Glide draws a frame of a local video file as its thumbnail, as it does an
 * image.
 */
public class VideosAdapter extends ImagesAdapter {

    public VideosAdapter(ArrayList<AlbumImages> galleryImagesList, ViewHolder.ClickListener clickListener) {
        super(galleryImagesList, clickListener);
    }
}
