/*
 * Lists arbitrary files as rows with a type icon, the file name and a selection overlay, built on
 * SelectableAdapter's selection state. onBindViewHolder takes the path from the AlbumImages entry,
 * picks an icon from the file's extension, and shows the overlay when isSelected reports the row
 * as selected. Taps and long presses go from each ViewHolder to the single ClickListener passed
 * into the constructor, which receives the adapter position. The overlay itself changes only when
 * the row is bound again.
 */
package com.astuetz.viewpager.extensions.sample.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.sample.multiselectrecyclerview.AlbumImages;
import com.astuetz.viewpager.extensions.sample.multiselectrecyclerview.SelectableAdapter;
import com.brarirex.bapu.applock.secrt.R;

import java.io.File;
import java.util.ArrayList;

public class OtherFileAdapter extends SelectableAdapter<OtherFileAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes made through getAlbumImagesList or by the caller
     * show up once the adapter is notified.
     */
    private ArrayList<AlbumImages> mAlbumImages;
    public boolean mShowCheckBox;
    private ViewHolder.ClickListener clickListener;

    public OtherFileAdapter(ArrayList<AlbumImages> galleryImagesList, ViewHolder.ClickListener clickListener) {
        mAlbumImages = galleryImagesList;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_common_item, null);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView, clickListener);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // The extension match ignores case. "Report.PDF" yields "PDF" and gets the pdf icon, while
        // "backup.tar.gz" yields only "gz" and gets the archive icon. Unmatched extensions fall
        // through to default_thumb.
        String ext = getFileExt(new File(mAlbumImages.get(i).getAlbumImages()).getName());
        if (ext.equalsIgnoreCase("zip") || ext.equalsIgnoreCase("zipx") || ext.equalsIgnoreCase("tar") || ext.equalsIgnoreCase("gz") || ext.equalsIgnoreCase("rar") || ext.equalsIgnoreCase("jar") || ext.equalsIgnoreCase("dar") || ext.equalsIgnoreCase("z") || ext.equalsIgnoreCase("xz")) {
            viewHolder.otherFileIcon.setImageResource(R.drawable.zip_file_icon);
        } else if (ext.equalsIgnoreCase("doc") || ext.equalsIgnoreCase("docx")) {
            viewHolder.otherFileIcon.setImageResource(R.drawable.doc_file_icon);
        } else if (ext.equalsIgnoreCase("apk")) {
            viewHolder.otherFileIcon.setImageResource(R.drawable.apk_file_icon);
        } else if (ext.equalsIgnoreCase("pdf")) {
            viewHolder.otherFileIcon.setImageResource(R.drawable.pdf_file_icon);
        } else if (ext.equalsIgnoreCase("txt")) {
            viewHolder.otherFileIcon.setImageResource(R.drawable.text_file_icon);
        } else {
            viewHolder.otherFileIcon.setImageResource(R.drawable.default_thumb);
        }
        viewHolder.fileName.setText(new File(mAlbumImages.get(i).getAlbumImages()).getName());

        //highlight selected
        viewHolder.selectedOverlay.setVisibility(isSelected(i) ? View.VISIBLE : View.INVISIBLE);

    }

    public String getFileExt(String FileName) {
        // Returns the text after the last dot. lastIndexOf gives -1 when there is no dot, so
        // "README" comes back whole, and "notes." returns an empty string; both map to the default
        // icon.
        return FileName.substring(FileName.lastIndexOf(".") + 1, FileName.length());
    }

    @Override
    public int getItemCount() {
        return mAlbumImages.size();
    }

    /**
     * Returns the live list that backs the adapter, so callers can read the paths at the selected
     * positions.
     */
    public ArrayList<AlbumImages> getAlbumImagesList() {
        return mAlbumImages;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public ImageView otherFileIcon;
        public TextView fileName;
        private final RelativeLayout selectedOverlay;
        private ClickListener listener;


        public ViewHolder(View itemLayoutView, ClickListener listener) {
            super(itemLayoutView);
            this.listener = listener;
            otherFileIcon = (ImageView) itemLayoutView
                    .findViewById(R.id.item_thumbnail);
            selectedOverlay = (RelativeLayout) itemView.findViewById(R.id.selected_overlay);
            fileName = (TextView) itemView.findViewById(R.id.item_name);
            itemLayoutView.setOnClickListener(this);
            itemLayoutView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while an update is
                // pending, and that value is passed on unfiltered.
                listener.onItemClicked(getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // With no listener this returns false, which leaves the long press unconsumed so the
            // view treats it as not handled.
            return listener != null && listener.onItemLongClicked(getAdapterPosition());
        }


        /**
         * Interface to send back click events.
         */
        public interface ClickListener {
            /**
             * Called when the view is clicked.
             *
             * @param position of the clicked item
             */
            void onItemClicked(int position);

            /**
             * Called when the view is long-clicked.
             *
             * @param position of the clicked item
             */
            boolean onItemLongClicked(int position);
        }


    }

}
