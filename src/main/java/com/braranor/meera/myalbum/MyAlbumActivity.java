package com.braranor.meera.myalbum;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.AlbumAdapter;
import core.helper.app.ads.AdManager;

// SKELETON: filled by the album issue.
public class MyAlbumActivity extends AppCompatActivity {
    public AlbumAdapter albumAdapter;
    public AdManager actionHandler;
    public int requestCode = 1;

    public class AlbumCallback implements AlbumAdapter.Callback {
        public MyAlbumActivity activity = MyAlbumActivity.this;
    }
}
