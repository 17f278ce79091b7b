/*
 * Drives the four hide screens for images, video, audio and other files. Each test copies a picked
 * file into that kind's hidden folder, checks the list, then unhides files into the unhidden
 * folder. pick answers a screen's picker with a chosen Intent. hideAndUnhide runs the shared hide,
 * select and unhide sequence and returns the screen for further checks. unhide long-presses a
 * named row and taps the unhide button. In one test, MediaProvider is registered under the
 * MediaStore authority so that a content Uri resolves to sharedFile's path.
 */
package com.brarirex.bapu.applock.secrt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.astuetz.viewpager.extensions.sample.adapter.OtherFileAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The Vault: its four screens hide picked files, list them and unhide the selected ones. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    /**
     * Set by the test before MediaProvider is queried. It is static because Robolectric creates
     * the provider instance itself.
     */
    private static File sharedFile;

    /** MediaStore's answer for any content: Uri: the "_data" path of sharedFile. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the Uri, projection or selection, the cursor has only the DATA column and
            // exactly one row.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{sharedFile.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void makeFolders() {
        // Runs before each test; aMissingHideFolderListsNothing deletes folders, so they are made
        // again every time.
        AdvanceApplockApp.createMandatoryFilesAndFolders();
    }

    private static File newFile(String name) throws IOException {
        // Files go under Download in external storage, and the parent is created first. Each
        // file's bytes contain its name, so copies can be told apart by content.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("bytes of " + name).getBytes());
        return file;
    }

    /** Taps the screen's add button, answers the picker as a user's choice would and waits for the copies. */
    private static void pick(ActivityController<? extends Activity> screen, int fabId, Intent result) throws InterruptedException {
        // The fab starts the picker for a result; that request's Intent is taken so the result can
        // be delivered against it.
        screen.get().findViewById(fabId).performClick();
        Intent picker = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // Pausing, delivering the result, then resuming mimics the screen going behind the picker
        // and coming back.
        screen.pause();
        shadowOf(screen.get()).receiveResult(picker, Activity.RESULT_OK, result);
        // Background copies are finished before resume, so the resumed screen sees the copied
        // files.
        AsyncTasks.finish();
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int positionOf(RecyclerView list, String name) {
        OtherFileAdapter adapter = (OtherFileAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are matched by a path ending in "/" plus the name, so other-cat.jpg is never
            // taken for cat.jpg.
            if (adapter.getAlbumImagesList().get(i).getAlbumImages().endsWith("/" + name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static void unhide(ActivityController<? extends Activity> screen, String name) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.common_recycler);
        View unhideButton = screen.get().findViewById(R.id.unhide_btn);
        // A long press starts selection, which must reveal the unhide button before it is clicked.
        list.findViewHolderForAdapterPosition(positionOf(list, name)).itemView.performLongClick();
        assertEquals(View.VISIBLE, unhideButton.getVisibility());
        unhideButton.performClick();
        // Once the background move ends, the file must be in the unhidden folder and the button
        // hidden again, ending selection.
        AsyncTasks.finish();
        assertTrue(new File(AdvanceApplockApp.UNHIDDEN_FOLDER_LOCATION, name).exists());
        assertEquals(View.GONE, unhideButton.getVisibility());
    }

    private static ActivityController<? extends Activity> hideAndUnhide(Class<? extends Activity> screenClass, int fabId,
                                                                        String hiddenFolder, String name) throws Exception {
        File source = newFile(name);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(screenClass).setup();
        pick(screen, fabId, new Intent().setData(Uri.fromFile(source)));
        File hidden = new File(hiddenFolder, name);
        // The source still exists, so hiding copies rather than moves, and the hidden copy must
        // match it byte for byte.
        assertTrue(source.exists());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(hidden.toPath()));
        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.common_recycler);
        assertEquals(1, list.getAdapter().getItemCount());

        // a selection goes when the screen is left and shown again
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        screen.pause().resume();
        // Idling lets updates posted on resume run before the button's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(View.VISIBLE, screen.get().findViewById(R.id.unhide_btn).getVisibility());

        unhide(screen, name);
        // The hidden copy is gone and the list is empty, so unhiding moves the file out.
        assertFalse(hidden.exists());
        assertEquals(0, list.getAdapter().getItemCount());

        // hidden again beside another; unhiding the other leaves it hidden
        ClipData both = ClipData.newRawUri("", Uri.fromFile(newFile(name)));
        // Both files arrive as ClipData items of one result, as a multi-select pick returns them.
        // newFile rewrites the first file in Download.
        both.addItem(new ClipData.Item(Uri.fromFile(newFile("other-" + name))));
        Intent result = new Intent();
        result.setClipData(both);
        pick(screen, fabId, result);
        unhide(screen, "other-" + name);
        // The first file stays hidden, so unhide acts only on the selected row.
        assertTrue(hidden.exists());
        return screen;
    }

    @Test
    public void imagesAreHiddenPreviewedAndUnhidden() throws Exception {
        ActivityController<? extends Activity> screen = hideAndUnhide(ImageHideActivity.class, R.id.image_fab,
                AdvanceApplockApp.IMAGE_HIDE_LOCATION, "cat.jpg");

        RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.common_recycler);
        // A plain click on an image row opens a dialog showing the full image; this is checked
        // only on the image screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(preview.findViewById(R.id.full_img));
    }

    @Test
    public void videosAreHiddenAndUnhidden() throws Exception {
        hideAndUnhide(VideoHideActivity.class, R.id.video_fab, AdvanceApplockApp.VIDEO_HIDE_LOCATION, "trip.mp4");
    }

    @Test
    public void audioIsHiddenAndUnhidden() throws Exception {
        hideAndUnhide(AudioHideActivity.class, R.id.audio_fab, AdvanceApplockApp.AUDIO_HIDE_LOCATION, "song.mp3");
    }

    @Test
    public void otherFilesAreHiddenAndUnhidden() throws Exception {
        hideAndUnhide(OtherFileHideActivity.class, R.id.other_fab, AdvanceApplockApp.OTHER_FILE_HIDE_LOCATION, "notes.pdf");
    }

    @Test
    public void aMissingHideFolderListsNothing() {
        for (String folder : new String[]{AdvanceApplockApp.IMAGE_HIDE_LOCATION, AdvanceApplockApp.AUDIO_HIDE_LOCATION,
                AdvanceApplockApp.OTHER_FILE_HIDE_LOCATION}) {
            // File.delete removes a folder only if it is empty, and assertTrue fails the test if
            // any folder was not removed.
            assertTrue(new File(folder).delete());
        }
        // The video folder is kept, so only the three screens whose folders were deleted are
        // checked.
        for (Class<? extends Activity> screenClass : new Class[]{ImageHideActivity.class, AudioHideActivity.class, OtherFileHideActivity.class}) {
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            assertEquals(0, ((RecyclerView) screen.findViewById(R.id.common_recycler)).getAdapter().getItemCount());
        }
    }

    @Test
    public void aMediaStoreUriIsHiddenFromItsDataPath() throws Exception {
        sharedFile = newFile("shared.pdf");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ActivityController<OtherFileHideActivity> screen = Robolectric.buildActivity(OtherFileHideActivity.class).setup();
        // MediaProvider ignores the Uri's path, so any id returns the same row.
        pick(screen, R.id.other_fab, new Intent().setData(Uri.parse("content://media/external/file/7")));
        // The hidden copy takes its name, shared.pdf, from the DATA path and not from the Uri.
        assertTrue(new File(AdvanceApplockApp.OTHER_FILE_HIDE_LOCATION, "shared.pdf").exists());
    }

    @Test
    public void aPickThatCannotBeHiddenIsRefusedWithAToast() throws Exception {
        ActivityController<VideoHideActivity> screen = Robolectric.buildActivity(VideoHideActivity.class).setup();
        // No provider is registered for this authority, so the Uri can't be resolved and the
        // screen must show the toast.
        pick(screen, R.id.video_fab, new Intent().setData(Uri.parse("content://no.provider/7")));
        assertEquals("Could not hide the file", ShadowToast.getTextOfLatestToast());

        // a path whose file can't be copied
        ShadowToast.reset();
        // This path names a file that newFile never wrote, so the copy fails.
        pick(screen, R.id.video_fab, new Intent().setData(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "gone.mp4"))));
        assertEquals("Could not hide the file", ShadowToast.getTextOfLatestToast());
        // Neither failed pick adds a row.
        assertEquals(0, ((RecyclerView) screen.get().findViewById(R.id.common_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void theVaultButtonsOpenTheFourScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.btn_hidephoto, R.id.btn_hidevideo, R.id.btn_hideaudio, R.id.btn_hideother};
        Class<?>[] screens = {ImageHideActivity.class, VideoHideActivity.class, AudioHideActivity.class, OtherFileHideActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Every button is clicked on the same MainActivity. getNextStartedActivity takes
            // started intents in order, so each assertion sees the intent from the click just
            // made.
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
