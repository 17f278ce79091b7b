/*
 * Each row is bound as the base adapter binds it, and then its icon is set to one fixed audio
 * drawable. The list and the click listener pass unchanged to the base class.
 */
package com.astuetz.viewpager.extensions.sample.adapter;

import com.astuetz.viewpager.extensions.sample.multiselectrecyclerview.AlbumImages;
import com.brarirex.bapu.applock.secrt.R;

import java.util.ArrayList;

/**
 * OtherFileAdapter's row with the audio icon for every file.
 */
public class AudiosAdapter extends OtherFileAdapter {

    public AudiosAdapter(ArrayList<AlbumImages> galleryImagesList, ViewHolder.ClickListener clickListener) {
        super(galleryImagesList, clickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        // This runs after the base bind, so this drawable replaces any icon that the bind set.
        viewHolder.otherFileIcon.setImageResource(R.drawable.audio_file_icon);
    }
}
