package com.brarirex.bapu.applock.secrt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: makes the hidden folders, takes the saved theme's colour and opens the main
 * screen.
 */
public class Splash extends Activity {

    /** The colour of the saved theme, for the Home and Vault cards and the progress bars. */
    public static int currentColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdvanceApplockApp.createMandatoryFilesAndFolders();

        // ThemeKey holds a position of ThemeGridAdapter, whose order theme_colors follows.
        int theme = getSharedPreferences(ThemeFragment.MyPREFERENCES, MODE_PRIVATE).getInt(ThemeFragment.Theme_No, 0);
        currentColor = getResources().getIntArray(R.array.theme_colors)[theme];

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
