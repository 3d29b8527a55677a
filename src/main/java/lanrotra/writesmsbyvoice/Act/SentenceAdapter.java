/*
 * Shows each speech-recognition candidate sentence as one row built from the custom_view layout,
 * with its text set in the sentence TextView.
 */
package lanrotra.writesmsbyvoice.Act;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import lanrotra.writesmsbyvoice.R;

public final class SentenceAdapter extends ArrayAdapter<String>{
    private Activity activity;
    ArrayList<String> sentences;

    public SentenceAdapter(@NonNull Activity context,  @NonNull ArrayList<String> sentenceList) {
        // The same list goes to ArrayAdapter, whose count bounds position in getView, so indexing
        // sentences there stays in range.
        super(context, R.layout.custom_view, sentenceList);
        this.activity = context;
        this.sentences = sentenceList;

    }

    @NonNull

    @Override

    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View rowView;

        LayoutInflater inflater = activity.getLayoutInflater();
        rowView = inflater.inflate(R.layout.custom_view, null, true);

        TextView sentence = rowView.findViewById(R.id.sentence);

        sentence.setText(sentences.get(position));

        return rowView;

    }

}
