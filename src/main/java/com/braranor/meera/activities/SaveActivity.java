/*
 * Lets the user set the export duration and resolution of a stored project, then runs an
 * ExportTask that writes an MP4 into the videos folder. onCreate reloads the project from
 * ProjectStore by the id in the intent and wires two SeekBars. Their listeners write the duration,
 * the export size and the ideal size into the project, and save it when a drag ends. The save and
 * close buttons go through AdManager.showAd, and actionListener handles the action names AdManager
 * reports by starting the export, closing the screen or opening the album. A task in progress is
 * handed to the next instance across configuration changes and reattached in onCreate.
 */
package com.braranor.meera.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;

import b.t.z;

import c.d.b.a.e.a.o3;
import core.helper.app.model.Project;
import core.helper.app.util.AppSettings;
import core.helper.app.util.ExportTask;
import core.helper.app.util.FileUtils;
import core.helper.app.data.ProjectStore;
import core.helper.app.ads.AdCallback;
import core.helper.app.ads.AdEventListener;
import core.helper.app.ads.AdManager;
import core.helper.app.prefs.Prefs;
import core.helper.app.cache.BitmapCache;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mymotion.effectmotion.R;
import com.braranor.meera.myalbum.MyAlbumActivity;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * Export settings screen where the user picks the video duration and resolution and starts the
 * export. A running ExportTask outlives configuration changes through
 * onRetainCustomNonConfigurationInstance() and is picked up again in onCreate.
 */
public class SaveActivity extends AppCompatActivity {

    /**
     * Controles
     */
    public ExportTask exportTask;
    /**
     * Replaced in onCreate by the copy loaded from projectStore; the slider listeners change it in
     * place and save it back when a drag ends.
     */
    public Project project;
    public Button saveButton, saveNoLogoButton;
    public TextView tempoText, resolutionText, adStatusText;
    public SeekBar tempoSeekBar, resolutionSeekBar;
    public ImageView closeButton;
    /**
     * Formats seconds with at most one decimal, e.g. 6500 ms shown as 6.5.
     */
    public NumberFormat numberFormat;

    /**
     * Routes ad-load results to onAdLoaded; built in onCreate after adManager exists.
     */
    public AdCallback adCallback;
    public AdManager adManager;
    public UnifiedNativeAd nativeAd;
    public LinearLayout adContainer;
    /**
     * Assigned in the constructor, so it already exists when onCreate passes it to the AdManager.
     */
    public AdEventListener actionListener;

    /**
     * Constantes
     */
    public static int MAX_SIZE = 1080;
    /**
     * MIN_SIZE is the longer export side at slider progress 0; together with MAX_SIZE it spans 480
     * pixels, which is the maximum set on the resolution slider, so each step of progress adds one
     * pixel.
     */
    public static int MIN_SIZE = 600;
    /**
     * Export dimensions written by ResolutionSeekListener and passed to the ExportTask; they stay
     * 0 until that listener has run once, which the setProgress calls in onCreate make happen.
     */
    public int exportHeight;
    public int exportWidth;
    /**
     * Longer project side capped at MAX_SIZE and rounded up to even; the ideal-size tap moves the
     * slider to it.
     */
    public float projectSize;

    /**
     * Repository
     */
    public ProjectStore projectStore;

    /**
     * Runs before onCreate; the shared ProjectStore is created here on first use with this
     * activity, and the ad action listener is built so onCreate can hand it to the AdManager.
     */
    public SaveActivity() {
        // Instancia o repositório de projetos
        if (ProjectStore.instance == null) {
            ProjectStore.instance = new ProjectStore(this);
        }
        this.projectStore = ProjectStore.instance;

        // Dispatches on the action name AdManager reports, ignoring case; "save" and "close" are
        // the names the save and close click listeners pass to showAd.
        actionListener = (code, action, value) -> {
            if (action.equalsIgnoreCase("save")) {
                startExport(false);
            }
            if (action.equalsIgnoreCase("close")) {
                // Recycles every cached bitmap and replaces the list, so later screens start from
                // an empty cache, then notifies the editing screen before finishing.
                for (int i = 0; i < BitmapCache.bitmaps.size(); i++) {
                    BitmapCache.bitmaps.get(i).recycle();
                }
                BitmapCache.bitmaps = new ArrayList<>();
                EditActivity.current.onSaveScreenClosed();
                finish();
            }
            if (action.equalsIgnoreCase("album")) {
                Intent intent = new Intent(this, MyAlbumActivity.class);
                // Album visits are counted only while the user has not rated; the extra is set
                // only when the count reaches exactly 3, so visits 1, 2 and 4 onward open the
                // album without it.
                if (!Prefs.getBoolean(this, "isRated")) {
                    Prefs.putInt(this, "rateCount", Prefs.getInt(this, "rateCount", 0) + 1);
                    if (Prefs.getInt(this, "rateCount", 0) == 3) {
                        intent.putExtra("isRateNeedToShow", true);
                    }
                }
                startActivity(intent);
                finish();
            }

        };

    }

    // Mantém a exportação em andamento entre mudanças de configuração
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The progress dialog belongs to this instance's window, so it is dismissed before the
        // activity is torn down; the new instance shows it again through showProgress.
        if (exportTask != null && exportTask.progressDialog != null && exportTask.progressDialog.isShowing()) {
            exportTask.progressDialog.dismiss();
        }
        return exportTask;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.salvar_video_titulo));
        // Força a orientação da tela
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_save);
        adManager = new AdManager(this, actionListener);
        adContainer = findViewById(R.id.lly_native_ad);
        adCallback = (status, value) -> SaveActivity.this.onAdLoaded(status, value);
        adManager.loadAds(this, adCallback);
        adStatusText = findViewById(R.id.txStatusPropaganda);
        // AppSettings is a shared singleton created on first use.
        if (AppSettings.instance == null) {
            AppSettings.instance = new AppSettings(this);
        }
        getResources().getDisplayMetrics();

        // Only the id of the parcelled project is used; the stored copy replaces it, and that copy
        // is the one the sliders edit and save.
        this.project = getIntent().getParcelableExtra("PROJETO");
        this.project = this.projectStore.load(this.project.id);
        this.project.attach(this, this.projectStore);

        this.closeButton = findViewById(R.id.ivSaveClose);
        this.closeButton.setOnClickListener(new CloseClickListener());

        this.tempoSeekBar = findViewById(R.id.seekTempoSave);
        // Progress p maps to a duration of 10000 - p ms, so the slider spans 10 s at progress 0
        // down to 2 s at 8000.
        this.tempoSeekBar.setMax(8000);
        this.tempoText = findViewById(R.id.txTempoSave);

        this.tempoSeekBar.setOnSeekBarChangeListener(new TempoSeekListener());

        this.numberFormat = NumberFormat.getInstance();
        this.numberFormat.setMaximumFractionDigits(1);

        // Durations under 6 s start the slider at 6 s, e.g. 4000 ms gives progress 4000 and
        // duration 6000; above 10 s the progress is negative, the SeekBar clamps it to 0 and the
        // duration becomes 10000.
        int tempo = this.project.duration;
        if (tempo < 6000) {
            tempo = 6000;
        }
        // Setting 1 and then 2 first makes the listener run for the final value even when it
        // equals the current progress, because a SeekBar reports only changes; the listener writes
        // the duration into the project.
        this.tempoSeekBar.setProgress(1);
        this.tempoSeekBar.setProgress(2);
        this.tempoSeekBar.setProgress(10000 - tempo);

        if(project.width<=840){
            this.resolutionSeekBar = findViewById(R.id.seekResolucaoSave);
            this.resolutionSeekBar.setMax(480);
            this.resolutionText = findViewById(R.id.txResolucaoSave);

            this.resolutionSeekBar.setOnSeekBarChangeListener(new ResolutionSeekListener());

            // E.g. 1280x720 gives 1080, a longer side of 1300 is capped to 1080, and an odd side
            // such as 721 becomes 722.
            this.projectSize = Math.min(Math.max(this.project.getWidth(), this.project.getHeight()), MAX_SIZE);
            this.projectSize = (this.projectSize % 2 != 0) ? this.projectSize + 1 : this.projectSize;

            this.resolutionSeekBar.setProgress(1);
            this.resolutionSeekBar.setProgress(2);
            int width = this.project.width;
            // Progress is the project width minus 600, e.g. width 720 gives progress 120 and an
            // export side of 720; widths under 600 clamp to progress 0.
            this.resolutionSeekBar.setProgress(width - MIN_SIZE);

            final TextView txTamanhoIdeal = findViewById(R.id.txTamanhoIdeal);
            txTamanhoIdeal.setOnClickListener(new IdealSizeClickListener());

            this.saveNoLogoButton = findViewById(R.id.btSalvarSemLogo);

            // The no-logo button starts disabled and greyed out; its click listener does nothing.
            this.setSaveButtonEnabled(false);

            this.saveNoLogoButton.setOnClickListener(new SaveNoLogoClickListener());

            this.saveButton = findViewById(R.id.btSalvar);
            this.saveButton.setOnClickListener(new SaveClickListener());

            // Tapping outside closes the screen until an export starts; startExport turns this
            // off.
            this.setFinishOnTouchOutside(true);
            // A task retained from the previous instance is rebound to this activity, and its
            // progress dialog is reopened if it is still exporting.
            final ExportTask exportTask = (ExportTask) getLastCustomNonConfigurationInstance();
            if (exportTask != null) {
                this.exportTask = exportTask;
                this.exportTask.activity = this;
                if (this.exportTask.exporting) {
                    this.setFinishOnTouchOutside(false);
                    this.exportTask.showProgress();
                }
            }

            // The duration slider has set the project duration to its clamped value, shown here.
            this.tempoText.setText(this.numberFormat.format(this.project.duration / 1000.0f) + " " + getResources().getString(R.string.salvar_tempo_segundos));

        }
        else{
            // Runs the same setup steps as the branch above.
            this.resolutionSeekBar = findViewById(R.id.seekResolucaoSave);
            this.resolutionSeekBar.setMax(480);
            this.resolutionText = findViewById(R.id.txResolucaoSave);

            this.resolutionSeekBar.setOnSeekBarChangeListener(new ResolutionSeekListener());

            this.projectSize = Math.min(Math.max(this.project.getWidth(), this.project.getHeight()), MAX_SIZE);
            this.projectSize = (this.projectSize % 2 != 0) ? this.projectSize + 1 : this.projectSize;

            this.resolutionSeekBar.setProgress(1);
            this.resolutionSeekBar.setProgress(2);
            int width = this.project.width;
            this.resolutionSeekBar.setProgress(width - MIN_SIZE);

            final TextView txTamanhoIdeal = findViewById(R.id.txTamanhoIdeal);
            txTamanhoIdeal.setOnClickListener(new IdealSizeClickListener());

            this.saveNoLogoButton = findViewById(R.id.btSalvarSemLogo);

            this.setSaveButtonEnabled(false);

            this.saveNoLogoButton.setOnClickListener(new SaveNoLogoClickListener());

            this.saveButton = findViewById(R.id.btSalvar);
            this.saveButton.setOnClickListener(new SaveClickListener());

            this.setFinishOnTouchOutside(true);
            final ExportTask exportTask = (ExportTask) getLastCustomNonConfigurationInstance();
            if (exportTask != null) {
                this.exportTask = exportTask;
                this.exportTask.activity = this;
                if (this.exportTask.exporting) {
                    this.setFinishOnTouchOutside(false);
                    this.exportTask.showProgress();
                }
            }

            this.tempoText.setText(this.numberFormat.format(this.project.duration / 1000.0f) + " " + getResources().getString(R.string.salvar_tempo_segundos));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native ad shown on this screen, if any; a RemoteException from the release
        // is caught.
        if (nativeAd != null) {
            try {
                ((o3) nativeAd).a.destroy();
            } catch (RemoteException e) {
                z.P2("", e);
            }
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
     * Called through adCallback with the network that loaded; status is not read. The "google"
     * case takes the first native ad, destroys any ad shown before, inflates the unified ad
     * layout, fills it and replaces the container's content; the other named network is shown by
     * AdManager into the same container, and any other value does nothing.
     */
    public void onAdLoaded(boolean status, String value) {
        if (value.equals("facebook")) {
            if (adManager != null && adManager.facebookAd != null) {
                adManager.showFacebookAd(SaveActivity.this, adContainer);
            }
        } else if (value.equals("google")) {
            if (adManager != null && adManager.googleAds.size() > 0) {
                if (nativeAd != null) {
                    try {
                        ((o3) nativeAd).a.destroy();
                    } catch (RemoteException e) {
                        z.P2("", e);
                    }
                }
                nativeAd = adManager.googleAds.get(0);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.cash_cowad_unified_admob, null);
                adManager.populateAd(nativeAd, adView);
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        }
    }

    /**
     * Locks the orientation, stops outside taps from finishing the screen and makes the window
     * ignore touches, then creates an ExportTask with the export size from the resolution slider
     * and the project's duration and width. The output path is the videos folder plus the project
     * name and ".mp4", and the decoded shadow drawable goes to execute along with it.
     */
    @SuppressLint("WrongConstant")
    public void startExport(boolean gif) {
        this.setFinishOnTouchOutside(false);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        this.exportTask = new ExportTask(this, this.project, this.exportHeight, this.exportWidth);
        this.exportTask.duration = this.project.duration;
        this.exportTask.width = this.project.width;
        this.exportTask.gif = gif;

        getResources().getString(R.string.project_folder);
        final File outputFolder = FileUtils.getDirectory(getResources().getString(R.string.videos_folder));
        final File output = new File(outputFolder.getPath() + "/" + this.project.name + ".mp4");

        // On error this listener restores outside taps and sensor orientation.
        this.exportTask.exportListener = new ExportErrorListener();

        final Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_shadow, null);

        this.exportTask.execute(output.getPath(), bitmap);
    }

    /**
     * Affects only the no-logo button: it is enabled or disabled and its background tinted with
     * the primary color or the grey disabled color.
     */
    public void setSaveButtonEnabled(boolean enabled) {
        this.saveNoLogoButton.setEnabled(enabled);

        int normalTextButton = R.color.colorPrimary;
        int disabledTextButton = R.color.corTextoCinzaDesativado;
        ColorStateList buttonTextColor = AppCompatResources.getColorStateList(this, normalTextButton);

        if (!enabled) {
            buttonTextColor = AppCompatResources.getColorStateList(this, disabledTextButton);
        }

        ViewCompat.setBackgroundTintList(this.saveNoLogoButton, buttonTextColor);
    }

    public class TempoSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // E.g. progress 3500 gives 6500 ms, shown as 6.5 seconds.
            SaveActivity.this.project.duration = 10000 - progress;
            SaveActivity.this.tempoText.setText(SaveActivity.this.numberFormat.format(SaveActivity.this.project.duration / 1000.0f) + " " + getResources().getString(R.string.salvar_tempo_segundos));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The project is saved once per drag, not on every step.
            SaveActivity.this.project.save(SaveActivity.this.projectStore);
        }

    }

    public class ResolutionSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // p runs from 0 to 1 and scales the side to 600..1080; e.g. progress 120 gives 720,
            // and progress 1 gives 601, which the next line rounds up to 602 to keep the side
            // even.
            float p = ((float) progress / seekBar.getMax());
            int range = MAX_SIZE - MIN_SIZE;
            int x = MIN_SIZE + Math.round(p * range);

            x = x % 2 != 0 ? x + 1 : x;
            String resolution;
            // x is always the longer side; for a portrait 720x1280 project at x 1080 the width is
            // round(607.5) = 608, and the text is "1080x608". Both texts put the height first.
            if (SaveActivity.this.project.getHeight() > SaveActivity.this.project.getWidth()) {
                SaveActivity.this.exportHeight = x;
                SaveActivity.this.exportWidth = Math.round(((float) SaveActivity.this.project.getWidth() / SaveActivity.this.project.getHeight()) * x);
                resolution = x + "x" + Math.round(((float) SaveActivity.this.project.getWidth() / SaveActivity.this.project.getHeight()) * x);
            } else {
                SaveActivity.this.exportHeight = Math.round(((float) SaveActivity.this.project.getHeight() / SaveActivity.this.project.getWidth()) * x);
                SaveActivity.this.exportWidth = x;
                resolution = Math.round(((float) SaveActivity.this.project.getHeight() / SaveActivity.this.project.getWidth()) * x) + " x " + x;
            }

            SaveActivity.this.resolutionText.setText(resolution);
            TextView tamanhoIdeal = findViewById(R.id.txTamanhoIdeal);
            // Greys out the ideal-size label after any change, including one caused by the
            // ideal-size tap, and records x in the project.
            tamanhoIdeal.setTextColor(FileUtils.getColor(SaveActivity.this, R.color.corTextoCinzaDesativado));
            SaveActivity.this.project.setIdealSize(x);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            SaveActivity.this.project.save(SaveActivity.this.projectStore);
        }

    }

    public class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Passes "close" as the action name, which actionListener handles by clearing the
            // bitmap cache and finishing.
            adManager.showAd(0, "close", "0", true);
        }
    }

    /**
     * Logs the message both on the UI thread and on the calling thread, then allows outside taps
     * and sensor orientation again.
     */
    public class ExportErrorListener implements ExportTask.ExportListener {


        @SuppressLint("WrongConstant")
        @Override
        public void onError(String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("onerror>>", message + " ");
                }
            });
            Log.d("onerror>>", message + " ");
            SaveActivity.this.setFinishOnTouchOutside(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public class IdealSizeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Moves the resolution slider to the longer project side; since this is not a drag,
            // onStopTrackingTouch does not run and the project is not saved here.
            SaveActivity.this.resolutionSeekBar.setProgress((int) SaveActivity.this.projectSize - MIN_SIZE);
        }

    }

    public class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Passes "save", which actionListener handles by starting a video export with gif set
            // to false.
            adManager.showAd(0, "save", "0", true);
        }

    }

    public class SaveNoLogoClickListener implements View.OnClickListener {

        /**
         * Does nothing; the button stays disabled from onCreate.
         */
        @Override
        public void onClick(View v) {
        }

    }


}
