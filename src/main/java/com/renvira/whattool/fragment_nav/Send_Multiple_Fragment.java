/*
 * The screen takes a message and a count from 1 to 100 picked in a spinner. The send button bumps
 * Ad_Class's static click counter. If an interstitial has loaded, it is shown and the message is
 * sent when the ad closes; otherwise the message is sent at once. Sending builds the repeated text
 * and hands it to WhatsApp through a text/plain ACTION_SEND intent bound to that package. A toast
 * shows when no activity can take the intent.
 */
package com.renvira.whattool.fragment_nav;

import android.content.ActivityNotFoundException;
import android.content.Intent;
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

/**
 * Sends the typed message repeated the chosen number of times, one per line, to WhatsApp.
 */
public class Send_Multiple_Fragment extends Fragment {
    View view;
    Button btn_send;
    InterstitialAd mInterstitial;

    /**
     * Starts at 1, so a send before the spinner reports any selection still sends the message
     * once. The spinner's listener keeps the value in step afterwards.
     */
    private int times = 1;

    private Spinner spinnerTimes;
    TextInputEditText whatsapp_text;
    Ad_Class adManager;

    /**
     * Builds times lines, each holding the message followed by "\n".
     */
    private String getRepeatedMessage() {
        // Example: text "hi" with times 3 gives "hi\nhi\nhi\n", trailing newline included.
        String text = whatsapp_text.getText().toString();
        StringBuilder message_string = new StringBuilder();
        for (int i = 0; i < times; ++i) {
            message_string.append(text).append("\n");
        }
        return message_string.toString();
    }

    public void methodPackageIntent() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, getRepeatedMessage());
            sendIntent.setType("text/plain");
            // Binding the intent to one package means no chooser appears. Without that app,
            // startActivity throws ActivityNotFoundException, which is caught below.
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_send_multiple, container, false);
        btn_send = view.findViewById(R.id.buttonSendMultiple);
        whatsapp_text = view.findViewById(R.id.multipleMessage);
        spinnerTimes = view.findViewById(R.id.spinnerTimes);
        // Constructing Ad_Class already starts loading an interstitial, so one may be ready by the
        // first tap.
        adManager = new Ad_Class(getActivity());

        // Choices are 1 to 100; position i means i + 1 times.
        List<String> listTimes = new ArrayList<>();
        for (int i = 1; i <= 100; ++i) {
            listTimes.add("" + i);
        }
        spinnerTimes.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listTimes));
        spinnerTimes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                times = i + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a loaded ad the message goes out after the ad closes, otherwise right away.
                mInterstitial = adManager.getAd();
                // The counter is static in Ad_Class, so taps here add to the same count that other
                // screens use.
                Ad_Class.int_add_class_plus();
                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // createAd replaces the ad that getAd returns, so the next tap gets a
                            // newly requested ad rather than the one just shown.
                            adManager.createAd();
                            methodPackageIntent();
                        }
                    });
                } else {
                    methodPackageIntent();
                }
            }
        });
        return view;
    }
}
