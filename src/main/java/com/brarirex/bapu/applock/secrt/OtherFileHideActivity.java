/*
 * Lists the files in the hidden-files folder as a grid and lets the user unhide some of them or
 * hide new ones. A long press starts a selection, and selectedItems tracks the adapter's selected
 * paths. The unhide button passes those paths to UnHideAsyncTask and rebuilds the grid when it
 * finishes. The floating button opens a multi-file picker, and each picked file is copied into the
 * folder in the background, with the grid rebuilt after each copy. setRecyclerView runs on every
 * resume and after each of these actions, and it drops the current selection every time.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.astuetz.viewpager.extensions.sample.adapter.OtherFileAdapter;
import com.astuetz.viewpager.extensions.sample.multiselectrecyclerview.AlbumImages;
import com.astuetz.viewpager.extensions.util.CommonMethods;
import com.astuetz.viewpager.extensions.util.UnHideAsyncTask;

import java.io.File;
import java.util.ArrayList;

public class OtherFileHideActivity extends AppCompatActivity implements OtherFileAdapter.ViewHolder.ClickListener, View.OnClickListener {

    Toolbar toolbar;
    private RecyclerView mOtherFileRecycler;
    OtherFileAdapter mOtherFileAdapter;
    ArrayList<AlbumImages> paths;
    private ImageView mUnHideButton;
    FloatingActionButton otherFab;
    /**
     * Absolute paths of the selected files, in the order they were selected. They must match the
     * adapter's selection, so both are reset together in setRecyclerView.
     */
    ArrayList<String> selectedItems = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_file_hide);
        findViewIds(this);
        setListeners();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up files that were hidden or unhidden while this screen
        // was away.
        setRecyclerView();
    }

    private void findViewIds(Activity activity) {
        mOtherFileRecycler = (RecyclerView) activity.findViewById(R.id.common_recycler);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mUnHideButton = (ImageView) activity.findViewById(R.id.unhide_btn);
        otherFab = (FloatingActionButton) findViewById(R.id.other_fab);

    }

    private void setListeners() {
        otherFab.setOnClickListener(this);
        mUnHideButton.setOnClickListener(this);
    }


    public void setRecyclerView() {
        // A new adapter starts with nothing selected, so the selection and its button go too.
        selectedItems.clear();
        mUnHideButton.setVisibility(View.GONE);
        otherFab.setVisibility(View.VISIBLE);
        mOtherFileRecycler.setHasFixedSize(true);
        // The column count comes from a resource, so it can differ by configuration.
        mOtherFileRecycler.setLayoutManager(new GridLayoutManager(AdvanceApplockApp.getContext(), getResources().getInteger(R.integer.grid_column_count)));
        mOtherFileAdapter = new OtherFileAdapter(getAlbumImages(), this);
        mOtherFileRecycler.setAdapter(mOtherFileAdapter);
    }


    /**
     * Turns each entry of the folder into one AlbumImages holding its absolute path, in the order
     * listFiles returns them. Nothing is filtered, so subfolders are listed too. The paths field
     * is replaced on each call.
     */
    private ArrayList<AlbumImages> getAlbumImages() {
        File file = new File(AdvanceApplockApp.OTHER_FILE_HIDE_LOCATION);
        File listFile[] = file.listFiles();
        paths = new ArrayList<>();
        paths.clear();
        // listFiles() returns null when the folder is missing or unreadable
        if (listFile == null) {
            return paths;
        }

        for (int i = 0; i < listFile.length; i++) {
            AlbumImages tempAlbum = new AlbumImages();
            tempAlbum.setAlbumImages(listFile[i].getAbsolutePath());
            paths.add(tempAlbum);
        }

        return paths;
    }

    @Override
    public void onItemClicked(int position) {
        // A short tap changes the selection only once a long press has started one. With nothing
        // selected, a tap does nothing.
        if (mOtherFileAdapter.getSelectedItemCount() > 0) {
            toggleSelection(position);
        }
    }

    @Override
    public boolean onItemLongClicked(int position) {
        // Returning true consumes the long press, so no plain click follows it.
        toggleSelection(position);
        return true;
    }

    private void toggleSelection(int position) {
        // The adapter is toggled first so that isSelected reports the new state. selectedItems is
        // then updated to match, and remove drops the first equal path.
        mOtherFileAdapter.toggleSelection(position);
        if (mOtherFileAdapter.isSelected(position)) {
            selectedItems.add(mOtherFileAdapter.getAlbumImagesList().get(position).getAlbumImages());
        } else {
            selectedItems.remove(mOtherFileAdapter.getAlbumImagesList().get(position).getAlbumImages());

        }
        // Example: select two files, then deselect one, and the count of 1 keeps the button shown.
        // Deselect the other and the count of 0 hides it as INVISIBLE, which keeps its layout
        // space, and brings the floating button back.
        if (mOtherFileAdapter.getSelectedItemCount() == 0) {
            mUnHideButton.setVisibility(View.INVISIBLE);
            otherFab.setVisibility(View.VISIBLE);


        } else {

            // Swaps the buttons only on the first selection, not on every later one.
            if (mUnHideButton.getVisibility() != View.VISIBLE) {
                mUnHideButton.setVisibility(View.VISIBLE);
                otherFab.setVisibility(View.INVISIBLE);

            }
        }


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unhide_btn:
                UnHideAsyncTask unHideAsyncTask = new UnHideAsyncTask(this, new UnHideAsyncTask.AsyncResponse() {
                    @Override
                    public void processFinish(String output) {
                        mUnHideButton.setVisibility(View.GONE);
                        otherFab.setVisibility(View.VISIBLE);
                        setRecyclerView();
                    }
                });
                // Sends the selected paths as varargs. The list is not cleared here but by
                // setRecyclerView in the callback.
                unHideAsyncTask.execute(selectedItems.toArray(new String[selectedItems.size()]));
                break;
            case R.id.other_fab:

                Intent intent = new Intent();
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"text/*", "application/*"});
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 4 is the code this pick is started with.
                startActivityForResult(intent, 4);

                break;


        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns a result that is not RESULT_OK and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // Each copy runs in the background, and the grid is reloaded when it ends.
            Runnable reload = new Runnable() {
                @Override
                public void run() {
                    setRecyclerView();
                }
            };

            // A multi-file pick fills ClipData, while a single pick comes through getData.
            if (data.getClipData() != null) {
                ClipData clipData = data.getClipData();
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri fileUri = item.getUri();
                    try {
                        // The URI is resolved to a file path, and the copy keeps the original file
                        // name inside the hidden folder. Each item has its own try, so one failure
                        // shows a toast and the remaining items are still copied.
                        File oldFile = new File(CommonMethods.getRealPathFromUri(this, fileUri));
                        File newFile = new File(AdvanceApplockApp.OTHER_FILE_HIDE_LOCATION + "/" + oldFile.getName());
                        CommonMethods.copyFileInBackground(this, oldFile, newFile, reload);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Could not hide the file", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                Uri fileUri = data.getData();
                try {
                    File oldFile = new File(CommonMethods.getRealPathFromUri(this, fileUri));
                    File newFile = new File(AdvanceApplockApp.OTHER_FILE_HIDE_LOCATION + "/" + oldFile.getName());
                    CommonMethods.copyFileInBackground(this, oldFile, newFile, reload);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Could not hide the file", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }


}
