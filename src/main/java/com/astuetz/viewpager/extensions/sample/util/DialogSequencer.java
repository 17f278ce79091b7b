package com.astuetz.viewpager.extensions.sample.util;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its dialogs one after another: start() shows the first, and each one dismissed shows the
 * next.
 */
public class DialogSequencer {

    private final List<Dialog> mDialogs = new ArrayList<>();

    public void addDialog(Dialog dialog) {
        mDialogs.add(dialog);
    }

    public void start() {
        if (mDialogs.isEmpty()) {
            return;
        }
        Dialog dialog = mDialogs.remove(0);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                start();
            }
        });
        dialog.show();
    }
}
