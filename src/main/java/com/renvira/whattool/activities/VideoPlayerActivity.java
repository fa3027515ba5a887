/*
 * Plays one video file whose path comes from the MediaInfo intent extra and keeps the playback
 * position across pause and resume. onPause stores the current position and pauses, and onResume
 * seeks back to it and starts again, so playback continues where it left off when the screen
 * returns.
 */
package com.renvira.whattool.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.renvira.whattool.R;

import java.io.File;

public class VideoPlayerActivity extends AppCompatActivity {
    private static final String TAG = VideoPlayerActivity.class.getSimpleName();
    private MediaInfo mediaInfo;
    private VideoView videoView;
    /**
     * Milliseconds into the video as reported by VideoView; 0 means play from the start.
     */
    private int stopPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);

        mediaInfo = getIntent().getParcelableExtra("EXTRA_MEDIA_INFO");
        File videoFile = new File(mediaInfo.getPath());

        // The view reference is only assigned when the file exists, so a null videoView marks the
        // no-playback case for the lifecycle methods.
        if (videoFile.exists()) {
            videoView = findViewById(R.id.videoView);
            videoView.setVideoPath(videoFile.getPath());
            videoView.requestFocus();
            videoView.start();
        } else {
            Log.i(TAG, "Video doesn't exists");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // No player was set up when the file was missing
        if (videoView == null) {
            return;
        }
        stopPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView == null) {
            return;
        }

        // Start over once the video has played to the end
        if (stopPosition == videoView.getDuration()) {
            stopPosition = 0;
        }

        videoView.seekTo(stopPosition);
        videoView.start();
    }
}
