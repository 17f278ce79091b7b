/*
 * Robolectric tests drive the main screen and the security-question screen through their views.
 * They check the results through toasts, started and stopped services, started intents and saved
 * preferences. Clicks go through performClick, so the real listeners run, and dialogs are reached
 * with ShadowDialog.getLatestDialog. Where a test needs a password saved beforehand, it writes one
 * straight through PreferenceHelper rather than through the dialog.
 */
package com.brarirex.bapu.applock.secrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.astuetz.viewpager.extensions.sample.lock.AppLockService;
import com.astuetz.viewpager.extensions.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The Home tab: the lock switch, the password, the security question and rating. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The shadow of this application records the services and activities that it starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity openMainScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens the change-password dialog, types into the field found by android.R.id.edit, and
     * presses Save.
     */
    private static void savePassword(MainActivity main, String password) {
        main.findViewById(R.id.btn_changelock).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the Save click queued, so the toast and preference
        // are in place before the asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theSwitchAsksForAPasswordFirstThenStartsAndStopsTheLock() {
        MainActivity main = openMainScreen();
        // With no password saved, the switch only shows the set-password dialog and starts no
        // service.
        main.findViewById(R.id.navFlag).performClick();
        Dialog setPassword = ShadowDialog.getLatestDialog();
        assertTrue(setPassword.isShowing());
        assertNull(shadowOf(app).getNextStartedService());

        // With a password saved, the next click starts AppLockService, because the shadow
        // ActivityManager lists no running service yet.
        PreferenceHelper.putString(Dialogs.PASSWORD_KEY, "1234");
        main.findViewById(R.id.navFlag).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppLockService.class.getName(), started.getComponent().getClassName());
        assertEquals("Lock has Activate!", ShadowToast.getTextOfLatestToast());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AppLockService.class);
        // Listing the service as running lets AppLockService.isRunning match it by class name, so
        // the third click stops the service instead of starting it.
        shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));
        main.findViewById(R.id.navFlag).performClick();
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("Lock has DeActivate!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordSavesANewOneAndRefusesAnEmptyOne() {
        MainActivity main = openMainScreen();
        // An empty entry is refused inside the dialog, so the key is never written.
        savePassword(main, "");
        assertFalse(PreferenceHelper.contains(Dialogs.PASSWORD_KEY));
        assertEquals("The password cannot be empty", ShadowToast.getTextOfLatestToast());

        // The same button builds a fresh dialog, and the typed text is stored unchanged.
        savePassword(main, "secret");
        assertEquals("secret", PreferenceHelper.getString(Dialogs.PASSWORD_KEY, null));
    }

    @Test
    public void securityQuestionIsSavedWithItsAnswerAndNeedsBoth() {
        SecretConfig config = Robolectric.buildActivity(SecretConfig.class).setup().get();
        EditText answer = (EditText) config.findViewById(R.id.secretanswer);

        // With an answer but no question picked, Save is refused and nothing is stored.
        answer.setText("Rex");
        config.findViewById(R.id.btn_save).performClick();
        assertEquals("Please select Questions", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHelper.contains("selected-ans"));

        RecyclerView questions = (RecyclerView) config.findViewById(R.id.lv_secret_que);
        // Clicking the row at position 2 picks the third question. Its index is saved as the
        // string "2" under selected-key, and its text is saved as password_question_03.
        questions.findViewHolderForAdapterPosition(2).itemView.performClick();
        // An answer of only two spaces is refused as if it were empty.
        answer.setText("  ");
        config.findViewById(R.id.btn_save).performClick();
        assertEquals(app.getString(R.string.password_answer_null_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceHelper.contains("selected-ans"));

        answer.setText("Rex");
        config.findViewById(R.id.btn_save).performClick();
        assertEquals("2", PreferenceHelper.getString("selected-key", null));
        assertEquals(app.getString(R.string.password_question_03), PreferenceHelper.getString("selected-que", null));
        assertEquals("Rex", PreferenceHelper.getString("selected-ans", null));
        // A complete save closes the screen.
        assertTrue(config.isFinishing());
    }

    @Test
    public void rateOpensTheMarketPageOnlyWhereAStoreHandlesIt() {
        MainActivity main = openMainScreen();
        // When no app resolves the market: intent, the click starts nothing and does not crash.
        main.findViewById(R.id.btn_rateus).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "StoreActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        main.findViewById(R.id.btn_rateus).performClick();
        assertEquals(market.getData(), shadowOf(app).getNextStartedActivity().getData());
    }
}
