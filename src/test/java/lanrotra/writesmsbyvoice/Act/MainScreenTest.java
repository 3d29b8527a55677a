/*
 * Drives MainActivity under Robolectric through clicks on its real views: picking and searching
 * languages, speech results appended to the message, saving with its duplicate and empty checks,
 * sending as SMS, and the round trip through the saved list in Main2Activity. Since MainActivity
 * keeps its views and recognizer in static fields, the tests read them there and reset the
 * recognizer before each test.
 */
package lanrotra.writesmsbyvoice.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import lanrotra.writesmsbyvoice.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        // The recognizer is static and outlives a test; without the reset the microphone would
        // start listening instead of opening the dialog.
        MainActivity.speechRecognizer = null;
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Opens the dialog through the flag, then measures and lays out the list at 480 by 2000 pixels
     * so RecyclerView creates views for all six rows and getChildAt can click them.
     */
    private RecyclerView languages() {
        MainActivity.flagImage.performClick();
        RecyclerView list = MainActivity.languageDialog.findViewById(R.id.languageList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private void save(String text) {
        MainActivity.messageText.setText(text);
        main.findViewById(R.id.save).performClick();
    }

    @Test
    public void pickingALanguageSetsLabelFlagCodeAndRecognizer() {
        main.findViewById(R.id.mic).performClick();
        assertTrue(MainActivity.languageDialog.isShowing());
        // Row 1 is French; the label keeps the space before the colon of "French : fr-FR", while
        // the code comes out as "fr-FR".
        languages().getChildAt(1).performClick();
        assertEquals("French ", MainActivity.languageLabel.getText().toString());
        assertEquals("fr-FR", MainActivity.languageCode);
        assertEquals(R.drawable.flag_fr, shadowOf(MainActivity.flagImage.getDrawable()).getCreatedFromResId());
        assertEquals("fr-FR", MainActivity.speechIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertTrue(MainActivity.speechRecognizer != null);
        assertFalse(MainActivity.languageDialog.isShowing());
    }

    @Test
    public void searchNarrowsTheListAndEmptySearchRestoresIt() throws InterruptedException {
        RecyclerView list = languages();
        EditText search = MainActivity.languageDialog.findViewById(R.id.search);
        search.setText("GER");
        // The filter result arrives on the main looper after background work, so the loop sleeps
        // and idles the looper up to 100 times, five seconds at most; "GER" matching "German :
        // de-DE" alone shows matching ignores case.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        search.setText("");
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() != 6; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void spokenSentenceIsAppendedToTheMessage() {
        languages().getChildAt(0).performClick();
        MainActivity.messageText.setText("Hi");
        // With English picked, the microphone starts listening, and the recognizer's last intent
        // carries "en-US".
        main.findViewById(R.id.mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("en-US", shadowOf(MainActivity.speechRecognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("see you", "sea ewe")));
        // Two candidate sentences come back and show in a dialog list; picking the second appends
        // it after a space, "Hi" plus "sea ewe", and closes that dialog.
        shadowOf(MainActivity.speechRecognizer).triggerOnResults(results);
        ListView sentences = ShadowDialog.getLatestDialog().findViewById(R.id.speechList);
        View second = sentences.getAdapter().getView(1, null, sentences);
        assertEquals("sea ewe", ((TextView) second.findViewById(R.id.sentence)).getText().toString());
        sentences.performItemClick(second, 1, 1);
        assertEquals("Hi sea ewe", MainActivity.messageText.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void savesEachMessageOnceAndRefusesAnEmptyOne() {
        save("See you at six");
        assertEquals("Message saved", ShadowToast.getTextOfLatestToast());
        save("See you at six");
        assertEquals("Message already saved", ShadowToast.getTextOfLatestToast());
        save("  ");
        assertEquals("Message is empty", ShadowToast.getTextOfLatestToast());
        // Only the first save stored a row; the duplicate and the whitespace-only text were both
        // refused.
        assertEquals(1, new SavedMessageDb(main).getAllMessages().getCount());
    }

    @Test
    public void sendOpensTheSmsAppWithTheMessage() {
        MainActivity.messageText.setText("On my way");
        main.findViewById(R.id.send).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("On my way", sms.getStringExtra("sms_body"));
    }

    @Test
    public void savedListShowsEveryMessageAndReopensOne() {
        save("First");
        save("Second");
        main.findViewById(R.id.savedMessages).performClick();
        // The click only records the start of Main2Activity; the list screen is then created
        // separately.
        assertEquals(Main2Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Main2Activity saved = Robolectric.setupActivity(Main2Activity.class);
        RecyclerView list = saved.findViewById(R.id.recylerviewdatashow);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Both saved messages show as rows; clicking the second starts MainActivity with "message"
        // set to "Second" and finishes the list.
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        Intent reopen = shadowOf(saved).getNextStartedActivity();
        assertEquals("Second", reopen.getStringExtra("message"));
        assertTrue(saved.isFinishing());

        // The text appearing shows fromMessage was set, since MainActivity loads the extra only
        // then, and it is false again afterwards.
        Robolectric.buildActivity(MainActivity.class, reopen).setup();
        assertEquals("Second", MainActivity.messageText.getText().toString());
        assertFalse(MainActivity.fromMessage);

        saved = Robolectric.setupActivity(Main2Activity.class);
        // The home button of a fresh list screen leads back to MainActivity.
        saved.findViewById(R.id.homebutton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }
}
