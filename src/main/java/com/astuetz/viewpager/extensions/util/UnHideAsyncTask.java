/*
 * On a worker thread, doInBackground renames every given path into the unhidden folder and returns
 * that folder's path. On the main thread, onPostExecute shows the path in a toast and then passes
 * it to the delegate. The delegate is called the same way however each rename turned out.
 */
package com.astuetz.viewpager.extensions.util;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brarirex.bapu.applock.secrt.AdvanceApplockApp;

import java.io.File;

/**
 * Moves each given file into the unhidden folder under its own name, then tells the caller on the
 * main thread.
 */
public class UnHideAsyncTask extends AsyncTask<String, Void, String> {

    public interface AsyncResponse {
        void processFinish(String output);
    }

    private final Context context;
    private final AsyncResponse delegate;

    public UnHideAsyncTask(Context context, AsyncResponse delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    protected String doInBackground(String... paths) {
        for (String path : paths) {
            File file = new File(path);
            // The target keeps the source's file name; for example, /x/a.jpg becomes a.jpg inside
            // UNHIDDEN_FOLDER_LOCATION.
            file.renameTo(new File(AdvanceApplockApp.UNHIDDEN_FOLDER_LOCATION, file.getName()));
        }
        // The result is the folder path, not a status for each file.
        return AdvanceApplockApp.UNHIDDEN_FOLDER_LOCATION;
    }

    @Override
    protected void onPostExecute(String output) {
        Toast.makeText(context, "Unhidden to " + output, Toast.LENGTH_SHORT).show();
        // This runs on the main thread after the toast, so the delegate may update views.
        delegate.processFinish(output);
    }
}
