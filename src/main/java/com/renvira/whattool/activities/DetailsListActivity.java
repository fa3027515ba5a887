package com.renvira.whattool.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.Toolbar;

import b.k.a.n;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.h;
import com.renvira.whattool.Common;
import com.renvira.whattool.R;
import com.renvira.whattool.fragments.DetailsListFragment;
import com.renvira.whattool.persistence.Notification;

/**
 * Hosts a DetailsListFragment and tints the toolbar and status bar from the package of the
 * Notification passed in under "KEY_NOTIFICATION".
 */
public class DetailsListActivity extends e_2 {
    private DetailsListFragment detailsListFragment;
    private AdView adView;

    /**
     * Takes a colour resource id, not an ARGB value. Without an action bar nothing is recoloured,
     * not even the status bar.
     */
    private void setToolbarAndStatusBarColor(int color) {
        if (getSupportActionBar() != null) {
            Common.INSTANCE.setStatusBarColor(getResources().getColor(color), this);
            getSupportActionBar().a(new ColorDrawable(getResources().getColor(color)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detailed_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);

        // Kept in a field so the delete menu action can reach this same fragment instance.
        detailsListFragment = new DetailsListFragment();
        n fragmentTransaction = getSupportFragmentManager().a();
        fragmentTransaction.a(R.id.container, detailsListFragment);
        fragmentTransaction.a();

        h.a(this, getString(R.string.banner_ad_unit_id));
        adView = findViewById(R.id.adView);

        c_2.a_2 adRequestBuilder = new c_2.a_2();      adRequestBuilder.b(getString(R.string.test_device));

        c_2 adRequest = adRequestBuilder.a();
        adView.a(adRequest);

        // The extra may be absent. The toolbar then keeps its default colour and title.
        Notification notification = getIntent().getParcelableExtra("KEY_NOTIFICATION");

        if (getSupportActionBar() != null && notification != null) {
            String accountName = notification.getPack();

            // Only "com.whatsapp" gets its own colour and title. Any other package keeps the
            // defaults.
            switch (accountName) {
                case "com.whatsapp":
                    setToolbarAndStatusBarColor(R.color.colorWhatsAppTheme);
                    getSupportActionBar().a(getString(R.string.whatsapp));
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
            // Deletion happens only inside the dialog listener, not when the menu item is tapped.
            Common.INSTANCE.showDeleteDialog(this, (dialog, which) -> detailsListFragment.deleteNotifications());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
