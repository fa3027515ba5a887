/*
 * Covers the three sending tools opened from Main3Activity: each test fills the inputs, taps send
 * and inspects the one intent that was started. choose sets a spinner position and then calls
 * TestApp.idle. sentToWhatsApp clicks a send button and checks that the result is a text/plain
 * ACTION_SEND addressed to the com.whatsapp package.
 */
package com.renvira.whattool.fragment_nav;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;

import com.hbb20.CountryCodePicker;
import com.renvira.whattool.Main3Activity;
import com.renvira.whattool.R;
import com.renvira.whattool.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The three senders, from their home buttons to the intent each starts. */
@RunWith(RobolectricTestRunner.class)
public class SendersTest {

    private static void choose(Main3Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        TestApp.idle();
    }

    private static Intent sentToWhatsApp(Main3Activity activity, int sendButtonId) {
        activity.findViewById(sendButtonId).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("com.whatsapp", sent.getPackage());
        return sent;
    }

    @Test
    public void blankMessageHasTheChosenRowsOfBlankUnits() {
        Main3Activity activity = TestApp.launch();
        TestApp.openTool(activity, R.id.button_send_empty);
        choose(activity, R.id.spinnerRows, 1);
        choose(activity, R.id.spinnerBlankCharacters, 2);

        // Rows position 1 gives two lines, and blank-characters position 2 gives nine non-breaking
        // spaces per line, each line ending in a newline.
        String line = "\u00A0".repeat(9) + "\n";
        assertEquals(line + line, sentToWhatsApp(activity, R.id.buttonsend_).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void repeatedMessageHoldsTheTextTheChosenNumberOfTimes() {
        Main3Activity activity = TestApp.launch();
        TestApp.openTool(activity, R.id.button_send_multiply);
        ((EditText) activity.findViewById(R.id.multipleMessage)).setText("hi there");
        choose(activity, R.id.spinnerTimes, 2);

        // Times position 2 means three copies of the text, each followed by a newline.
        assertEquals("hi there\nhi there\nhi there\n", sentToWhatsApp(activity, R.id.buttonSendMultiple).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void messageWithoutSavingTheNumberOpensTheSendLink() {
        Main3Activity activity = TestApp.launch();
        TestApp.openTool(activity, R.id.button_send_without_savng);
        ((CountryCodePicker) activity.findViewById(R.id.countryCodePicker)).setCountryForNameCode("IN");
        ((EditText) activity.findViewById(R.id.whatsAppNumber)).setText("9876543210");
        ((EditText) activity.findViewById(R.id.whatsAppMessage)).setText("hello there\nbye & more");
        activity.findViewById(R.id.buttonSend).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        Uri link = opened.getData();
        // Only scheme, host and path are compared here, so the order of query parameters does not
        // matter.
        assertEquals("https://api.whatsapp.com/send", link.getScheme() + "://" + link.getHost() + link.getPath());
        assertEquals("919876543210", link.getQueryParameter("phone"));
        // The newline and the ampersand come back intact from the decoded text parameter, so the
        // message has to be encoded into the query.
        assertEquals("hello there\nbye & more", link.getQueryParameter("text"));
    }
}
