/*
 * Builds the main screen: a message field, a language dialog and buttons for the microphone,
 * saving, sending and the saved list. The dialog lists six "Label : code" entries through
 * PhraseAdapter and narrows them as its search field changes; the flag and the label both open it.
 * The microphone starts recognition only once speechRecognizer holds a value, and opens the dialog
 * otherwise. Save and send both trim the text first and refuse an empty message; save also refuses
 * one SavedMessageDb already holds. When fromMessage is set, the "message" extra is loaded into
 * the field.
 */
package lanrotra.writesmsbyvoice.Act;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import lanrotra.writesmsbyvoice.R;

/**
 * Writes a message by voice in the chosen language, saves it and sends it as an SMS.
 */
public class MainActivity extends AppCompatActivity {
    // Set by the saved list before it opens this screen with the "message" extra.
    public static boolean fromMessage;
    /**
     * These views and the dialog are static and reassigned on every onCreate, so they point at the
     * most recently created instance of this screen.
     */
    public static TextView languageLabel;
    public static EditText messageText;
    public static String languageCode;
    public static ImageView flagImage;
    public static Dialog languageDialog;
    /**
     * Neither this nor speechRecognizer is assigned in this class; the microphone button only
     * reads them.
     */
    public static Intent speechIntent;
    public static SpeechRecognizer speechRecognizer;
    public static String selectedSentence;
    SavedMessageDb database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        languageLabel = findViewById(R.id.languageLabel);
        flagImage = findViewById(R.id.flagImage);
        messageText = findViewById(R.id.messageText);
        database = new SavedMessageDb(this);

        // Each entry's text is "Label : code", e.g. "French : fr-FR", paired with its flag
        // drawable; this order is the order the dialog shows, so index 1 is French.
        ArrayList<SavedMessage> languages = new ArrayList<>();
        languages.add(new SavedMessage("English : en-US", R.drawable.flag_en));
        languages.add(new SavedMessage("French : fr-FR", R.drawable.flag_fr));
        languages.add(new SavedMessage("German : de-DE", R.drawable.flag_de));
        languages.add(new SavedMessage("Spanish : es-ES", R.drawable.flag_es));
        languages.add(new SavedMessage("Hindi : hi-IN", R.drawable.flag_hi));
        languages.add(new SavedMessage("Arabic : ar-SA", R.drawable.flag_ar));
        final PhraseAdapter phraseAdapter = new PhraseAdapter(this, languages, this);

        // One dialog is built per onCreate and kept, so showing it again keeps the search text and
        // filter of its last use.
        languageDialog = new Dialog(this);
        languageDialog.setContentView(R.layout.languagedialog);
        RecyclerView languageList = languageDialog.findViewById(R.id.languageList);
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(phraseAdapter);
        EditText search = languageDialog.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every change of the search text; Android's Filter publishes
                // its result later on the UI thread, so the list does not narrow at once.
                phraseAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // One listener serves both the label and the flag, so either opens the same dialog.
        View.OnClickListener showLanguages = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                languageDialog.show();
            }
        };
        languageLabel.setOnClickListener(showLanguages);
        flagImage.setOnClickListener(showLanguages);

        findViewById(R.id.mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recognizer exists once a language has been picked.
                if (speechRecognizer == null) {
                    languageDialog.show();
                } else {
                    // Uses speechIntent as it stands, so recognition runs in whatever language was
                    // last stored there.
                    speechRecognizer.startListening(speechIntent);
                }
            }
        });

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns a whitespace-only message into an empty one and makes "  hi " and
                // "hi" the same entry for the duplicate check.
                String message = messageText.getText().toString().trim();
                if (message.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Message is empty", Toast.LENGTH_SHORT).show();
                } else if (database.containsMessage(message)) {
                    Toast.makeText(MainActivity.this, "Message already saved", Toast.LENGTH_SHORT).show();
                } else if (database.insertMessage(message)) {
                    // Shown only when insertMessage returns true; a false result shows no toast at
                    // all.
                    Toast.makeText(MainActivity.this, "Message saved", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = messageText.getText().toString().trim();
                if (message.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Message is empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A bare "smsto:" URI names no recipient; the text travels in the "sms_body"
                // extra.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                intent.putExtra("sms_body", message);
                startActivity(intent);
            }
        });

        findViewById(R.id.savedMessages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Main2Activity.class));
            }
        });

        // Cleared after use so only the launch that set it loads the extra; a later creation of
        // this screen leaves the field to the layout and any restored state.
        if (fromMessage) {
            messageText.setText(getIntent().getStringExtra("message"));
            fromMessage = false;
        }
    }
}
