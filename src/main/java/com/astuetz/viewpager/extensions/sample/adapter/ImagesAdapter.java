/*
 * Each row is bound as the base adapter binds it, and then Glide loads that row's file path into
 * the icon view. The image is cropped to fill the view, and default_thumb shows until the load
 * ends.
 */
package com.astuetz.viewpager.extensions.sample.adapter;

import com.astuetz.viewpager.extensions.sample.multiselectrecyclerview.AlbumImages;
import com.brarirex.bapu.applock.secrt.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * OtherFileAdapter's row with a thumbnail of the file itself, drawn by Glide.
 */
public class ImagesAdapter extends OtherFileAdapter {

    public ImagesAdapter(ArrayList<AlbumImages> galleryImagesList, ViewHolder.ClickListener clickListener) {
        super(galleryImagesList, clickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        // The path comes from the list entry at the same position i, so the list must still hold
        // that entry when the row binds.
        Glide.with(viewHolder.itemView.getContext()).load(new File(getAlbumImagesList().get(i).getAlbumImages()))
                .centerCrop().placeholder(R.drawable.default_thumb).into(viewHolder.otherFileIcon);
    }
}
