/*
 * Checks the Theme tab through its two grids. Picking a theme saves its number and shows its
 * colour on MainActivity's cards once Splash has run again. Picking a background saves its number
 * and changes LockScreenActivity's root drawable. Both tests use tapOnThemeTab to open
 * MainActivity on its third page and tap an item's thumbnail, then read the results from shared
 * preferences or from a freshly built activity.
 */
package com.brarirex.bapu.applock.secrt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;

import com.astuetz.viewpager.extensions.sample.lock.LockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Theme tab: a theme colours the cards, a background reaches the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    /**
     * Robolectric gives each test a fresh application, so preferences saved in one test don't
     * carry into the other.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void tapOnThemeTab(int gridId, int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2, false);
        // Idling the main looper lets the pager lay out page 2 and its RecyclerView bind holders;
        // without it, findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) main.findViewById(gridId);
        // The click goes to the thumbnail inside the item, not to the item view itself.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_thumbnail).performClick();
    }

    private int lockScreenBackground() {
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        // getCreatedFromResId returns the resource the background was inflated from, so the result
        // compares directly with R.drawable ids.
        return shadowOf(lock.findViewById(R.id.lock_root).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aThemeColoursTheCardsFromTheNextStart() {
        tapOnThemeTab(R.id.recycler_view_theme, 2);
        // Picking theme 2 also saves background 2, so a theme pick sets both preferences to the
        // same position.
        assertEquals(2, app.getSharedPreferences(ThemeFragment.MyPREFERENCES, Context.MODE_PRIVATE).getInt(ThemeFragment.Theme_No, -1));
        assertEquals(2, app.getSharedPreferences(ThemeFragment.MyPREFERENCES_BG, Context.MODE_PRIVATE).getInt(ThemeFragment.BG_No, -1));

        // Splash is set up first because the card colour is expected to apply from the next start,
        // not on the screen where the tap happened.
        Robolectric.buildActivity(Splash.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 0xFFE91E63 is the colour expected for theme position 2, on both cards.
        assertEquals(0xFFE91E63, ((CardView) main.findViewById(R.id.cardChangeLock)).getCardBackgroundColor().getDefaultColor());
        assertEquals(0xFFE91E63, ((CardView) main.findViewById(R.id.cardviewphoto)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void aBackgroundReachesTheLockScreen() {
        // With nothing saved, the lock screen shows bg1.
        assertEquals(R.drawable.bg1, lockScreenBackground());

        tapOnThemeTab(R.id.recycler_view_bg, 3);
        // Position 3 maps to bg4, since grid positions start at 0 and the bg resources start at 1.
        assertEquals(3, app.getSharedPreferences(ThemeFragment.MyPREFERENCES_BG, Context.MODE_PRIVATE).getInt(ThemeFragment.BG_No, -1));
        assertEquals(R.drawable.bg4, lockScreenBackground());
    }
}
