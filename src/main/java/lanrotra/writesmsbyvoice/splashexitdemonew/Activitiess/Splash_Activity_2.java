package lanrotra.writesmsbyvoice.splashexitdemonew.Activitiess;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import lanrotra.writesmsbyvoice.Act.MainActivity;

/**
 * Opened by the start button: goes on to MainActivity and closes.
 */
public class Splash_Activity_2 extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
