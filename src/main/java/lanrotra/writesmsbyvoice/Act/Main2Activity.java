/*
 * Full-screen screen that lists the saved messages in a RecyclerView filled by a MessageAdapter,
 * which reads the database once when built. Tapping a message hands it to MainActivity; the home
 * button also opens MainActivity and finishes this screen.
 */
package lanrotra.writesmsbyvoice.Act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import lanrotra.writesmsbyvoice.R;

public class Main2Activity extends AppCompatActivity {
ImageButton homeButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main2);
        RecyclerView recyclerView =  findViewById(R.id.recylerviewdatashow);
        homeButton = findViewById(R.id.homebutton);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter loads its rows in its constructor, so messages saved later appear only when
        // this screen is created again.
        MessageAdapter messageAdapter = new MessageAdapter(this);
        recyclerView.setAdapter(messageAdapter);
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent( Main2Activity.this ,  MainActivity.class));
                // Finishing here keeps this screen off the back stack, so Back from MainActivity
                // does not return to it.
                finish();
            }
        });


    }
}
