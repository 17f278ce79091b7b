/*
 * Robolectric tests run AppLockService on the main looper and feed it foreground events through
 * the shadow UsageStatsManager. Before each test, a password of 1234 is saved and the service is
 * created and started. bringToFront adds one MOVE_TO_FOREGROUND event and idles a second, so the
 * repeating check reads it and may start the lock screen. unlock builds the lock screen from the
 * intent that the service started, types a password and presses the button.
 */
package com.brarirex.bapu.applock.secrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.astuetz.viewpager.extensions.sample.lock.AppLockService;
import com.astuetz.viewpager.extensions.sample.lock.LockScreenActivity;
import com.astuetz.viewpager.extensions.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** AppLockService while it runs, and the lock screen that it opens. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startTheService() {
        PreferenceHelper.putString(Dialogs.PASSWORD_KEY, "1234");
        // startCommand posts the first check, which then reposts itself every second while the
        // looper is idled.
        Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
    }

    /**
     * Brings a package to the front and lets the service look once; returns what it started. The
     * event is a millisecond old, since queries end before the current one.
     */
    private Intent bringToFront(String packageName) {
        // Moving the clock forward first gives this event a later time than the one before, so it
        // is the last foreground event that the service reads.
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        shadowOf((UsageStatsManager) app.getSystemService(UsageStatsManager.class))
                .addEvent(packageName, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Idling one second runs the posted check. That check starts an activity only for a
        // package that differs from the one seen at the previous check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    private LockScreenActivity unlock(Intent lock, String password) {
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().get();
        ((EditText) screen.findViewById(R.id.lock_password)).setText(password);
        screen.findViewById(R.id.lock_unlock).performClick();
        return screen;
    }

    @Test
    public void anotherAppInFrontIsLockedUntilTheRightPassword() {
        Intent lock = bringToFront("com.example.mail");
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());

        LockScreenActivity wrong = unlock(lock, "0000");
        assertFalse(wrong.isFinishing());
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        // An empty entry never equals the saved 1234, so the lock screen stays open.
        assertFalse(unlock(lock, "").isFinishing());
        // The right password finishes the screen and sets sLetThrough to the package carried in
        // the intent.
        assertTrue(unlock(lock, "1234").isFinishing());
    }

    @Test
    public void thisAppTheHomeScreenAndTheAppLetThroughStayOpen() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "Launcher";
        // getHomePackage resolves this launcher, so bringing it to the front opens no lock.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);

        assertNull(bringToFront(app.getPackageName()));
        assertNull(bringToFront("com.example.launcher"));

        // After mail is unlocked, sLetThrough is com.example.mail. A visit to this app returns
        // before sLetThrough is cleared, so mail then comes back without a lock.
        unlock(bringToFront("com.example.mail"), "1234");
        assertNull(bringToFront(app.getPackageName()));
        assertNull(bringToFront("com.example.mail"));

        // The launcher is not this app and not the let-through package, so sLetThrough is cleared
        // before the home check. Mail is therefore locked again, with its package in
        // EXTRA_PACKAGE.
        assertNull(bringToFront("com.example.launcher"));
        assertEquals("com.example.mail", bringToFront("com.example.mail").getStringExtra(LockScreenActivity.EXTRA_PACKAGE));
    }
}
