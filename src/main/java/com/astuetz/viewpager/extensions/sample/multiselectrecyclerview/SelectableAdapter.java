/*
 * Selection is kept by adapter position, not by item. Subclasses read it with isSelected while
 * binding, and getSelectedItemCount reports how many positions are selected.
 */
package com.astuetz.viewpager.extensions.sample.multiselectrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

/**
 * An adapter that keeps which positions are selected; a toggle redraws that row.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * This holds only selected positions, each mapped to true. A deselected position is deleted
     * rather than set to false, so size() equals the selected count.
     */
    private final SparseBooleanArray mSelectedItems = new SparseBooleanArray();

    public boolean isSelected(int position) {
        return mSelectedItems.get(position, false);
    }

    public void toggleSelection(int position) {
        if (isSelected(position)) {
            mSelectedItems.delete(position);
        } else {
            mSelectedItems.put(position, true);
        }
        // Only the one toggled row is rebound, so only its look changes.
        notifyItemChanged(position);
    }

    public int getSelectedItemCount() {
        return mSelectedItems.size();
    }
}
