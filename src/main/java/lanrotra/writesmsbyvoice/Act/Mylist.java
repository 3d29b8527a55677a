/*
 * Full-screen screen with a white-tinted toolbar whose up arrow goes back and whose menu opens two
 * web pages in a browser. While the activity lives, a FileObserver on the SoundRecorder directory
 * of external storage, started in onCreate and stopped in onDestroy, logs each deletion there. The
 * RecyclerView gets a vertical layout that shows items from the bottom up.
 */
package lanrotra.writesmsbyvoice.Act;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import lanrotra.writesmsbyvoice.R;

public class Mylist extends AppCompatActivity {
   Mylist activeInstance;
    /**
     * Opens the address through an ACTION_VIEW intent in the browsable category, so any app that
     * handles web links can take it; startActivity throws if none does.
     */
    private void openUrl(String url)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylist);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Toolbar toolbar = findViewById(R.id.list_toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar() was just called
        // with the toolbar.
        getSupportActionBar().setTitle("Voice Recorder");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon exists because up display was enabled just above; SRC_ATOP tints the
        // icons white while keeping their shape.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.getOverflowIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        activeInstance = this;
        // The observer field is built before onCreate runs, so it exists here; from now on until
        // onDestroy it reports changes in that directory.
        recordingObserver.startWatching();


        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout together with stacking from the end puts the first item at the bottom and
        // keeps the list anchored to the bottom edge.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        rv.setLayoutManager(llm);
        rv.setItemAnimator(new DefaultItemAnimator());


    }
    /**
     * The watched path is fixed when the activity object is built, before onCreate runs.
     */
    FileObserver recordingObserver = new FileObserver((Environment.getExternalStorageDirectory()
            .toString()) + "/SoundRecorder") {
        @Override
        public void onEvent(int event, String path) {
            // Only DELETE events are handled; path names the file relative to the watched
            // directory and is logged appended to it.
            if (event == FileObserver.DELETE) {
                Log.d("SFileViewerFragment", "File deleted ["
                        + Environment.getExternalStorageDirectory().toString()
                        + "/SoundRecorder" + path + "]");

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Stopping the observer here ends the watching begun in onCreate, so events no longer
        // arrive after the activity is gone.
        recordingObserver.stopWatching();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.my_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like Back.
        if (id == android.R.id.home) {
            super.onBackPressed();
        }
        else if (id == R.id.action_moreApps) {
            openUrl("https://play.google.com/store/apps/developer?id=Example+Publisher");
        }
        else if (id == R.id.action_Privacy) {
            openUrl("https://sites.google.com/view/examplepublisher/home");
        }
        // Every item, handled or not, still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
