package com.brarirex.bapu.applock.secrt;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.astuetz.viewpager.extensions.sample.util.DialogSequencer;
import com.astuetz.viewpager.extensions.util.PreferenceHelper;

/**
 * The password dialogs. The password is kept in PreferenceHelper under PASSWORD_KEY.
 */
public class Dialogs {

    public static final String PASSWORD_KEY = "password";

    public static AlertDialog getChangePasswordDialog(Context context) {
        return getPasswordDialog(context, "Change password");
    }

    /**
     * Returns false where a password is saved; else adds the set-password dialog to the sequencer
     * and returns true.
     */
    public static boolean addEmptyPasswordDialog(Context context, DialogSequencer sequencer) {
        if (PreferenceHelper.contains(PASSWORD_KEY)) {
            return false;
        }
        sequencer.addDialog(getPasswordDialog(context, "Set a password"));
        return true;
    }

    /** Saves the password typed in; an empty one is refused with a toast. */
    private static AlertDialog getPasswordDialog(final Context context, String title) {
        final EditText password = new EditText(context);
        password.setId(android.R.id.edit); // with an id it keeps its text when the dialog is recreated
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(password)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (password.getText().length() == 0) {
                            Toast.makeText(context, "The password cannot be empty", Toast.LENGTH_SHORT).show();
                        } else {
                            PreferenceHelper.putString(PASSWORD_KEY, password.getText().toString());
                            Toast.makeText(context, "Password saved", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
