package com.astuetz.viewpager.extensions.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonMethods {

    public static void navigateToActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    /**
     * A file: Uri gives its own path; any other Uri gives the MediaStore "_data" column of its
     * row, or null when there is none.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Copies the bytes of source into target; the source stays where it is. Returns whether the
     * copy was made.
     */
    public static boolean copyFileOneLocationToAnotherLocation(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies source into target off the main thread, one copy after another, then runs done on
     * the main thread; a copy that fails is told with a toast.
     */
    public static void copyFileInBackground(final Context context, final File source, final File target, final Runnable done) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return copyFileOneLocationToAnotherLocation(source, target);
            }

            @Override
            protected void onPostExecute(Boolean copied) {
                if (!copied) {
                    Toast.makeText(context, "Could not hide the file", Toast.LENGTH_SHORT).show();
                }
                done.run();
            }
        }.execute();
    }
}
