package com.brarirex.bapu.applock.secrt;

import android.graphics.PorterDuff;
import android.widget.ProgressBar;

public class SettingUI {

    /** Colours the spinner with the theme's colour. */
    public static void settingProgressbar(ProgressBar progressBar) {
        progressBar.getIndeterminateDrawable().setColorFilter(Splash.currentColor, PorterDuff.Mode.SRC_IN);
    }
}
