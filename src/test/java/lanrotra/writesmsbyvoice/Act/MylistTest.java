/*
 * Checks Mylist's toolbar title, up button and menu links, and that it logs a recording removed
 * from the SoundRecorder folder on external storage.
 */
package lanrotra.writesmsbyvoice.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.util.Log;

import java.io.File;

import lanrotra.writesmsbyvoice.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MylistTest {

    /**
     * Each menu link must be a browsable VIEW intent to exactly this URL.
     */
    private static void assertOpens(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void toolbarMenuAndUp() {
        Mylist list = Robolectric.setupActivity(Mylist.class);
        assertEquals("Voice Recorder", list.getSupportActionBar().getTitle());
        assertTrue((list.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // More apps opens the developer's Play Store page and Privacy opens the same URL as
        // AppConfig.privacyPolicyUrl; the up button finishes the screen.
        shadowOf(list).clickMenuItem(R.id.action_moreApps);
        assertOpens(shadowOf(list).getNextStartedActivity(), "https://play.google.com/store/apps/developer?id=Example+Publisher");
        shadowOf(list).clickMenuItem(R.id.action_Privacy);
        assertOpens(shadowOf(list).getNextStartedActivity(), "https://sites.google.com/view/examplepublisher/home");
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void logsDeletedRecordings() throws Exception {
        // The file is made before the screen starts and deleted after; the debug log naming it
        // under "SFileViewerFragment" arrives asynchronously, so the test polls up to 100 times,
        // ten seconds at most.
        File folder = new File(Environment.getExternalStorageDirectory(), "SoundRecorder");
        folder.mkdirs();
        File recording = new File(folder, "take1.mp3");
        recording.createNewFile();
        Robolectric.setupActivity(Mylist.class);
        recording.delete();
        boolean logged = false;
        for (int i = 0; i < 100 && !logged; i++) {
            Thread.sleep(100);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SFileViewerFragment")) {
                logged |= item.type == Log.DEBUG && item.msg.contains("take1.mp3");
            }
        }
        assertTrue(logged);
    }
}
