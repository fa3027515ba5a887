/*
 * Sends WhatsApp a message made only of blank characters, arranged in rows. Two spinners set the
 * shape: 1 to 100 rows and 1 to 10 blank groups per row. Their listeners write the rows and
 * blankCharacters fields, which getEmptyMessage reads when the message is built. The send button
 * follows the same interstitial flow as the other send screen and then calls methodPackageIntent.
 * methodZeroWidthSpace sends the same text another way: it checks for the app through
 * PackageManager and goes through a chooser.
 */
package com.renvira.whattool.fragment_nav;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.textfield.TextInputEditText;
import com.renvira.whattool.Ad_Class;
import com.renvira.whattool.R;

import java.util.ArrayList;
import java.util.List;

public class Send_empty_Fragment extends Fragment {
    public static final char ch = ' ';
    /**
     * Three non-breaking spaces (U+00A0) make up one group, so each blank character the user picks
     * adds three of them.
     */
    public static final String EMPTY_CHARACTER = "\u00A0\u00A0\u00A0";

    View view;
    Button btn_send;
    InterstitialAd mInterstitial;

    /**
     * Both fields start at 1, matching the first spinner entry, so a message can be built before
     * any selection event arrives.
     */
    private int rows = 1;
    private int blankCharacters = 1;

    private Spinner spinnerBlankCharacters;
    private Spinner spinnerRows;
    TextInputEditText whatsapp_text;
    Ad_Class adManager;

    /**
     * Every row, including the last, ends with a newline. For example, rows 2 and blankCharacters
     * 3 give two lines of 9 non-breaking spaces each, 20 characters in all.
     */
    private String getEmptyMessage() {
        StringBuilder message_string = new StringBuilder();
        for (int j = 0; j < rows; ++j) {
            for (int i = 0; i < blankCharacters; ++i) {
                message_string.append(EMPTY_CHARACTER);
            }
            message_string.append("\n");
        }
        return message_string.toString();
    }

    public static Send_empty_Fragment newInstance(int position) {
        Send_empty_Fragment empty_fragment = new Send_empty_Fragment();
        return empty_fragment;
    }

    public Send_empty_Fragment() {

    }

    /**
     * Sends the blank message straight to the com.whatsapp package; if that app is missing,
     * ActivityNotFoundException is caught and a toast says so.
     */
    public void methodPackageIntent() {
        try {
            Intent sendIntent=new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,getEmptyMessage());
            sendIntent.setType("text/plain");
            // Restricting the intent to the com.whatsapp package means startActivity fails rather
            // than offering other apps when WhatsApp is absent.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        }
        catch (ActivityNotFoundException ex){
            Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();

        }

    }
    public void methodZeroWidthSpace(View view) {

        PackageManager pm = getActivity().getPackageManager();
        try {

            // Unlike methodPackageIntent, this path detects a missing app before any intent is
            // started, by catching NameNotFoundException from getPackageInfo.
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text=getEmptyMessage();

            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser wraps an intent already bound to com.whatsapp, so it can only list
            // WhatsApp targets.
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_empty_send, container, false);
        super.onCreate(savedInstanceState);
        btn_send = view.findViewById(R.id.buttonsend_);

        adManager = new Ad_Class(getActivity());
        spinnerBlankCharacters = view.findViewById(R.id.spinnerBlankCharacters);
        spinnerRows = view.findViewById(R.id.spinnerRows);

        List<String> listRows = new ArrayList<>();
        // Labels run from "1" to "100", so the spinner position plus one equals the chosen row
        // count.
        for (int i = 1; i <= 100; ++i) {
            listRows.add("" + i);
        }

        List<String> listElements = new ArrayList<>();
        // Labels run from "1" to "10" for the number of blank groups per row.
        for (int i = 1; i <= 10; ++i) {
            listElements.add("" + i);
        }
        ArrayAdapter<String> adapterRows = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listRows);
        ArrayAdapter<String> adapterBlankCharacters = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listElements);

        spinnerRows.setAdapter(adapterRows);
        spinnerBlankCharacters.setAdapter(adapterBlankCharacters);

        spinnerRows.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions are zero-based, so selecting position 4 shows label "5" and sets rows
                // to 5.
                rows = i + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinnerBlankCharacters.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The same plus-one mapping applies here, so position 0 means one group per row.
                blankCharacters = i + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The ad is fetched and the counter advanced on every click, whether or not an ad
                // ends up being shown.
                mInterstitial = adManager.getAd();
                Ad_Class.int_add_class_plus();
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                    // The message is sent only from onAdClosed on this branch, so it waits until
                    // the user dismisses the ad.
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            adManager.createAd();
                            methodPackageIntent();
                        }
                    });
                } else{
                    methodPackageIntent();
                }

            }
        });
        return view;

    }



}
