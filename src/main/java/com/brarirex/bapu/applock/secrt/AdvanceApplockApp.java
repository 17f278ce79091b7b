/*
 * Builds, once per process start, the absolute paths of a visible folder and a hidden folder on
 * external storage, plus four hidden subfolders for images, videos, audio and other files, and
 * caches the application context for static access. The paths are public static fields that stay
 * null until onCreate has run, so createMandatoryFilesAndFolders must be called after that. It
 * then creates each missing folder and a marker file inside the hidden folder.
 */
package com.brarirex.bapu.applock.secrt;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AdvanceApplockApp extends Application {

   /**
    * Each folder name comes from a string resource, so every path is set in onCreate and is null
    * before it; e.g. a storage root of /storage/emulated/0 and a resource name X give
    * /storage/emulated/0/X.
    */
   public static String UNHIDDEN_FOLDER_LOCATION;
   public static String HIDDEN_FOLDER_LOCATION;
   public static String IMAGE_HIDE_LOCATION;
   public static String VIDEO_HIDE_LOCATION;
   public static String AUDIO_HIDE_LOCATION;
   public static String OTHER_FILE_HIDE_LOCATION;
   private static Context sApplicationContext;
    @Override
    public void onCreate() {
        super.onCreate();
        // Cached before the paths below are built, because they read their strings through
        // getContext().
        sApplicationContext = getApplicationContext();

        UNHIDDEN_FOLDER_LOCATION = Environment.getExternalStorageDirectory().toString() + "/" + getContext().getString(R.string.unhide_folder_name);
        HIDDEN_FOLDER_LOCATION = Environment.getExternalStorageDirectory().toString() + "/"+ getContext().getString(R.string.hidden_folder_name);
        // The four type folders are nested inside the hidden folder, so changing that resource
        // moves all of them with it.
        IMAGE_HIDE_LOCATION = HIDDEN_FOLDER_LOCATION + "/" + getContext().getString(R.string.images_folder_name);
        VIDEO_HIDE_LOCATION = HIDDEN_FOLDER_LOCATION + "/" + getContext().getString(R.string.videos_folder_name);
        AUDIO_HIDE_LOCATION = HIDDEN_FOLDER_LOCATION + "/" + getContext().getString(R.string.audios_folder_name);
        OTHER_FILE_HIDE_LOCATION = HIDDEN_FOLDER_LOCATION + "/" + getContext().getString(R.string.others_folder_name);
    }

    // Gets the application context from cache
    public static Context getContext() {
        return sApplicationContext;
    }

    /**
     * The hidden folder is made before the file inside it, since createNewFile fails when the
     * parent is missing. The single try means any exception stops the remaining steps and is only
     * printed; mkdirs creates missing parents as well.
     */
    public static void createMandatoryFilesAndFolders() {
        try{
            File folderUnHide = new File(AdvanceApplockApp.UNHIDDEN_FOLDER_LOCATION);
            if (!folderUnHide.exists()) {
                folderUnHide.mkdirs();
            }
            File folderHidden = new File(AdvanceApplockApp.HIDDEN_FOLDER_LOCATION);
            if (!folderHidden.exists()) {
                folderHidden.mkdirs();
            }
            // File joins parent and child and normalizes the doubled separator, so the leading
            // slash is harmless. The file's name comes from a resource, and it is created empty,
            // only when absent.
            File fileHiddenNoMedia = new File(AdvanceApplockApp.HIDDEN_FOLDER_LOCATION, "/" + getContext().getString(R.string.no_media_file));
            if (!fileHiddenNoMedia.exists()) {
                fileHiddenNoMedia.createNewFile();
            }
            File folderImages = new File(AdvanceApplockApp.IMAGE_HIDE_LOCATION);
            if (!folderImages.exists()) {
                folderImages.mkdirs();
            }
            File folderVideos = new File(AdvanceApplockApp.VIDEO_HIDE_LOCATION);
            if (!folderVideos.exists()) {
                folderVideos.mkdirs();
            }
            File folderAudios = new File(AdvanceApplockApp.AUDIO_HIDE_LOCATION);
            if (!folderAudios.exists()) {
                folderAudios.mkdirs();
            }
            File folderOthers = new File(AdvanceApplockApp.OTHER_FILE_HIDE_LOCATION);
            if (!folderOthers.exists()) {
                folderOthers.mkdirs();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

}
