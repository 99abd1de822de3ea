/*
 * Loads the picture from the intent's data Uri, or from AlbumHelper.imageUri when none is given,
 * shows it, and keeps it in the static bitmap that EditActivity reads. A failed load shows a toast
 * and closes the screen before the done button is wired, so the editor is reached from here only
 * with a picture.
 */
package com.braranor.meera.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.media.app.gallery.data.AlbumHelper;
import com.mymotion.effectmotion.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picked picture, its longer side at most SaveActivity.MAX_SIZE, and hands it to the
 * editor (through bitmap) when done is pressed.
 */
public class CropImageActivity extends AppCompatActivity {
    public static Bitmap bitmap;
    public ImageView imageView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_crop_image);
        imageView = findViewById(R.id.crop_image);
        Uri uri = getIntent().getData() != null ? getIntent().getData() : AlbumHelper.imageUri;
        // Cleared first so that a failed load does not leave the previous picture in place.
        bitmap = null;
        try {
            bitmap = load(uri);
        } catch (IOException e) {
            Log.e("CropImageActivity", "load: ", e);
        }
        if (bitmap == null) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.crop_done).setOnClickListener(v -> startActivity(new Intent(this, EditActivity.class)));
    }

    // Halves while the picture stays at least MAX_SIZE long, then scales the rest of the way.
    public Bitmap load(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels; the stream is opened
        // again for the real decode.
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example with a longer side of 4.5 × MAX_SIZE: the sample size goes to 2, then 4, and
        // stops before 8, so the decode comes out near 1.1 × MAX_SIZE. If the size could not be
        // read, the outputs are -1 and the loop is skipped.
        while (longer / (options.inSampleSize * 2) >= SaveActivity.MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            picture = BitmapFactory.decodeStream(in, null, options);
        }
        // A null picture, from a stream that cannot be decoded, is returned as is.
        if (picture == null || Math.max(picture.getWidth(), picture.getHeight()) <= SaveActivity.MAX_SIZE) {
            return picture;
        }
        // One scale for both sides keeps the aspect ratio and brings the longer side to MAX_SIZE.
        float scale = (float) SaveActivity.MAX_SIZE / Math.max(picture.getWidth(), picture.getHeight());
        return Bitmap.createScaledBitmap(picture, Math.round(picture.getWidth() * scale),
                Math.round(picture.getHeight() * scale), true);
    }
}
