/*
 * Runs Splash as on a launch, checks the folders and colour it sets up, then follows its next
 * intent into MainActivity and checks the tabs. Native graphics mode and a fixed 360x640dp xhdpi
 * screen give the decor view a real laid-out size. That lets it be drawn into a bitmap and saved
 * as a PNG under target/screenshots.
 */
package com.brarirex.bapu.applock.secrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app as the launcher does and writes target/screenshots/main.png of the main screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void splashMakesTheFoldersAndOpensTheMainScreenWithItsTabs() throws Exception {
        // Setup runs Splash's whole lifecycle, after which the folders must exist and a next
        // activity must have been started.
        Robolectric.buildActivity(Splash.class).setup();

        for (String folder : new String[]{AdvanceApplockApp.UNHIDDEN_FOLDER_LOCATION, AdvanceApplockApp.IMAGE_HIDE_LOCATION,
                AdvanceApplockApp.VIDEO_HIDE_LOCATION, AdvanceApplockApp.AUDIO_HIDE_LOCATION, AdvanceApplockApp.OTHER_FILE_HIDE_LOCATION}) {
            assertTrue(folder, new File(folder).isDirectory());
        }
        // The .nomedia entry in the hidden root must be a plain file, not a folder.
        assertTrue(new File(AdvanceApplockApp.HIDDEN_FOLDER_LOCATION, ".nomedia").isFile());
        // This is the value expected on a fresh start, when no theme preference has been saved.
        assertEquals(0xFF3F51B5, Splash.currentColor);

        // The intent Splash started is taken from the application's shadow and used to build
        // MainActivity, so any extras Splash set reach the main screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", tabs.getTabAt(0).getText());
        assertEquals("Vault", tabs.getTabAt(1).getText());
        assertEquals("Theme", tabs.getTabAt(2).getText());

        View decor = main.getWindow().getDecorView();
        // Sizes are in pixels: xhdpi is 2 pixels per dp, so the 360x640dp screen gives a decor of
        // up to 720x1280.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/main.png")) {
            // Quality 100 has no effect for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
