package com.renvira.whattool;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvira.whattool.fragment_nav.Home_Select_Fragment;

/**
 * The launcher: shows Home_Select_Fragment in fragment_container, and the tools the home screen
 * opens in its place.
 */
public class Main3Activity extends AppCompatActivity {
    /**
     * The tool that is open, numbered as in Home_Select_Fragment.onClick; 0 is the home screen.
     */
    private static int openTool = 0;

    public static void nav(int tool) {
        openTool = tool;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        if (savedInstanceState == null) {
            showHome();
        }
    }

    private void showHome() {
        openTool = 0;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new Home_Select_Fragment())
                .commit();
    }

    // Back from a tool returns to the home screen; Back on the home screen leaves
    @Override
    public void onBackPressed() {
        if (openTool != 0) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }
}
