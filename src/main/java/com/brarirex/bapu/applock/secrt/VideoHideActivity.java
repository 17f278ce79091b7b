/*
 * Shows the files in the hidden-video folder as a grid, lets the user pick videos through the
 * system chooser to copy into that folder, and hands long-press selections to an unhide task.
 * onCreate binds the views and listeners, and every grid rebuild goes through setRecyclerView. The
 * selection is tracked twice, in the adapter and as absolute paths in selectedItems, and
 * toggleSelection keeps the two in step. The unhide callback and each finished copy both rebuild
 * the grid, which also clears the selection.
 */
package com.brarirex.bapu.applock.secrt;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.astuetz.viewpager.extensions.sample.adapter.VideosAdapter;
import com.astuetz.viewpager.extensions.sample.multiselectrecyclerview.AlbumImages;
import com.astuetz.viewpager.extensions.util.CommonMethods;
import com.astuetz.viewpager.extensions.util.UnHideAsyncTask;

import java.io.File;
import java.util.ArrayList;

public class VideoHideActivity extends AppCompatActivity implements
        VideosAdapter.ViewHolder.ClickListener, View.OnClickListener {

    private RecyclerView mVideosRecycler;
    private ImageView mUnHideButton;
    VideosAdapter mVideosAdapter;
    FloatingActionButton videoFab;
    ArrayList<AlbumImages> paths;
    ArrayList<String> selectedItems = new ArrayList<String>();
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_hide);
        // Views must be bound before setListeners runs, or the listener calls would hit null
        // fields.
        findViewIds(this);
        setListeners();
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here rather than null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The list is rebuilt on every resume from the folder; videos picked in onActivityResult are
     * copied in the background, and each copy reloads it when it ends.
     */
    @Override
    public void onResume() {
        super.onResume();
        setRecyclerView();
    }

    private void findViewIds(Activity activity) {
        mVideosRecycler = (RecyclerView) activity.findViewById(R.id.common_recycler);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mUnHideButton = (ImageView) activity.findViewById(R.id.unhide_btn);
        videoFab = (FloatingActionButton) findViewById(R.id.video_fab);
    }

    private void setListeners() {
        videoFab.setOnClickListener(this);
        mUnHideButton.setOnClickListener(this);
    }

    /**
     * Called from onResume, after an unhide and after each background copy, so it must tolerate
     * repeated calls with a changed folder.
     */
    public void setRecyclerView() {
        // A new adapter starts with nothing selected, so the selection and its button go too.
        selectedItems.clear();
        mUnHideButton.setVisibility(View.GONE);
        videoFab.setVisibility(View.VISIBLE);
        mVideosRecycler.setHasFixedSize(true);
        mVideosRecycler.setLayoutManager(
                new GridLayoutManager(AdvanceApplockApp.getContext(), getResources()
                        .getInteger(R.integer.grid_column_count)));
        // getAlbumImages also replaces the paths field, so paths always matches the adapter built
        // here.
        mVideosAdapter = new VideosAdapter(getAlbumImages(), this);
        mVideosRecycler.setAdapter(mVideosAdapter);
    }

    /**
     * Every entry listed in the folder becomes one item holding its absolute path, in whatever
     * order listFiles returns.
     */
    private ArrayList<AlbumImages> getAlbumImages() {
        File directory = new File(AdvanceApplockApp.VIDEO_HIDE_LOCATION);
        File[] files = directory.listFiles();
        paths = new ArrayList<AlbumImages>();
        paths.clear();
        // listFiles() returns null when the folder is missing or unreadable
        if (files == null) {
            return paths;
        }
        for (int i = 0; i < files.length; i++) {
            AlbumImages albumImages = new AlbumImages();
            albumImages.setAlbumImages(files[i].getAbsolutePath());
            paths.add(albumImages);
        }
        return paths;
    }

    /**
     * A plain tap changes the selection only once a long press has started one; with nothing
     * selected it does nothing.
     */
    @Override
    public void onItemClicked(int position) {

        if (mVideosAdapter.getSelectedItemCount() > 0) {
            toggleSelection(position);
        }
    }

    @Override
    public boolean onItemLongClicked(int position) {

        toggleSelection(position);
        return true;
    }

    /**
     * The adapter is toggled first, and isSelected then decides whether the path is added or
     * removed. For example, long-pressing item 2 selects it, adds its path, raises the count to 1,
     * shows the unhide button and hides the add button. Pressing it again removes the path, the
     * count falls to 0, and the buttons swap back.
     */
    private void toggleSelection(int position) {

        mVideosAdapter.toggleSelection(position);
        Log.i("string path", "" + mVideosAdapter.getAlbumImagesList().get(position).getAlbumImages());
        if (mVideosAdapter.isSelected(position)) {
            selectedItems.add(mVideosAdapter.getAlbumImagesList().get(position).getAlbumImages());
        } else {
            // List.remove(Object) matches by equals, so only the first equal path string is
            // removed.
            selectedItems.remove(mVideosAdapter.getAlbumImagesList().get(position).getAlbumImages());
        }
        if (mVideosAdapter.getSelectedItemCount() == 0) {
            mUnHideButton.setVisibility(View.INVISIBLE);
            videoFab.setVisibility(View.VISIBLE);
        } else if (mUnHideButton.getVisibility() != View.VISIBLE){
            mUnHideButton.setVisibility(View.VISIBLE);
            videoFab.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unhide_btn:
                // The callback clears the selection and rebuilds the grid, so files the task moved
                // out of the folder drop from the list.
                new UnHideAsyncTask(this, new UnHideAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        selectedItems.clear();
                        mUnHideButton.setVisibility(View.GONE);
                        videoFab.setVisibility(View.VISIBLE);
                        setRecyclerView();
                    }
                }).execute(selectedItems.toArray(new String[selectedItems.size()]));
                break;
            case R.id.video_fab :
                Intent intent = new Intent();
                intent.setType("video/*");
                // With multiple selection allowed, a picker may return several items in ClipData
                // instead of a single data Uri.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Videos"), 1);
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The request code is not checked, so any successful result is treated as picked videos.
        if (resultCode == RESULT_OK) {
            File source;
            File destination;
            // Each copy runs in the background, and the grid is reloaded when it ends.
            Runnable reload = new Runnable() {
                @Override
                public void run() {
                    setRecyclerView();
                }
            };
            // ClipData is present when several items come back. Otherwise the single choice is
            // read from getData.
            if (data.getClipData() != null) {
                ClipData mClipData = data.getClipData();
                for (int i = 0; i < mClipData.getItemCount(); i++) {
                    ClipData.Item item = mClipData.getItemAt(i);
                    Uri uri = item.getUri();
                    Log.e("Tag", uri.toString());
                    // Each item has its own try block, so one failed path lookup or copy shows a
                    // toast and the loop goes on to the next item.
                    try {
                        source = new File(CommonMethods.getRealPathFromUri(this, uri));
                        // The destination keeps the source file's name inside the hidden-video
                        // folder.
                        destination = new File(AdvanceApplockApp.VIDEO_HIDE_LOCATION + "/" + source.getName());
                        CommonMethods.copyFileInBackground(this, source, destination, reload);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Could not hide the file", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                // The single-item case resolves and copies the same way as one ClipData item, with
                // the same toast on failure.
                Uri uri = data.getData();
                try {
                    source = new File(CommonMethods.getRealPathFromUri(this, uri));
                    destination = new File(AdvanceApplockApp.VIDEO_HIDE_LOCATION + "/" + source.getName());
                    CommonMethods.copyFileInBackground(this, source, destination, reload);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not hide the file", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
