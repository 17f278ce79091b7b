/*
 * Shows the files stored in the hidden image folder as a selectable grid, lets the user pick
 * images to copy into that folder, and hands selected files to a background task that unhides
 * them. onResume rebuilds the grid from the folder listing. A long press always starts or toggles
 * selection; a short tap toggles while something is selected and otherwise opens the image full
 * size in a dialog. selectedItems holds the absolute paths of the selected files in step with the
 * adapter's selection, and the unhide button and the add button swap visibility as the selection
 * fills or empties. Each finished copy or unhide rebuilds the grid again.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.astuetz.viewpager.extensions.sample.adapter.ImagesAdapter;
import com.astuetz.viewpager.extensions.sample.multiselectrecyclerview.AlbumImages;
import com.astuetz.viewpager.extensions.util.CommonMethods;
import com.astuetz.viewpager.extensions.util.UnHideAsyncTask;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class ImageHideActivity extends AppCompatActivity implements ImagesAdapter.ViewHolder.ClickListener, View.OnClickListener
{
    Toolbar toolbar;
    FloatingActionButton imageFab;
    private RecyclerView mImagesRecycler;
    ImagesAdapter mImagesAdapter;
    /**
     * Absolute paths of the selected files, in the order they were picked; cleared on every
     * rebuild so it never refers to an older adapter.
     */
    ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * The latest folder listing, replaced on every rebuild; it is the list the current adapter was
     * built with, so adapter positions index into it.
     */
    ArrayList<AlbumImages> paths;

    private ImageView mUnHideButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_hide);
        findViewIds(this);
        setListeners();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The grid is rebuilt on every resume from the folder; images picked in onActivityResult
        // are copied in the background, and each copy reloads it when it ends.
        setRecyclerView();
    }

    private void findViewIds(Activity activity)
    {
        mImagesRecycler = (RecyclerView)activity.findViewById(R.id.common_recycler);
        mUnHideButton = (ImageView) activity.findViewById(R.id.unhide_btn);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        imageFab = (FloatingActionButton)findViewById(R.id.image_fab);
    }

    private void setListeners()
    {
        mUnHideButton.setOnClickListener(this);
        imageFab.setOnClickListener(this);
    }

    public void setRecyclerView()
    {
        // A new layout manager and a new adapter are set on each call; the column count comes from
        // an integer resource.
        mImagesRecycler.setHasFixedSize(true);
        mImagesRecycler.setLayoutManager(new GridLayoutManager(AdvanceApplockApp.getContext(), getResources().getInteger(R.integer.grid_column_count)));
        // Each rebuild creates a new adapter, which starts with nothing selected, so the selection
        // and its button go too.
        selectedItems.clear();
        mUnHideButton.setVisibility(View.GONE);
        imageFab.setVisibility(View.VISIBLE);
        mImagesAdapter = new ImagesAdapter(getAlbumImages(), this);
        mImagesRecycler.setAdapter(mImagesAdapter);
    }

    private ArrayList<AlbumImages> getAlbumImages()
    {
        // Lists only the top level of the image folder, in the order listFiles returns, which is
        // not guaranteed to be sorted; a subfolder would show up as an entry too.
        File file = new File(AdvanceApplockApp.IMAGE_HIDE_LOCATION);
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
    public void onItemClicked(int position)
    {
        // While any item is selected, a tap toggles selection instead of opening the preview.
        if (mImagesAdapter.getSelectedItemCount() > 0)
        {
            toggleSelection(position);
        }
        else
        {
            View view = LayoutInflater.from(AdvanceApplockApp.getContext()).inflate(R.layout.full_image_dialog, null);
            ImageView capturedImageView = (ImageView) view.findViewById(R.id.full_img);
            Glide.with(AdvanceApplockApp.getContext()).load("file://" + paths.get(position).getAlbumImages()).centerCrop().placeholder(R.drawable.ic_launcher).crossFade().into(capturedImageView);

            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setView(view)
                    .create();
            dialog.show();
        }
    }

    @Override
    public boolean onItemLongClicked(int position)
    {
        // Always starts or toggles selection, whether or not selection mode is already on.
        toggleSelection(position);
        return true;
    }

    private void toggleSelection(int position)
    {
        // The adapter is toggled first and its new state is read back to add or remove the path,
        // so selectedItems mirrors it. remove drops the first equal string, and paths are unique
        // within one listing, so toggling the same item twice leaves the list as it was.
        mImagesAdapter.toggleSelection(position);
        Log.i("string path", "" + mImagesAdapter.getAlbumImagesList().get(position).getAlbumImages());

        if(mImagesAdapter.isSelected(position))
        {
            selectedItems.add(mImagesAdapter.getAlbumImagesList().get(position).getAlbumImages());
        }
        else{
            selectedItems.remove(mImagesAdapter.getAlbumImagesList().get(position).getAlbumImages());
        }

        if (mImagesAdapter.getSelectedItemCount() == 0)
        {
            // INVISIBLE here and GONE on rebuild; both hide the button and show the add button
            // again.
            mUnHideButton.setVisibility(View.INVISIBLE);
            imageFab.setVisibility(View.VISIBLE);
        }
        else
        {
            // The swap happens only on the first selection, going from 0 to 1 selected items, not
            // on later additions.
            if (mUnHideButton.getVisibility() != View.VISIBLE)
            {
                mUnHideButton.setVisibility(View.VISIBLE);
                imageFab.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.unhide_btn:
                // When the task calls processFinish, the grid is rebuilt, which also clears the
                // selection and resets both buttons.
                UnHideAsyncTask unHideAsyncTask = new UnHideAsyncTask(this, new UnHideAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        mUnHideButton.setVisibility(View.GONE);
                        imageFab.setVisibility(View.VISIBLE);
                        setRecyclerView();
                    }
                });

                // A snapshot of the selected paths taken now, as a new array, so later changes to
                // the list do not reach the running task.
                String [] array = selectedItems.toArray(new String[selectedItems.size()]);
                unHideAsyncTask.execute(array);
                break;

            case R.id.image_fab:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Lets the picker return several images; they then arrive as ClipData, which
                // onActivityResult handles separately from a single pick.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // Wrapped in a chooser titled Select Images, so the user picks which app supplies
                // the images.
                startActivityForResult(Intent.createChooser(intent, "Select Images"), 1);
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The result goes to the base activity first, before this screen handles it.
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked, so a cancelled picker leaves the folder untouched.
        if(resultCode== RESULT_OK)
        {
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
            if (data.getClipData() != null)
            {//Multiple media picker
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++)
                {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri photoUri = item.getUri();
                    try {
                        // Each item has its own try, so a URI that cannot be turned into a path or
                        // a failing copy call shows a toast and the loop goes on with the next
                        // item.
                        PathHolder = CommonMethods.getRealPathFromUri(this, photoUri);
                        File sourceLocation = new File(PathHolder);
                        // The copy keeps the source file name, e.g. /DCIM/b.jpg becomes b.jpg
                        // inside the image hide folder, and a file of the same name there is the
                        // target.
                        File targetLocation = new File(AdvanceApplockApp.IMAGE_HIDE_LOCATION +"/"+ sourceLocation.getName());

                        CommonMethods.copyFileInBackground(this, sourceLocation, targetLocation, reload);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Could not hide the file", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else
            {//Single media picker
                Uri photoUri = data.getData();
                try {
                    PathHolder = CommonMethods.getRealPathFromUri(this, photoUri);
                    File sourceLocation = new File(PathHolder);
                    File targetLocation = new File(AdvanceApplockApp.IMAGE_HIDE_LOCATION + "/" + sourceLocation.getName());
                    CommonMethods.copyFileInBackground(this, sourceLocation, targetLocation, reload);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not hide the file", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
