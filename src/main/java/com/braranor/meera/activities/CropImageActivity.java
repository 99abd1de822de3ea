package com.braranor.meera.activities;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: filled by the editor issue.
public class CropImageActivity extends AppCompatActivity {
}
