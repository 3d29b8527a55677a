/*
 * Lists saved language entries with flag images in a RecyclerView, lets a search filter narrow
 * them, and turns a tapped entry into the active speech-recognition language. The filter writes
 * displayedItems and sets searching. getItemCount copies fullItems back over displayedItems
 * whenever searching is false, so the list returns to full once a tap clears the flag. A tap
 * writes the chosen label, code and flag into MainActivity's static fields and builds a new
 * recognizer. Its results open a dialog of candidate sentences, and picking one appends it to the
 * message text.
 */
package lanrotra.writesmsbyvoice.Act;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lanrotra.writesmsbyvoice.R;

public final class PhraseAdapter extends RecyclerView.Adapter implements Filterable {
    Context context;
    MainActivity activity;
    /**
     * displayedItems is what getItemCount and onBindViewHolder read. fullItems is the caller's own
     * list, while allItems is a shallow copy taken at construction that searches run against, so
     * entries added to the caller's list later appear outside a search but never match one.
     */
    List<SavedMessage> displayedItems;
        List<SavedMessage> fullItems;
        List<SavedMessage> allItems ;
    /**
     * Set by a non-empty search and cleared only by a tap on an entry; an empty constraint
     * publishes fullItems but leaves this flag as it was.
     */
    boolean searching = false;
    ArrayList<Object> items = new ArrayList<>();
    private Filter filter = new Filter() {
        // Android's Filter runs this off the UI thread and hands the result to publishResults on
        // it. Matching is a case-insensitive substring test: "spa" keeps "Spanish : es-ES" because
        // its lowercase form contains "spa".
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<SavedMessage> filteredItems = new ArrayList<>();

            if (constraint != null && constraint.length() > 0) {
                searching = true;
                for (SavedMessage temp : allItems) {
                    if (temp.text.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredItems.add(temp);
                    }
                }
                results.values = filteredItems;
                results.count = filteredItems.size();
            } else {

                filteredItems.clear();
                // A null or empty constraint publishes the full list itself, not a copy.
                results.values = fullItems;
                results.count = fullItems.size();
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            // Swaps the list reference and redraws every row.
            displayedItems = (List<SavedMessage>) results.values;
            PhraseAdapter.this.notifyDataSetChanged();

        }
    };

    public PhraseAdapter(Context context, ArrayList<SavedMessage> phrases, MainActivity activity) {
        this.context = context;
        this.displayedItems = phrases;
        allItems = new ArrayList<> (phrases);
        fullItems = phrases;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Runs whenever the RecyclerView asks for the count, so outside a search any earlier
        // filter result is dropped here.
        if (!searching)
            displayedItems = fullItems;

        return displayedItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View singleView = inflater.inflate(R.layout.insiderecyclerview, parent, false);
        PhraseHolder phraseHolder = new PhraseHolder(singleView);
        return phraseHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhraseHolder phraseHolder = (PhraseHolder) holder;
        final SavedMessage message = displayedItems.get(position);

        // Entries are read as label:code. For "Spanish : es-ES", parts[0] is "Spanish " (shown
        // untrimmed) and parts[1] " es-ES" becomes "es-ES" after trim. The tap handler reads
        // parts[1], so the text needs at least one colon for a tap to succeed.
        final String parts[] = String.valueOf(message.text).split(":");


        phraseHolder.flag.setImageResource(message.image);
        phraseHolder.label.setText(parts[0]);

        phraseHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends any search so the next getItemCount restores the full list.
                searching = false;
                MainActivity.languageLabel.setText(parts[0]);
                MainActivity.messageText.setText("");

                MainActivity.languageCode = parts[1].trim();
                Log.e("Constraints", "onClick: "+MainActivity.languageCode);

                MainActivity.flagImage.setImageResource(message.image);

                MainActivity.languageDialog.dismiss();
                //Set intent for speech recognizer
                MainActivity.speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                //Set language model
                MainActivity.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // Listening is not started here; each tap only stores a fresh intent and a new
                // SpeechRecognizer in MainActivity's static fields, replacing the references held
                // there.
                MainActivity.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, MainActivity.languageCode);

                //Create speech recognizer
                MainActivity.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context);
                //Set listener
                MainActivity.speechRecognizer.setRecognitionListener(new RecognitionListener() {

                    @Override
                    public void onReadyForSpeech(Bundle params) {

                    }

                    @Override
                    public void onBeginningOfSpeech() {
                    }

                    @Override
                    public void onRmsChanged(float rmsdB) {

                    }

                    @Override
                    public void onBufferReceived(byte[] buffer) {

                    }

                    @Override
                    public void onEndOfSpeech() {

                    }

                    @Override
                    public void onError(int error) {

                    }

                    @Override
                    public void onResults(Bundle results) {


                        // The dialog shows these candidates one per row through SentenceAdapter,
                        // so the row index i maps straight back into this list.
                        final ArrayList<String> list = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                        final Dialog d = new Dialog(activity);

                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.speechdialog);

                d.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                final ListView speechList = d.findViewById(R.id.speechList);


                d.setCanceledOnTouchOutside(true);
                d.setCancelable(true);

                d.show();

                // The cast requires this adapter to have been built with an Activity context.
                SentenceAdapter sentenceAdapter = new SentenceAdapter((Activity) context, list);
                speechList.setAdapter(sentenceAdapter);


                speechList.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Each pick is appended with a leading space. Since a language tap
                            // clears the text, picking "hello" then "world" gives " hello world".
                            MainActivity.selectedSentence = list.get(i);
                            MainActivity.messageText.append(" " + MainActivity.selectedSentence);
                        d.dismiss();

                    }
                });

            }
                    @Override
                    public void onPartialResults(Bundle partialResults) {

                    }

                    @Override
                    public void onEvent(int eventType, Bundle params) {

                    }
                });

            }
    });

}
    @Override
    public Filter getFilter() {
        return filter;
    }
    public static final class PhraseHolder extends RecyclerView.ViewHolder {
        ImageView flag;
        TextView label;

        LinearLayout container;

        public PhraseHolder(View view) {
            super(view);
            container = view.findViewById(R.id.innerrecycler);

            label = view.findViewById(R.id.label);
            flag = view.findViewById(R.id.flags);
        }
    }
}
