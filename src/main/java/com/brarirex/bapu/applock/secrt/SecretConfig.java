/*
 * Lets the user pick a security question from a list and type an answer. The save button stores
 * the trimmed answer and sets the is_security flag through PreferenceHelper, but only when a
 * "selected-key" entry already exists. After saving, the screen closes and Splash starts. The back
 * key is swallowed, so saving is the only way forward.
 */
package com.brarirex.bapu.applock.secrt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.astuetz.viewpager.extensions.sample.adapter.QueData;
import com.astuetz.viewpager.extensions.sample.adapter.SecurityQueAdapter;
import com.astuetz.viewpager.extensions.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class SecretConfig extends ActionBarActivity {


    private RecyclerView questionList;
    private EditText answerEditText = null;
    private List<QueData> questions;

    /**
     * The same nine string resources that initializeData loads, in the same order. Nothing in this
     * class reads the array.
     */
    public static final int[] SECRETQUESTIONIDS = {
            R.string.password_question_01,
            R.string.password_question_02,
            R.string.password_question_03,
            R.string.password_question_04,
            R.string.password_question_05,
            R.string.password_question_06,
            R.string.password_question_07,
            R.string.password_question_08,
            R.string.password_question_09
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret_que);

        getSupportActionBar().setTitle("Security Question");
        answerEditText = (EditText) findViewById(R.id.secretanswer);
        initializeData();
        questionList = (RecyclerView) findViewById(R.id.lv_secret_que);
        questionList.setHasFixedSize(true);
        questionList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        SecurityQueAdapter recyclerAdapter = new SecurityQueAdapter(questions);
        questionList.setAdapter(recyclerAdapter);
    }

    /**
     * Only btn_save is handled, and any other view id is ignored.
     */
    public void onClickEvent(View view) {
        switch (view.getId()) {

            case R.id.btn_save:
                saveSecret();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();


    }


    /**
     * The order of these adds is the order in which the adapter lists the questions.
     */
    private void initializeData() {
        questions = new ArrayList<QueData>();
        questions.add(new QueData(getResources().getString(R.string.password_question_01)));
        questions.add(new QueData(getResources().getString(R.string.password_question_02)));
        questions.add(new QueData(getResources().getString(R.string.password_question_03)));
        questions.add(new QueData(getResources().getString(R.string.password_question_04)));
        questions.add(new QueData(getResources().getString(R.string.password_question_05)));
        questions.add(new QueData(getResources().getString(R.string.password_question_06)));
        questions.add(new QueData(getResources().getString(R.string.password_question_07)));
        questions.add(new QueData(getResources().getString(R.string.password_question_08)));
        questions.add(new QueData(getResources().getString(R.string.password_question_09)));

    }

    private void saveSecret() {

        // Starting from null means a failure to read the field leaves null, which
        // TextUtils.isEmpty treats as empty. An answer of "  " trims to "" and shows the
        // empty-answer toast.
        String answer = null;
        try {
            answer = answerEditText.getText().toString().trim();
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(answer)) {
            Toast.makeText(this, R.string.password_answer_null_toast, Toast.LENGTH_SHORT).show();
        } else {
            // Without a stored question, the answer is not saved and the user is asked to choose
            // one.
            if(PreferenceHelper.contains("selected-key")){
                PreferenceHelper.putString("selected-ans", answer);
                PreferenceHelper.putBoolean("is_security",true);
                Toast.makeText(this, R.string.password_answer_set_toast, Toast.LENGTH_SHORT).show();
                // finish only schedules the close, so startActivity still launches Splash after
                // it.
                finish();
                startActivity(new Intent(this,Splash.class));
            }else {
                Toast.makeText(this, "Please select Questions", Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key here, so it does not reach the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
