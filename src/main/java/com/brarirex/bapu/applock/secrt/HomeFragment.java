/*
 * Home screen fragment with a switch that starts or stops the lock service and buttons that change
 * the password, open the SecretConfig screen and open the app's store page. The switch starts in
 * the service's actual running state, read once in onCreateView. Every change of the switch calls
 * toggleService, which checks the live service state again rather than the switch position.
 * Starting is deferred while no password exists: a dialog sequence asking for it runs instead. The
 * card colors come from a static color in Splash.
 */
package com.brarirex.bapu.applock.secrt;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.viewpager.extensions.sample.lock.AppLockService;
import com.astuetz.viewpager.extensions.sample.util.DialogSequencer;

public class HomeFragment extends Fragment {
    private static final int STORAGE_PERMISSION_RC = 101;
    private static final String ARG_POSITION = "position";
    TextView textView;
    private int position;
    private boolean mServiceRunning = false;
    SwitchCompat cb;
    private DialogSequencer mSequencer;


    ImageButton btnChangeLock,btnChangeSQ,btnRateus;
    CardView cardChangeLock,cardChangeQue,cardRate;


    /**
     * Stores the tab position in the arguments; onCreate reads it back, so it expects the fragment
     * to have been created through this factory.
     */
    public static HomeFragment newInstance(int position) {
        HomeFragment f = new HomeFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home,container, false);
        // Read once when the view is built, and only used to set the switch's initial state.
        mServiceRunning = AppLockService.isRunning(getContext(), AppLockService.class);

        mSequencer = new DialogSequencer();
        textView = (TextView) rootView.findViewById(R.id.textView);

        cb = (SwitchCompat)rootView.findViewById(R.id.navFlag);
        cb.setChecked(mServiceRunning);
        cb.setVisibility(View.VISIBLE);


        btnChangeLock  = (ImageButton) rootView.findViewById(R.id.btn_changelock);
        btnChangeSQ  = (ImageButton) rootView.findViewById(R.id.btn_change_sq);
        btnRateus  = (ImageButton) rootView.findViewById(R.id.btn_rateus);

        cardChangeLock = (CardView) rootView.findViewById(R.id.cardChangeLock);
        cardChangeQue = (CardView) rootView.findViewById(R.id.cardChangeQue);
        cardRate = (CardView) rootView.findViewById(R.id.cardRate);
        cardChangeLock.setCardBackgroundColor(Splash.currentColor);
        cardChangeQue.setCardBackgroundColor(Splash.currentColor);
        cardRate.setCardBackgroundColor(Splash.currentColor);




        // These calls come before the listener is attached, so setting the initial state does not
        // toggle the service.
        cb.setChecked(mServiceRunning);
        cb.setVisibility(View.VISIBLE);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is not used; toggleService decides from whether the service is running
                // right now.
                toggleService();
            }
        });

        btnChangeSQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(), SecretConfig.class));
            }
        });

        btnRateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toGooglePlay();
            }
        });
        btnChangeLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialogs.getChangePasswordDialog(getContext()).show();
            }
        });


        // Elevation of 50 is given in pixels, as ViewCompat.setElevation takes it.
        ViewCompat.setElevation(rootView, 50);
        textView.setText("Lock-status");
        return rootView;
    }

    private void toGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market URI is opened only when at least one installed app can handle it, so no
        // activity is started when no store app exists.
        intent.setData(Uri.parse("market://details?id="+getContext().getPackageName()));

        if (getContext().getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() >= 1)
        {
            startActivity(intent);
        }


    }

    // Set or unset the service state appropriately.
    private void toggleService() {
        // Stays false when stopping and when the password dialog is shown instead, so only a start
        // through toggle can set it true.
        boolean newState = false;
        if (AppLockService.isRunning(getContext(), AppLockService.class))
        {
            Log.d("", "toggleService() Service is running, now stopping");
            Toast.makeText(getActivity(),"Lock has DeActivate!",Toast.LENGTH_SHORT).show();
            textView.setText("Lock-status is deactive");
            AppLockService.stop(getContext(), AppLockService.class);
        } else {
            // True means a dialog for the empty password was queued, so the sequencer shows it and
            // the service is not started in this call.
            if (Dialogs.addEmptyPasswordDialog(getContext(), mSequencer)) {
                mSequencer.start(); // Password cannot be empty, ask for missing information first
            } else {

                // Whatever toggle returns becomes the recorded state passed to setServiceState
                // below.
                newState = AppLockService.toggle(getContext());
                textView.setText("Lock-status is active");
                Toast.makeText(getActivity(),"Lock has Activate!",Toast.LENGTH_SHORT).show();
            }
        }
        setServiceState(newState);
    }

    // Update properties of service based on the current state
    public void setServiceState(boolean newState) {
        // Only the field changes; nothing else reacts to the new state here.
        if (mServiceRunning != newState) {
            mServiceRunning = newState;
        }
    }
}
