/*
 * The main screen is a ViewPager whose FragmentPagerAdapter makes one fragment for each entry of
 * tab_titles. The pager is tied to a TabLayout, so the tabs and pages follow each other. Pressing
 * back opens MoreApps and finishes this screen.
 */
package com.brarirex.bapu.applock.secrt;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * The main screen: the tabs Home, Vault and Theme. Back opens the exit screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both the page count and the titles come from tab_titles, so the length of that array
        // decides how many pages exist.
        final String[] titles = getResources().getStringArray(R.array.tab_titles);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
        // getItem only for a page it has not yet made.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is Home, 1 is Vault, and every other position is Theme; with four
                // titles, pages 2 and 3 would both be Theme pages.
                switch (position) {
                    case 0:
                        return HomeFragment.newInstance(position);
                    case 1:
                        return VaultFragment.newInstance(position);
                    default:
                        return ThemeFragment.newInstance(position);
                }
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MoreApps.class));
        // Finishing here removes the main screen, so pressing back from MoreApps does not return
        // to it.
        finish();
    }
}
