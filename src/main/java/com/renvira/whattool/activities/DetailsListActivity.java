/*
 * Hosts the details list screen: it places a DetailsListFragment in the container, loads a banner
 * ad, and colors and titles the toolbar from the Notification passed in the launching intent. The
 * delete menu action opens a shared confirmation dialog and then asks the held fragment to delete
 * its notifications, so the fragment field must be set in onCreate before the menu can act.
 */
package com.renvira.whattool.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.renvira.whattool.Common;
import com.renvira.whattool.R;
import com.renvira.whattool.fragments.DetailsListFragment;
import com.renvira.whattool.persistence.Notification;

public class DetailsListActivity extends AppCompatActivity {
    private DetailsListFragment detailsListFragment;
    private AdView adView;

    /**
     * Does nothing when no action bar is installed, so it only works after setSupportActionBar;
     * the same color resource is resolved for both the status bar and the toolbar background.
     */
    private void setToolbarAndStatusBarColor(int color) {
        if (getSupportActionBar() != null) {
            Common.INSTANCE.setStatusBarColor(getResources().getColor(color), this);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(color)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detailed_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);

        // Kept in a field so the delete menu action reaches this same fragment instance later.
        detailsListFragment = new DetailsListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container, detailsListFragment);
        fragmentTransaction.commit();

        MobileAds.initialize(this, getString(R.string.banner_ad_unit_id));
        adView = findViewById(R.id.adView);

        // The device id read from string resources is registered as a test device on the builder
        // before the request is built.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();      adRequestBuilder.addTestDevice(getString(R.string.test_device));

        AdRequest adRequest = adRequestBuilder.build();
        adView.loadAd(adRequest);

        Notification notification = getIntent().getParcelableExtra("KEY_NOTIFICATION");

        // Without the extra, or for any package other than the single case below, the toolbar
        // keeps its layout color and default title.
        if (getSupportActionBar() != null && notification != null) {
            String pack = notification.getPack();

            switch (pack) {
                case "com.whatsapp":
                    setToolbarAndStatusBarColor(R.color.colorWhatsAppTheme);
                    getSupportActionBar().setTitle(getString(R.string.whatsapp));
                    break;

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.whatsapp_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            Common.INSTANCE.showDeleteDialog(this, (dialog, which) -> detailsListFragment.deleteNotifications());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
