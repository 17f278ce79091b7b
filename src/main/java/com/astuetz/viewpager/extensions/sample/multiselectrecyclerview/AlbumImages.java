package com.astuetz.viewpager.extensions.sample.multiselectrecyclerview;

/**
 * One file of a hide folder: its path.
 */
public class AlbumImages {

    private String mAlbumImages;

    public String getAlbumImages() {
        return mAlbumImages;
    }

    public void setAlbumImages(String albumImages) {
        mAlbumImages = albumImages;
    }
}
