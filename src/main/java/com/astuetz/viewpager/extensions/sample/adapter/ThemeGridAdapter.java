/*
 * Shows six fixed theme thumbnails in a RecyclerView grid and saves the tapped one for the lock
 * screen. The constructor builds the list and opens two preference files. A click writes the
 * cell's position both as the theme under "ThemeKey" and as the background under "BgKey".
 * BGGridAdapter writes the same background file and key, so picking a theme also resets the
 * background to the same index, while a later background pick overrides only the background.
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

public class ThemeGridAdapter extends RecyclerView.Adapter<ThemeGridAdapter.ViewHolder> {
    List<EndangeredItem> mItems;
    Context ctx;
    /**
     * There are two separate files: sharedpreferences holds the theme choice, and
     * sharedpreferences_bg holds the background choice shared with BGGridAdapter.
     */
    SharedPreferences sharedpreferences,sharedpreferences_bg;

    public static final String MyPREFERENCES = "MyPrefs" ;
    public static final String Theme_No = "ThemeKey";

    /**
     * Must match BGGridAdapter.MyPREFERENCES_BG and BG_No; changing one without the other splits
     * the background setting across two files or keys.
     */
    public static final String MyPREFERENCES_BG = "MyPrefsBg";
    public static final String BG_No = "BgKey";

    /**
     * ThemeGridAdapter constructor
     * @param context Context
     */
    public ThemeGridAdapter(Context context) {
        ctx = context;
        mItems = new ArrayList<>();
        /**
         * adding array in adapter
         */
        EndangeredItem species = new EndangeredItem();
        // The order of adds fixes the ids: theme_bg_1 is index 0 and theme_bg_6 is index 5, and
        // that index is the value a click stores.
        species.setThumbnail(R.drawable.theme_bg_1);
        mItems.add(species);

        species = new EndangeredItem();
        species.setThumbnail(R.drawable.theme_bg_2);
        mItems.add(species);

        species = new EndangeredItem();
        species.setThumbnail(R.drawable.theme_bg_3);
        mItems.add(species);

        species = new EndangeredItem();
        species.setThumbnail(R.drawable.theme_bg_4);
        mItems.add(species);

        species = new EndangeredItem();
        species.setThumbnail(R.drawable.theme_bg_5);
        mItems.add(species);

        species = new EndangeredItem();
        species.setThumbnail(R.drawable.theme_bg_6);
        mItems.add(species);
        /**
         * shared preferences for ThemePrefs and BackgroundPrefs
         */
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        sharedpreferences_bg = context.getSharedPreferences(MyPREFERENCES_BG,
                Context.MODE_PRIVATE);

    }

    @Override
    public ThemeGridAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        /**
         * creating view of theme grid item
         */
        View theme_grid_item = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.theme_grid_item, viewGroup, false);
        ThemeGridAdapter.ViewHolder viewHolder = new ThemeGridAdapter.ViewHolder(theme_grid_item);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ThemeGridAdapter.ViewHolder viewHolder, final int position) {
        try {

            EndangeredItem nature = mItems.get(position);
            /**
             * applying image
             */
            viewHolder.imgThumbnail.setImageResource(nature.getThumbnail());

            /**
             * click listener on image
             * applied theme according to selected
             * and stored in shared preference
             * for use at lockscreen
             */
            viewHolder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the third cell stores 2 under ThemeKey and 2 under BgKey, so both
                    // saved indices become 2.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    /**
                     * storing position as an id in shared preference
                     */
                    editor.putInt(Theme_No,position);
                    editor.commit();

                    // This write runs after the theme commit as a separate commit, so if it fails
                    // the theme is updated and the background is left unchanged.
                    SharedPreferences.Editor editor_bg = sharedpreferences_bg.edit();
                    /**
                     * storing position as an id in shared preference
                     */
                    editor_bg.putInt(BG_No,position);
                    editor_bg.commit();

                    Toast.makeText(ctx,"Theme has been changed at Lock-Screen", Toast.LENGTH_SHORT).show();
                }
            });


        }catch (Exception e){
            // Errors while binding are only printed, and the cell keeps its earlier image and
            // listener.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * view holder of theme grid
     * contains id for each item
     */

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image is found once per holder and reused on every bind.
            imgThumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        }
    }

}
