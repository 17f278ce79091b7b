package com.astuetz.viewpager.extensions.sample.lock;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.astuetz.viewpager.extensions.sample.adapter.BGGridAdapter;
import com.astuetz.viewpager.extensions.util.PreferenceHelper;
import com.brarirex.bapu.applock.secrt.Dialogs;
import com.brarirex.bapu.applock.secrt.R;

/**
 * Opened by AppLockService over a locked app: the right password closes it so that the app shows;
 * back goes to the home screen instead. Its background is the one chosen on the Theme tab.
 */
public class LockScreenActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String EXTRA_PACKAGE = "locked_package";

    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_screen);

        // BgKey holds a position of BGGridAdapter, whose order lock_backgrounds follows.
        TypedArray backgrounds = getResources().obtainTypedArray(R.array.lock_backgrounds);
        int position = getSharedPreferences(BGGridAdapter.MyPREFERENCES_BG, MODE_PRIVATE).getInt(BGGridAdapter.BG_No, 0);
        findViewById(R.id.lock_root).setBackgroundResource(backgrounds.getResourceId(position, 0));
        backgrounds.recycle();

        mPassword = (EditText) findViewById(R.id.lock_password);
        findViewById(R.id.lock_unlock).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A saved password is never empty, so an empty entry never matches.
        if (mPassword.getText().toString().equals(PreferenceHelper.getString(Dialogs.PASSWORD_KEY, null))) {
            AppLockService.sLetThrough = getIntent().getStringExtra(EXTRA_PACKAGE);
            finish();
        } else {
            mPassword.setText("");
            Toast.makeText(this, "Wrong password", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }
}
