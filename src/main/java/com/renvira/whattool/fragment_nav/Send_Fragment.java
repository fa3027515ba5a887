/*
 * Builds a WhatsApp click-to-chat link from the country code chosen in a CountryCodePicker, a
 * typed phone number and a typed message, then opens it with an ACTION_VIEW intent. Pressing send
 * first asks Ad_Class for an interstitial. If the ad is loaded, it is shown and the message is
 * sent only after the ad closes; otherwise the message is sent at once. whatsappUrl assembles the
 * link as a Uri and passes it through buildUrl before returning it as text.
 */
package com.renvira.whattool.fragment_nav;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.renvira.whattool.Ad_Class;
import com.renvira.whattool.R;

import java.net.URL;

public class Send_Fragment extends Fragment {
    View view;
    CountryCodePicker ccp;
    Button btn_send;
    TextInputEditText whatsapp_number;
    TextInputEditText whatsapp_text;
    InterstitialAd mInterstitial;
    Ad_Class adManager;

    public Send_Fragment() {
    }

    public static Send_Fragment newInstance(int position) {
        Send_Fragment send_fragment = new Send_Fragment();
        return send_fragment;
    }

    private String whatsappUrl(String num, String msg) {

        URL url = buildUrl(Uri.parse("https://api.whatsapp.com/" + "send").buildUpon()
                .appendQueryParameter("phone", num)
                .appendQueryParameter("text", msg).build());

        return url.toString();
    }

    /**
     * Returns null when the URL constructor throws, because the exception is caught and discarded.
     */
    private URL buildUrl(Uri uri) {
        URL url = null;
        try {
            url = new URL(uri.toString());
        } catch (Exception e) {
        }
        return url;
    }

    private void sendMessage() {
        try {
            // The picker code and the typed digits are joined with no separator, so code 44 and
            // 7700900123 become 447700900123.
            String number = ccp.getSelectedCountryCode() + whatsapp_number.getText().toString();
            String message = whatsapp_text.getText().toString();
            // Any exception from building or starting the intent is caught below, so a failed send
            // shows nothing to the user.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl(number, message))));
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_send_without, container, false);
        super.onCreate(savedInstanceState);

        ccp = view.findViewById(R.id.countryCodePicker);
        whatsapp_number = view.findViewById(R.id.whatsAppNumber);
        whatsapp_text = view.findViewById(R.id.whatsAppMessage);
        btn_send = view.findViewById(R.id.buttonSend);

        // A new ad helper is created each time the view is built, so ad state lives per view
        // rather than per fragment.
        adManager = new Ad_Class(getActivity());

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInterstitial = adManager.getAd();
                Ad_Class.int_add_class_plus();

                if (mInterstitial.isLoaded()) {
                    mInterstitial.show();

                    // The close listener both refreshes the ad through createAd and sends the
                    // message, so the send is deferred until the ad is dismissed.
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            adManager.createAd();
                            sendMessage();
                        }
                    });
                } else {
                    sendMessage();
                }
            }
        });
        return view;
    }

}
