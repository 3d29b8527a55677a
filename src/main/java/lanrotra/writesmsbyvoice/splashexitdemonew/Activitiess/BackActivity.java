/*
 * Exit screen: Yes finishes the task's activities, and No starts the promo screen Splash_Activity1
 * and closes this one.
 */
package lanrotra.writesmsbyvoice.splashexitdemonew.Activitiess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import lanrotra.writesmsbyvoice.R;

/**
 * Exit screen: Yes closes the app, No goes back to the promo screen.
 */
public class BackActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the task
                // with the same affinity, so no earlier screen shows afterwards.
                finishAffinity();
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BackActivity.this, Splash_Activity1.class));
                // Finishing keeps this exit screen out of the back stack, so Back on the promo
                // screen does not return to it.
                finish();
            }
        });
    }
}
