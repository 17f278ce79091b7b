/*
 * Wraps one drawable resource id, used as a grid thumbnail by the background and theme adapters.
 */
package com.astuetz.viewpager.extensions.sample.adapter;

public class EndangeredItem {
    private int mThumbnail;

    /**
     * Main Getters
     */

    public int getThumbnail() {
        return mThumbnail;
    }

    /**
     * Main Setters
     */

    public void setThumbnail(int thumbnail) {
        mThumbnail = thumbnail;
    }

}
