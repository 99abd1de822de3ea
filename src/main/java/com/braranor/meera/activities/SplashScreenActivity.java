/*
 * Shows a fullscreen splash, checks connectivity and posts the package name to a configurable
 * endpoint, retrying from a dialog when offline. Whatever that request returns, VersionCheckTask
 * then reads the current version from the app's store page and compares it with the installed
 * versionName. A higher store version opens an update dialog that cannot be cancelled; otherwise a
 * runnable is posted after one second. The AdManager's "iv_splash" action opens the intro or the
 * main screen and ends the splash.
 */
package com.braranor.meera.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import core.helper.app.ads.AdEventListener;
import core.helper.app.ads.AdManager;
import core.helper.app.ads.ConnectionHelper;

import app.listener.ExitClickListener;
import app.listener.RateClickListener;
import app.listener.SplashPrimaryRunnable;
import app.listener.SplashSecondaryRunnable;

import com.mymotion.effectmotion.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used by the ad listener.
     */
    public Context context;

    public AdManager adManager;
    /**
     * versionName of the installed package; stays null if the package lookup fails.
     */
    public String appVersion;
    public ConnectionHelper connectionHelper;
    /**
     * Replaced on each sendApiRequest call and stopped in onDestroy.
     */
    public RequestQueue requestQueue;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);
        context = this;
        connectionHelper = new ConnectionHelper(this);
        // adEventListener is a field initializer, so it is already assigned when onCreate passes
        // it here.
        adManager = new AdManager(this, adEventListener);
        try {
            Context context = getApplicationContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean networkStatus = false;
        // Online means an active network exists and reports connected; adManager has just been set
        // on the line above.
        if (adManager != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            networkStatus = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        }
        if (networkStatus) {
            sendApiRequest();

        } else {

            Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.scratchdialog);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button tryAgainButton = dialog.findViewById(R.id.savemoney);
            tryAgainButton.setText("Try Again");

            TextView msg = dialog.findViewById(R.id.msg);
            msg.setText("please check your internet connection");
            dialog.show();

            // Try Again retries the request without checking connectivity again.
            tryAgainButton.setOnClickListener(v -> {
                dialog.dismiss();
                sendApiRequest();

            });


        }

    }

    public final void sendApiRequest() {
        // Each call builds a new request queue with a disk cache under cacheDir/volley; its
        // dispatcher threads are stopped when the screen is destroyed.
        BasicNetwork network = new BasicNetwork(new HurlStack());
        File cacheDir = new File(getCacheDir(), "volley");
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);

        // Stop any running dispatchers before starting new ones
        requestQueue.start();

        // The answer and the error both start the version check; neither is read. The only
        // parameter is pkg_name. The address is the "api_url" setting in "app_center".
        String apiUrl = getSharedPreferences("app_center", MODE_PRIVATE).getString("api_url", "http://203.0.113.10:5123/Api_Manage.php");
        Request<String> request = new StringRequest(Request.Method.POST, apiUrl, response -> new VersionCheckTask().execute(), error -> new VersionCheckTask().execute()) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pkg_name", SplashScreenActivity.this.getPackageName());
                return params;
            }
        };

        // Add the request to the queue
        requestQueue.add(request);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Handles only "iv_splash": the presence of the "StartIntro" key in "app_center", whatever its
     * value, opens MainActivity, otherwise AppIntroActivity; the splash then finishes. Other names
     * do nothing.
     */
    public AdEventListener adEventListener = (code, name, value) -> {
        switch (name) {
            case "iv_splash":
                if (getSharedPreferences("app_center", MODE_PRIVATE).contains("StartIntro")) {
                    SplashScreenActivity.this.startActivity(new Intent(this, MainActivity.class));
                } else {
                    SplashScreenActivity.this.startActivity(new Intent(context, AppIntroActivity.class));
                }
                finish();
                break;
        }
    };


    /**
     * Fetches the store page off the UI thread and returns the version text or null; onPostExecute
     * then runs on the UI thread.
     */
    public class VersionCheckTask extends AsyncTask<Void, Void, String> {
        public SplashScreenActivity activity = SplashScreenActivity.this;

        @Override
        public String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                // Requests the English page with a 30 s timeout and a desktop browser user agent;
                // an IOException leaves the result null.
                Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();

                // Collects every element whose own text contains "Current Version"; the version is
                // read from its siblings.
                for (Element element : Collector.collect(new Evaluator.ContainsOwnText("Current Version"), doc)) {

                    // Each sibling overwrites newVersion, so the last sibling of the last match wins.
                    Iterator<Element> iterator = element.siblingElements().iterator();
                    while (iterator.hasNext()) {
                        newVersion = iterator.next().text();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        public void onPostExecute(String newVersion) {
            super.onPostExecute(newVersion);

            // Accepts only digits with one optional decimal part, e.g. "2" or "1.5"; with
            // installed "1.5" and store "2.0" the update dialog opens, while an equal or lower
            // store version waits a second and posts the primary runnable.
            if (newVersion != null && newVersion.matches("\\d+(\\.\\d+)?")) {
                // Versions are compared as floats, so "1.10" counts as lower than "1.9". Any
                // other text, such as "1.2.3" or "Varies with device", counts as no version.
                if (Float.parseFloat(appVersion) < Float.parseFloat(newVersion)) {
                    // The dialog cannot be cancelled, so only the two buttons' listeners act on
                    // it.
                    View view = getLayoutInflater().inflate(R.layout.cash_update, null);
                    Button btnno = view.findViewById(R.id.btnno);
                    Button btnyes = view.findViewById(R.id.btnyes);

                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this);

                    builder.setView(view);
                    builder.setCancelable(false);

                    final AlertDialog dialog = builder.create();
                    dialog.show();

                    btnno.setOnClickListener(new ExitClickListener(this, dialog));
                    btnyes.setOnClickListener(new RateClickListener(this, dialog));

                } else {
                    // new Handler() binds to the current thread's looper, which here is the UI
                    // thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new SplashPrimaryRunnable(this), 1000);

                }
            } else {

                // With no readable store version, the secondary runnable runs after one second.
                Handler handler = new Handler();
                handler.postDelayed(new SplashSecondaryRunnable(this), 1000);
            }
            Log.d("update", "Current version " + appVersion + "playstore version " + newVersion);
        }
    }


}
