/*
 * A pager page that shows a "theme N" label over two two-column grids, one of themes and one of
 * backgrounds. Each grid gets an adapter built from the hosting activity. newInstance stores the
 * page index in the arguments, and onCreate reads it back for the label.
 */
package com.brarirex.bapu.applock.secrt;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.astuetz.viewpager.extensions.sample.adapter.BGGridAdapter;
import com.astuetz.viewpager.extensions.sample.adapter.ThemeGridAdapter;

public class ThemeFragment extends Fragment {
    /**
     * Key under which newInstance stores the page index in the arguments bundle.
     */
    private static final String ARG_POSITION = "position";
    private int position;
    TextView textView;
    /**
     * Public preference file names and keys. Within this class only MyPREFERENCES_BG is opened.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static final String Theme_No = "ThemeKey";
    public static final String BG_No = "BgKey";
    public static final String MyPREFERENCES_BG = "MyPrefsBg";
    SharedPreferences sharedpreferences;
    SharedPreferences sharedpreferences_bg;
    /**
     * Putting the index in the arguments lets it survive when the framework recreates the fragment
     * through the empty constructor.
     */
    public static ThemeFragment newInstance(int position) {
        ThemeFragment f = new ThemeFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }


    /**
     * The framework needs this empty constructor to recreate the fragment.
     */
    public ThemeFragment() {
    }

    Context context;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null unless the fragment was built through newInstance or had arguments
        // set.
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_theme, container, false);


        textView = (TextView) rootView.findViewById(R.id.textView);
        // Elevation is given in pixels, so 50 px looks different across screen densities.
        ViewCompat.setElevation(rootView, 50);
        textView.setText("theme " + position);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_theme);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView

        mRecyclerView.setHasFixedSize(true);


        // use a two-column grid layout manager
        context = getActivity();
        // The hosting activity serves as the context for both layout managers and both adapters.
        mLayoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // specify an adapter
        mAdapter = new ThemeGridAdapter(context);
        mRecyclerView.setAdapter(mAdapter);

        // the lock-screen backgrounds, in a second grid under the themes
        RecyclerView bgRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_bg);
        bgRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        bgRecyclerView.setAdapter(new BGGridAdapter(context));
        // Opens the background preference file in private mode.
        sharedpreferences = context.getSharedPreferences(MyPREFERENCES_BG, Context.MODE_PRIVATE);

        return rootView;
    }

}
