/*
 * Shows every stored message as one row of text, read once from SavedMessageDb when the adapter is
 * built. The constructor copies the SMS column into a list and closes both cursor and helper, so
 * binding never touches the database. Tapping a row sets MainActivity.fromMessage, opens
 * MainActivity with the text under the extra "message" and finishes the current activity.
 */
package lanrotra.writesmsbyvoice.Act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import lanrotra.writesmsbyvoice.R;

public final class MessageAdapter extends RecyclerView.Adapter {
    SavedMessageDb database;
    ArrayList<String> messages;
    Context context;

    public static final class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;

        public MessageViewHolder(View itemView) {
            super(itemView);
            this.messageText = itemView.findViewById(R.id.textViewname);

        }

    }

    public MessageAdapter(Context context) {
        this.context = context;
        this.database =  new SavedMessageDb(context);
        Cursor res = this.database.getAllMessages();
        // On an empty table the list stays null, which getItemCount() reads as zero items.
        if (res.getCount() > 0) {
            res.moveToFirst();
            messages = new ArrayList<String>();
            do {
                 // Column 1 is SMS, since SELECT * returns the columns in table order, ID then
                 // SMS.
                 this.messages.add(res.getString(1));
            } while (res.moveToNext());
        }
        res.close();
        this.database.close();
    }

    @Override
    public final int getItemCount() {
        return this.messages == null ? 0 : this.messages.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview2, parent, false));

    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final MessageViewHolder viewHolder = (MessageViewHolder) holder;
        final String message = this.messages.get(position);

        viewHolder.messageText.setText(message);
        viewHolder.messageText.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // The context is cast to Activity below, so the adapter must be built with an
                // Activity, as Main2Activity does.
                MainActivity.fromMessage = true;
                Intent intent = new Intent(MessageAdapter.this.context, MainActivity.class);
                intent.putExtra("message",message);
                context.startActivity(intent);
                ((Activity)context).finish();

            }
        });

    }
}
