/*
 * A pager page with four cards, for photos, videos, audio and other files, each tinted with
 * Splash.currentColor. Each card's button opens the matching hide activity through
 * CommonMethods.navigateToActivity. newInstance stores the page index in the arguments, and
 * onCreate reads it back.
 */
package com.brarirex.bapu.applock.secrt;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.astuetz.viewpager.extensions.util.CommonMethods;

public class VaultFragment extends Fragment {

    private static final String ARG_POSITION = "position";
    private ImageButton btnHidePhoto, btnHideAudio, btnHideVideo, btnHideOther;
    private CardView cardviewphoto, cardviewvideo, cardviewaudio, cardviewother;
    Context context;
    private int position;

    /**
     * Putting the index in the arguments lets it survive when the framework recreates the fragment
     * through the empty constructor.
     */
    public static VaultFragment newInstance(int position) {
        VaultFragment f = new VaultFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    /**
     * The framework needs this empty constructor to recreate the fragment.
     */
    public VaultFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
        // getContext is the attached host, because onCreate runs after attachment.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container,
                             Bundle savedInstanceState) {
        // initialize the View
        View rootView = inflator.inflate(R.layout.fragment_vault, container,
                false);

        // Initialise the btns
        btnHidePhoto = (ImageButton) rootView.findViewById(R.id.btn_hidephoto);
        btnHideVideo = (ImageButton) rootView.findViewById(R.id.btn_hidevideo);
        btnHideAudio = (ImageButton) rootView.findViewById(R.id.btn_hideaudio);
        btnHideOther = (ImageButton) rootView.findViewById(R.id.btn_hideother);
        cardviewphoto = (CardView) rootView.findViewById(R.id.cardviewphoto);
        cardviewvideo = (CardView) rootView.findViewById(R.id.cardviewvideo);
        cardviewaudio = (CardView) rootView.findViewById(R.id.cardviewaudio);
        cardviewother = (CardView) rootView.findViewById(R.id.cardviewother);

        // Splash.currentColor is static and read only when the view is built, so a later colour
        // change shows only after the view is recreated.
        cardviewphoto.setCardBackgroundColor(Splash.currentColor);
        cardviewvideo.setCardBackgroundColor(Splash.currentColor);
        cardviewaudio.setCardBackgroundColor(Splash.currentColor);
        cardviewother.setCardBackgroundColor(Splash.currentColor);

        // Elevation is given in pixels, not dp.
        ViewCompat.setElevation(rootView, 50);



        btnHidePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hosting activity is the source for navigating to the photo screen.
                CommonMethods.navigateToActivity(getActivity(), ImageHideActivity.class);
            }
        });
        btnHideVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.navigateToActivity(getActivity(), VideoHideActivity.class);
            }
        });
        btnHideAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.navigateToActivity(getActivity(), AudioHideActivity.class);
            }
        });
        btnHideOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "other" card leads to OtherFileHideActivity, which hides text and
                // application files.
                CommonMethods.navigateToActivity(getActivity(), OtherFileHideActivity.class);
            }
        });

        return rootView;
    }


}
