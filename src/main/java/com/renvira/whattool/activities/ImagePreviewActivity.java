/*
 * Shows one image full screen, loading the path from the MediaInfo in the "EXTRA_MEDIA_INFO"
 * intent extra with Glide.
 */
package com.renvira.whattool.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.renvira.whattool.R;

import java.io.File;

public class ImagePreviewActivity extends AppCompatActivity {
    private static final String TAG = ImagePreviewActivity.class.getSimpleName();
    private MediaInfo mediaInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_preview);

        // The extra is used without a null check, so launchers must always supply it.
        mediaInfo = getIntent().getParcelableExtra("EXTRA_MEDIA_INFO");

        File imgFile = new  File(mediaInfo.getPath());

        // A missing file is only logged; Glide is still asked to load the path.
        if(!imgFile.exists()) {
            Log.i(TAG, "Image doesn't exists");
        }
        ImageView imageView_thumbnail = findViewById(R.id.imageView_thumbnail);
        Glide.with(this).load(mediaInfo.getPath()).into(imageView_thumbnail);
    }
}
