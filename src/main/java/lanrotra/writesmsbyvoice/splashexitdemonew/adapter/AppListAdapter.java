package lanrotra.writesmsbyvoice.splashexitdemonew.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import lanrotra.writesmsbyvoice.R;
import lanrotra.writesmsbyvoice.splashexitdemonew.Model.AppItem;

/**
 * Grid cells of promoted apps: icon and title. Icons load off the UI thread; until then, or when
 * they can't be had, the placeholder shows.
 */
public class AppListAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<AppItem> apps;

    public AppListAdapter(Activity activity, ArrayList<AppItem> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.app_item, parent, false);
        final AppItem app = apps.get(position);
        ((TextView) view.findViewById(R.id.appTitle)).setText(app.title);
        final ImageView icon = view.findViewById(R.id.appIcon);
        if (app.icon.equals(icon.getTag())) {
            // The grid asks again for a cell on each layout; its icon is already shown or loading.
            return view;
        }
        icon.setImageResource(R.drawable.app_placeholder);
        // A recycled cell keeps only the icon of the app it shows last.
        icon.setTag(app.icon);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(app.icon).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null && app.icon.equals(icon.getTag())) {
                                icon.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.w("AppListAdapter", "icon not loaded: " + app.icon);
                }
            }
        }).start();
        return view;
    }
}
