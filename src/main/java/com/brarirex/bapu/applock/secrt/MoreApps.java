/*
 * Shows an exit screen with an animated message and a grid of other apps, then asks the user to
 * confirm leaving. When a network is connected, onCreate starts LoadImages, which fetches a JSON
 * catalog off the main thread, fills the shared records list and binds it to the grid. Tapping a
 * tile opens that record's link. The no button goes back to Splash, yes closes the screen, and
 * back does nothing.
 */
package com.brarirex.bapu.applock.secrt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps extends Activity implements OnClickListener {

	CustomGridViewAdapter customGridAdapter;
	/**
	 * Static and filled by LoadImages on a background thread, then read by onPostExecute and the
	 * item click handler. It stays null until a response holds the catalog array.
	 */
	static ArrayList<RecordName> records = null;
	GridView gridView;
	ImageView iv_no,iv_yes;

	Animation myAnimation;
	TextView myText;
	/**
	 * Raw array from the response, kept so the loop can index it.
	 */
	JSONArray images = null;

	// JSON Node names
	public static final String TAG_ARRAY = "frontlink";


	JSONParser jParser = new JSONParser();

	ProgressBar googleProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);

		myAnimation = AnimationUtils.loadAnimation(this, R.anim.myanimation);
		myText = (TextView) findViewById(R.id.tv_exitmsg);
		myText.startAnimation(myAnimation);
		gridView = (GridView) findViewById(R.id.gridView1);

		googleProgress = (ProgressBar) findViewById(R.id.google_progress);
		SettingUI.settingProgressbar(googleProgress);

		iv_no = (ImageView) findViewById(R.id.iv_no);
		iv_yes = (ImageView) findViewById(R.id.iv_yes);
		iv_no.setOnClickListener(this);
		iv_yes.setOnClickListener(this);

		// With no connection the task never runs, so records stays null and the grid stays empty.
		if (isNetworkAvailable()) {
			new LoadImages().execute();
		} else {
			Toast.makeText(MoreApps.this,
					"Check your Internet connection! try again",
					Toast.LENGTH_LONG).show();

		}

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				// An empty link skips the tap. Otherwise ACTION_VIEW lets the system pick whatever
				// handles that URI.
				if (records.get(position).getLink().length() != 0) {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
							.parse(records.get(position).getLink()));
					startActivity(goToMarket);
				}
			}
		});

	}

	// Back is ignored on this screen; the user leaves through the yes/no buttons.
	public void onBackPressed() {

	}

	private boolean isNetworkAvailable() {
		// getActiveNetworkInfo returns null when there is no default network, so the null test
		// must come before isConnected.
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * onPreExecute shows the spinner on the UI thread, doInBackground builds records, and
	 * onPostExecute hides the spinner and binds the adapter. The String result is always null and
	 * is not used.
	 */
	class LoadImages extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			googleProgress.setVisibility(View.VISIBLE);

		}

		@Override
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The only parameter passed to the GET request.
			params.add(new BasicNameValuePair("categoryName", "Applock Advance"));
			String url = "http://moreapps-catalog.example/Moreapps/json.php";

			JSONObject json = jParser.makeHttpRequest(url, "GET", params);
			try {
				images = json.getJSONArray(TAG_ARRAY);

				// The list is created only after the array lookup succeeds. A missing key partway
				// through the loop leaves the entries read so far, so two good objects and a bad
				// third still give a list of two.
				records = new ArrayList<RecordName>();

				for (int i = 0; i < images.length(); i++) {

					JSONObject catObj = (JSONObject) images.get(i);

					RecordName currentRecord = new RecordName();

					currentRecord.setLogo(catObj.getString("logo"));
					currentRecord.setAppName(catObj.getString("app_name"));
					currentRecord.setLink(catObj.getString("link_path"));

					records.add(currentRecord);

				}

			} catch (Exception e) {
				Log.d("Exception", e.toString());
			}

			return null;
		}

		protected void onPostExecute(String file_url) {
			googleProgress.setVisibility(View.GONE);
			try {
				// An empty array leaves the grid without an adapter.
				if (records.size() != 0) {

					customGridAdapter = new CustomGridViewAdapter(
							getApplicationContext(), R.layout.row_grid, records);
					gridView.setAdapter(customGridAdapter);

				}

			} catch (Exception e) {
				// records stays null where the catalog could not be fetched or read
				Toast.makeText(MoreApps.this, "Could not load the apps, try again",
						Toast.LENGTH_LONG).show();
			}
		}


	}

	@Override
	public void onClick(View v) {
		// Both buttons close this activity, but only no starts Splash first.
		if (v.getId() == R.id.iv_no) {
			Intent i= new Intent(getApplicationContext(), Splash.class);
			startActivity(i);
			finish();
		}
		if (v.getId() == R.id.iv_yes) {

			finish();
		}
		
	}

}
