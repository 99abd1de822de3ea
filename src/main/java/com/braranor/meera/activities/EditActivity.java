package com.braranor.meera.activities;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.model.MediaEntry;
import app.model.MediaItem;

import com.airbnb.lottie.LottieAnimationView;
import com.braranor.meera.views.CustomAnimationView;

import java.util.ArrayList;
import java.util.List;

// SKELETON: filled by the editor issue.
public class EditActivity extends AppCompatActivity {
    public static EditActivity instance;
    public static EditActivity current;
    public ImageView photoView;
    public RelativeLayout contentLayout;
    public LottieAnimationView effectAnimationView;
    public CustomAnimationView frameAnimationView;
    public MediaEntry selectedEffect;
    public MediaItem selectedFrame;
    public List<Bitmap> frameBitmaps = new ArrayList<>();

    public void onSaveScreenClosed() {
    }

    public class EditTask extends AsyncTask<Void, Void, Void> {
        public EditActivity activity = EditActivity.this;

        @Override
        public Void doInBackground(Void... voids) {
            return null;
        }
    }
}
