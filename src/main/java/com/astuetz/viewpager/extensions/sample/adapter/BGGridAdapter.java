/*
 * Shows six fixed background thumbnails in a RecyclerView grid and saves the tapped one for the
 * lock screen. The constructor builds the item list and opens the "MyPrefsBg" preferences file.
 * onCreateViewHolder inflates a grid cell, and onBindViewHolder sets its image and attaches a
 * click listener that writes the cell's position under "BgKey". ThemeGridAdapter writes the same
 * file and key, so the stored value comes from whichever grid was tapped last.
 */
package com.astuetz.viewpager.extensions.sample.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.brarirex.bapu.applock.secrt.R;

import java.util.ArrayList;
import java.util.List;

public class BGGridAdapter extends RecyclerView.Adapter<BGGridAdapter.ViewHolder> {
    List<EndangeredItem> mItems;
    Context ctx;
    SharedPreferences sharedpreferences;
    /**
     * Must keep the same text as ThemeGridAdapter.MyPREFERENCES_BG, since both adapters write the
     * background choice into this one file.
     */
    public static final String MyPREFERENCES_BG = "MyPrefsBg";
    public static final String BG_No = "BgKey";

    /**
     * BGGridAdapter constructor
     *
     * @param context Context
     */
    public BGGridAdapter(Context context) {
        ctx = context;
        mItems = new ArrayList<>();
        /**
         * adding array in adapter
         */
        EndangeredItem species = new EndangeredItem();
        // The order of adds fixes the stored ids: bg1 lands at index 0 and bg6 at index 5, and
        // that index is what a click saves under BG_No.
        species.setThumbnail(R.drawable.bg1);
        mItems.add(species);

        species = new EndangeredItem();
        species.setThumbnail(R.drawable.bg2);
        mItems.add(species);

        species = new EndangeredItem();
        species.setThumbnail(R.drawable.bg3);
        mItems.add(species);

        species = new EndangeredItem();
        species.setThumbnail(R.drawable.bg4);
        mItems.add(species);

        species = new EndangeredItem();
        species.setThumbnail(R.drawable.bg5);
        mItems.add(species);

        species = new EndangeredItem();
        species.setThumbnail(R.drawable.bg6);
        mItems.add(species);
        /**
         * shared preference for background prefs
         */
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES_BG,
                Context.MODE_PRIVATE);

    }

    @Override
    public BGGridAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        /**
         * creating view of grid item
         */
        View grid_item = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.grid_item, viewGroup, false);
        BGGridAdapter.ViewHolder viewHolder = new BGGridAdapter.ViewHolder(grid_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BGGridAdapter.ViewHolder viewHolder, final int position) {
        try {
            EndangeredItem nature = mItems.get(position);
            /**
             * applying image
             */
            viewHolder.imgThumbnail.setImageResource(nature.getThumbnail());
            /**
             * click listener on image
             * applies the selected background
             * and stores it in shared preference
             * for use at lockscreen
             */
            viewHolder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit() writes synchronously on the UI thread, and its boolean result is
                    // ignored. The saved value is the bind-time position, which matches the item
                    // only while mItems is not altered after construction.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    /**
                     * storing position as an id in shared preference
                     */
                    editor.putInt(BG_No, position);
                    editor.commit();
                    Toast.makeText(ctx, "Background has been changed at Lock-Screen", Toast.LENGTH_SHORT).show();
                }
            });


        } catch (Exception e) {
            // Any exception while binding is only printed, so the holder may keep the image and
            // listener it had from an earlier bind.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * view holder of bg grid
     * contains id for each view
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image is looked up once per holder, so every bind reuses it instead of searching
            // the view tree again.
            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        }
    }

}
