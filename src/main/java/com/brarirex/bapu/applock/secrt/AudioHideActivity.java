/*
 * Shows the files stored in the hidden audio folder as a selectable grid, lets the user pick audio
 * files to copy into that folder, and hands selected files to a background task that unhides them.
 * onResume rebuilds the grid from the folder listing. A long press always starts or toggles
 * selection, and a short tap toggles only while something is already selected. selectedItems holds
 * the absolute paths of the selected files in step with the adapter's selection, and the unhide
 * button and the add button swap visibility as the selection fills or empties. Each finished copy
 * or unhide rebuilds the grid again.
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

import com.astuetz.viewpager.extensions.sample.adapter.AudiosAdapter;
import com.astuetz.viewpager.extensions.sample.multiselectrecyclerview.AlbumImages;
import com.astuetz.viewpager.extensions.util.CommonMethods;
import com.astuetz.viewpager.extensions.util.UnHideAsyncTask;

import java.io.File;
import java.util.ArrayList;

public class AudioHideActivity extends AppCompatActivity implements AudiosAdapter.ViewHolder.ClickListener, View.OnClickListener {

    private RecyclerView mAudiosRecycler;
    AudiosAdapter mAudiosAdapter;
    private ImageView mUnHideButton;

    FloatingActionButton audioFab;

    /**
     * Absolute paths of the selected files, in the order they were picked; cleared on every
     * rebuild so it never refers to an older adapter.
     */
    ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * The latest folder listing, replaced on every rebuild; it is the same list the current
     * adapter was built with.
     */
    ArrayList<AlbumImages> paths;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_hide);

        findViewIds(this);
        setListeners();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The grid is rebuilt on every resume from the folder; files picked in onActivityResult
        // are copied in the background, and each copy reloads it when it ends.
        setRecyclerView();
    }

    private void findViewIds(Activity activity)
    {
        mAudiosRecycler = (RecyclerView)activity.findViewById(R.id.common_recycler);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mUnHideButton = (ImageView)activity.findViewById(R.id.unhide_btn);
        audioFab = (FloatingActionButton)findViewById(R.id.audio_fab);
    }

    private void setListeners() {
        audioFab.setOnClickListener(this);
        mUnHideButton.setOnClickListener(this);
    }

    public void setRecyclerView()
    {
        // A new layout manager and a new adapter are set on each call; the column count comes from
        // an integer resource.
        mAudiosRecycler.setHasFixedSize(true);
        mAudiosRecycler.setLayoutManager(new GridLayoutManager(AdvanceApplockApp.getContext(), getResources().getInteger(R.integer.grid_column_count)));
        // Each rebuild creates a new adapter, which starts with nothing selected, so the selection
        // and its button go too.
        selectedItems.clear();
        mUnHideButton.setVisibility(View.GONE);
        audioFab.setVisibility(View.VISIBLE);
        mAudiosAdapter = new AudiosAdapter(getAlbumImages(), this);
        mAudiosRecycler.setAdapter(mAudiosAdapter);
    }

    private ArrayList<AlbumImages> getAlbumImages()
    {
        // Lists only the top level of the audio folder, in the order listFiles returns, which is
        // not guaranteed to be sorted; a subfolder would show up as an entry too.
        File file = new File( AdvanceApplockApp.AUDIO_HIDE_LOCATION);
        File[] listFile = file.listFiles();

        paths = new ArrayList<>();
        paths.clear();
        // listFiles() returns null when the folder is missing or unreadable
        if (listFile == null) {
            return paths;
        }
        for (int i = 0; i < listFile.length; i++)
        {
            AlbumImages albumImages = new AlbumImages();
            albumImages.setAlbumImages(listFile[i].getAbsolutePath() );
            paths.add(albumImages);
        }
        return paths;
    }

    @Override
    public void onItemClicked(int position) {
        // A short tap does something only in selection mode, after a long press has selected at
        // least one item; otherwise it is ignored.
        if (mAudiosAdapter.getSelectedItemCount() > 0){
            toggleSelection(position);
        }
    }

    @Override
    public boolean onItemLongClicked(int position) {
        toggleSelection(position);
        return true;
    }

    private void toggleSelection(int position)
    {
        // The adapter is toggled first and its new state is read back to add or remove the path,
        // so selectedItems mirrors it. remove drops the first equal string, and paths are unique
        // within one listing, so toggling the same item twice leaves the list as it was.
        mAudiosAdapter.toggleSelection(position);
        Log.i("string path", "" + mAudiosAdapter.getAlbumImagesList().get(position).getAlbumImages());

        if(mAudiosAdapter.isSelected(position))
        {
            selectedItems.add(mAudiosAdapter.getAlbumImagesList().get(position).getAlbumImages());
        }
        else{
            selectedItems.remove(mAudiosAdapter.getAlbumImagesList().get(position).getAlbumImages());
        }

        if (mAudiosAdapter.getSelectedItemCount() == 0)
        {
            // INVISIBLE here and GONE on rebuild; both hide the button and show the add button
            // again.
            mUnHideButton.setVisibility(View.INVISIBLE);
            audioFab.setVisibility(View.VISIBLE);
        }
        else
        {
            // The swap happens only on the first selection, going from 0 to 1 selected items, not
            // on later additions.
            if (mUnHideButton.getVisibility() != View.VISIBLE)
            {
                mUnHideButton.setVisibility(View.VISIBLE);
                audioFab.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.unhide_btn:
                // When the task calls processFinish, the grid is rebuilt, which also clears the
                // selection and resets both buttons.
                UnHideAsyncTask unHideAsyncTask = new UnHideAsyncTask(this, new UnHideAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        mUnHideButton.setVisibility(View.GONE);
                        audioFab.setVisibility(View.VISIBLE);
                        setRecyclerView();
                    }
                });

                // A snapshot of the selected paths taken now, as a new array, so later changes to
                // the list do not reach the running task.
                String [] array = selectedItems.toArray(new String[selectedItems.size()]);
                unHideAsyncTask.execute(array);
                break;

            case R.id.audio_fab:
                Intent intent = new Intent();
                intent.setType("audio/*");
                // Lets the picker return several files; they then arrive as ClipData, which
                // onActivityResult handles separately from a single pick.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so a cancelled picker leaves the folder untouched.
        if(resultCode==RESULT_OK){
            String PathHolder = null;
            // Each copy runs in the background, and the grid is reloaded when it ends.
            Runnable reload = new Runnable() {
                @Override
                public void run() {
                    setRecyclerView();
                }
            };
            // A multiple pick delivers its URIs in ClipData and getData is not read; a single pick
            // comes through getData.
            if (data.getClipData() != null) {//Multiple media picker
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri audioUri = item.getUri();
                    try {
                        // Each item has its own try, so a URI that cannot be turned into a path or
                        // a failing copy call shows a toast and the loop goes on with the next
                        // item.
                        PathHolder = CommonMethods.getRealPathFromUri(this, audioUri);
                        File sourceLocation = new File(PathHolder);
                        // The copy keeps the source file name, e.g. /music/a.mp3 becomes a.mp3
                        // inside the audio hide folder, and a file of the same name there is the
                        // target.
                        File targetLocation = new File(AdvanceApplockApp.AUDIO_HIDE_LOCATION +"/"+ sourceLocation.getName());

                        CommonMethods.copyFileInBackground(this, sourceLocation, targetLocation, reload);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Could not hide the file", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else{//Single media picker
                Uri audioUri = data.getData();
                try {
                    PathHolder = CommonMethods.getRealPathFromUri(this, audioUri);
                    File sourceLocation = new File(PathHolder);
                    File targetLocation = new File(AdvanceApplockApp.AUDIO_HIDE_LOCATION + "/" + sourceLocation.getName());
                    CommonMethods.copyFileInBackground(this, sourceLocation, targetLocation, reload);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not hide the file", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
