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

import b.b.k.h;

import c.b.b.j;
import c.b.b.n;
import c.b.b.o;
import c.b.b.p;
import core.helper.app.ads.AdEventListener;
import core.helper.app.ads.AdManager;
import core.helper.app.ads.ConnectionHelper;

import app.listener.ExitClickListener;
import app.listener.RateClickListener;
import app.listener.SplashPrimaryRunnable;
import app.listener.SplashSecondaryRunnable;

import com.mymotion.effectmotion.R;

import e.a.h.g;
import e.a.h.i;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Splash screen that checks connectivity, posts a request with the package name, and moves on once
 * AdManager reports "iv_splash".
 */
public class SplashScreenActivity extends h {
    public Context context;

    public AdManager adManager;
    public String appVersion;
    public ConnectionHelper connectionHelper;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);
        context = this;
        connectionHelper = new ConnectionHelper(this);
        adManager = new AdManager(this, adEventListener);
        try {
            Context context = getApplicationContext();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // appVersion stays null if the package lookup fails.
            appVersion = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean networkStatus = false;
        // When offline, a non-cancelable dialog is shown. Its button retries the request once
        // without checking the connection again.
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
            Button savelive = dialog.findViewById(R.id.savemoney);
            savelive.setText("Try Again");

            TextView msg = dialog.findViewById(R.id.msg);
            msg.setText("please check your internet connection");
            dialog.show();

            savelive.setOnClickListener(v -> {
                dialog.dismiss();
                sendApiRequest();

            });


        }

    }

    public final void sendApiRequest() {
        // Each call builds a new request queue with a disk cache under cacheDir/volley, so every
        // retry starts a new set of dispatcher threads.
        c.b.b.v.b_2 network = new c.b.b.v.b_2(new c.b.b.v.f());
        File cacheDir = new File(getCacheDir(), "volley");
        o requestQueue = new o(new c.b.b.v.d_2(cacheDir), network);

        // Stop any running dispatchers before starting new ones
        c.b.b.d_2 cacheDispatcher = requestQueue.i;
        if (cacheDispatcher != null) {
            cacheDispatcher.f = true;
            cacheDispatcher.interrupt();
        }
        for (j dispatcher : requestQueue.h) {
            if (dispatcher != null) {
                dispatcher.f = true;
                dispatcher.interrupt();
            }
        }
        (requestQueue.i = new c.b.b.d_2(requestQueue.c, requestQueue.d, requestQueue.e, requestQueue.g)).start();
        for (int index = 0; index < requestQueue.h.length; index++) {
            j dispatcher = new j(requestQueue.d, requestQueue.f, requestQueue.e, requestQueue.g);
            requestQueue.h[index] = dispatcher;
            dispatcher.start();
        }

        // The success and error callbacks are empty, so nothing here reads the response. The only
        // parameter is pkg_name.
        n request = new c.b.b.v.h(1, "http://203.0.113.10:5123/Api_Manage.php", new p.b_2<String>() {}, new p.a() {}) {
            @Override
            public Map<String, String> n() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pkg_name", SplashScreenActivity.this.getPackageName());
                return params;
            }
        };

        // Add the request to the queue
        request.i = requestQueue;
        // The request is registered in the queue's tracking set under that set's lock before it
        // gets its sequence number and is dispatched.
        synchronized (requestQueue.b) {
            requestQueue.b.add(request);
        }
        request.h = requestQueue.a.incrementAndGet();
        request.b("add-to-queue");
        (!request.j ? requestQueue.d : requestQueue.c).add(request);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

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
     * Only "iv_splash" is handled. The "StartIntro" key in "app_center" decides between the intro
     * and the main screen. Finishing keeps Back from returning to the splash.
     */
    public AdEventListener adEventListener = (adObject, type, id) -> {
        switch (type) {
            case "iv_splash":
                if (getSharedPreferences("app_center", 0).contains("StartIntro")) {
                    SplashScreenActivity.this.startActivity(new Intent(this, MainActivity.class));
                } else {
                    SplashScreenActivity.this.startActivity(new Intent(context, AppIntroActivity.class));
                }
                finish();
                break;
        }
    };


    /**
     * Reads the store page with a 30 s timeout. It returns null on an I/O failure or when nothing
     * matches "Current Version".
     */
    public class VersionCheckTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                e.a.f.c_2 connection = (e.a.f.c_2) c.d.b.b.g0.h.b("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en");
                e.a.f.c_2.c_3 request = (e.a.f.c_2.c_3) connection.a_4;
                c.d.b.b.g0.h.f(true, "Timeout milliseconds must be 0 (infinite) or greater");
                request.e_4 = 30000;
                c.d.b.b.g0.h.l("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                        "User agent must not be null");
                ((e.a.f.c_2.b_2) connection.a_4).f("User-Agent",
                        "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                c.d.b.b.g0.h.l("http://www.google.com", "Referrer must not be null");
                ((e.a.f.c_2.b_2) connection.a_4).f("Referer", "http://www.google.com");
                g doc = connection.b();

                for (i element : c.d.b.b.g0.h.a(new e.a.j.d_2.m("Current Version"), doc)) {

                    element.K();

                    // Each child overwrites newVersion, so the text of the last child of the last
                    // match wins.
                    Iterator<i> iterator = element.K().iterator();
                    while (iterator.hasNext()) {
                        newVersion = iterator.next().L();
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

            if (newVersion != null && !newVersion.isEmpty()) {
                // Versions are compared as floats, so "1.10" counts as lower than "1.9". A name
                // such as "1.2.3" makes parseFloat throw.
                if (Float.parseFloat(appVersion) < Float.parseFloat(newVersion)) {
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
                    Handler handler = new Handler();
                    // onPostExecute runs on the main thread, so this Handler posts there. The
                    // primary runnable runs after 1 s when the app is up to date.
                    handler.postDelayed(new SplashPrimaryRunnable(this), 1000);

                }
            } else {

                Handler handler = new Handler();
                // The secondary runnable is used when no store version could be read.
                handler.postDelayed(new SplashSecondaryRunnable(this), 1000);
            }
            Log.d("update", "Current version " + appVersion + "playstore version " + newVersion);
        }
    }


}
