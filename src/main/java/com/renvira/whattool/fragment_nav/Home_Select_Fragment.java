/*
 * Home menu: seven buttons each replace the activity's fragment_container with a different screen,
 * sometimes after an interstitial ad. onCreateView inflates the layout, gets the current ad from
 * an Ad_Class built on the host activity, and wires every button to this fragment's onClick
 * through init. Each onClick case follows the same steps: store the target in the shared fragment
 * field, call Ad_Class.int_add_class_plus, fetch the ad again, then either commit the replacement
 * at once or show the ad and commit when it closes. Finally it passes a number to
 * Main3Activity.nav.
 */
package com.renvira.whattool.fragment_nav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.renvira.whattool.Ad_Class;
import com.renvira.whattool.Main3Activity;
import com.renvira.whattool.R;
import com.renvira.whattool.fragments.NotificationListFragment;

public class Home_Select_Fragment extends Fragment implements View.OnClickListener {
    public static final String TAG = Main3Activity.class.getSimpleName();
    View view;
    Fragment fragment;
    Ad_Class adManager;
    Button btn_status_saver;
    Button btn_downloaded_video;
    Button btn_hidden_chat;
    Button btn_delete_mesg;
    Button btn_send_empty;
    Button btn_send_multiple;
    Button btn_send_without;
    InterstitialAd mInterstitial;

    /**
     * Looks the buttons up through the view field, so it has to run after onCreateView has stored
     * the inflated layout.
     */
    private void init() {
        this.btn_status_saver = this.view.findViewById(R.id.button_stories);
        this.btn_downloaded_video = this.view.findViewById(R.id.button_gallery);
        this.btn_hidden_chat = this.view.findViewById(R.id.button_empty_hidden_chat);
        this.btn_delete_mesg = this.view.findViewById(R.id.button_deleted_mesg);
        this.btn_send_empty = this.view.findViewById(R.id.button_send_empty);
        this.btn_send_multiple = this.view.findViewById(R.id.button_send_multiply);
        this.btn_send_without = this.view.findViewById(R.id.button_send_without_savng);
        // All seven buttons share this fragment as their listener, so onClick tells them apart by
        // view id.
        this.btn_send_without.setOnClickListener(this);
        this.btn_status_saver.setOnClickListener(this);
        this.btn_downloaded_video.setOnClickListener(this);
        this.btn_hidden_chat.setOnClickListener(this);
        this.btn_delete_mesg.setOnClickListener(this);
        this.btn_send_empty.setOnClickListener(this);
        this.btn_send_multiple.setOnClickListener(this);
    }

    public static Home_Select_Fragment newInstance(int position) {
        Home_Select_Fragment f = new Home_Select_Fragment();
        return f;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = layoutInflater.inflate(R.layout.fragment_select, container, false);
        super.onCreate(savedInstanceState);
        // A new ad manager is made on each view creation. The ad it returns here is replaced in
        // onClick before any check, so this first value is only a starting point.
        this.adManager = new Ad_Class(getActivity());
        this.mInterstitial = this.adManager.getAd();
        init();
        return this.view;
    }

    // Each button opens its screen, showing the interstitial first when it is loaded and the ad counter allows it
    @Override
    public void onClick(View view) {
        // Each case passes a distinct number to Main3Activity.nav: 1 stories, 2 gallery, 3 hidden
        // chat, 4 deleted messages, 5 send empty, 6 send multiple, 7 send without saving. A view
        // with any other id does nothing.
        switch (view.getId()) {
            case R.id.button_deleted_mesg:
                this.fragment = new Fragment_nav_tab();
                // int_add_class_plus runs before count_add is read below, so any change it makes
                // to Ad_Class's shared state already applies to this click's test.
                Ad_Class.int_add_class_plus();
                // Re-fetching replaces the ad held from onCreateView or an earlier click with the
                // one the manager holds now.
                this.mInterstitial = this.adManager.getAd();
                // The fragment is added at once unless isLoaded() is true and count_add() returns 0.
                if (!this.mInterstitial.isLoaded() || Ad_Class.count_add() != 0) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, this.fragment);
                    transaction.commit();
                } else {
                    // On the ad path nothing is replaced yet; the transaction waits for
                    // onAdClosed.
                    this.mInterstitial.show();
                    this.mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // createAd is called on the manager as soon as the ad closes, before
                            // the screen changes.
                            Home_Select_Fragment.this.adManager.createAd();
                            FragmentTransaction transaction = Home_Select_Fragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                            // The target is read from the field when the ad closes, not captured
                            // at click time. If another click stored a different fragment in the
                            // meantime, that one is shown.
                            transaction.replace(R.id.fragment_container, Home_Select_Fragment.this.fragment);
                            transaction.commit();
                        }
                    });
                }
                // nav runs right after the branch on both paths, so on the ad path it is called
                // before the new fragment is committed.
                Main3Activity.nav(4);
                return;
            case R.id.button_empty_hidden_chat:
                // The notification screen is built with its no-argument constructor here, while
                // the tab screen's first page uses newInstance(1).
                this.fragment = new NotificationListFragment();
                Ad_Class.int_add_class_plus();
                this.mInterstitial = this.adManager.getAd();
                // count_add() is evaluated only when the ad is loaded, because the || stops as
                // soon as !isLoaded() is true.
                if (!this.mInterstitial.isLoaded() || Ad_Class.count_add() != 0) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, this.fragment);
                    transaction.commit();
                } else {
                    this.mInterstitial.show();
                    this.mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Home_Select_Fragment.this.adManager.createAd();
                            FragmentTransaction transaction = Home_Select_Fragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, Home_Select_Fragment.this.fragment);
                            transaction.commit();
                        }
                    });
                }
                Main3Activity.nav(3);
                return;
            case R.id.button_gallery:
                // The video folder screen is created directly; it reads its folder list in its own
                // onCreateView once committed.
                this.fragment = new Download_Video_Fragment();
                Ad_Class.int_add_class_plus();
                this.mInterstitial = this.adManager.getAd();
                if (!this.mInterstitial.isLoaded() || Ad_Class.count_add() != 0) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, this.fragment);
                    transaction.commit();
                } else {
                    this.mInterstitial.show();
                    this.mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Home_Select_Fragment.this.adManager.createAd();
                            FragmentTransaction transaction = Home_Select_Fragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, Home_Select_Fragment.this.fragment);
                            transaction.commit();
                        }
                    });
                }
                Main3Activity.nav(2);
                return;
            case R.id.button_send_empty:
                // Only the target fragment and the nav number differ between the cases, so a
                // change to the ad flow has to be repeated in all seven.
                this.fragment = new Send_empty_Fragment();
                Ad_Class.int_add_class_plus();
                this.mInterstitial = this.adManager.getAd();
                if (!this.mInterstitial.isLoaded() || Ad_Class.count_add() != 0) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, this.fragment);
                    transaction.commit();
                } else {
                    this.mInterstitial.show();
                    this.mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Home_Select_Fragment.this.adManager.createAd();
                            FragmentTransaction transaction = Home_Select_Fragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, Home_Select_Fragment.this.fragment);
                            transaction.commit();
                        }
                    });
                }
                Main3Activity.nav(5);
                return;
            case R.id.button_send_multiply:
                // Same sequence as the other cases; only the Send_Multiple_Fragment target and
                // nav(6) are specific to this button.
                this.fragment = new Send_Multiple_Fragment();
                Ad_Class.int_add_class_plus();
                this.mInterstitial = this.adManager.getAd();
                if (!this.mInterstitial.isLoaded() || Ad_Class.count_add() != 0) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, this.fragment);
                    transaction.commit();
                } else {
                    this.mInterstitial.show();
                    this.mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Home_Select_Fragment.this.adManager.createAd();
                            FragmentTransaction transaction = Home_Select_Fragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, Home_Select_Fragment.this.fragment);
                            transaction.commit();
                        }
                    });
                }
                Main3Activity.nav(6);
                return;
            case R.id.button_send_without_savng:
                // The button id reads button_send_without_savng; it has to match the layout id
                // exactly for this case to be reached.
                this.fragment = new Send_Fragment();
                Ad_Class.int_add_class_plus();
                this.mInterstitial = this.adManager.getAd();
                if (!this.mInterstitial.isLoaded() || Ad_Class.count_add() != 0) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, this.fragment);
                    transaction.commit();
                } else {
                    this.mInterstitial.show();
                    this.mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Home_Select_Fragment.this.adManager.createAd();
                            FragmentTransaction transaction = Home_Select_Fragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, Home_Select_Fragment.this.fragment);
                            transaction.commit();
                        }
                    });
                }
                Main3Activity.nav(7);
                return;
            case R.id.button_stories:
                // The stories button is the only case that reports 1 to nav.
                this.fragment = new Status_Downloader_Fragment();
                Ad_Class.int_add_class_plus();
                this.mInterstitial = this.adManager.getAd();
                if (!this.mInterstitial.isLoaded() || Ad_Class.count_add() != 0) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, this.fragment);
                    transaction.commit();
                } else {
                    this.mInterstitial.show();
                    this.mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Home_Select_Fragment.this.adManager.createAd();
                            FragmentTransaction transaction = Home_Select_Fragment.this.getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.replace(R.id.fragment_container, Home_Select_Fragment.this.fragment);
                            transaction.commit();
                        }
                    });
                }
                Main3Activity.nav(1);
                return;
            // Ids not listed above, including any view added later without a case, fall here and
            // do nothing.
            default:
                return;
        }
    }
}
