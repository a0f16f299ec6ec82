/*
 * Grid fragment over a list of wallpapers passed in its arguments under BUNDLE_TAG.
 * onActivityCreated reads the list and hands it to the base class through setData. getView fills
 * each cell from that list and loads the thumbnail by URL through the shared image loader. A tap
 * sets the wallpaper back-pressed flag and passes the node to the host activity, which must
 * implement OnFragmentClickListener.
 */
package braroza.kitkat.launcher.experience.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;
import braroza.kitkat.launcher.experience.util.booleans.WallpaperBoolean;
import braroza.kitkat.launcher.experience.wallpaper.core.GridFragment;
import braroza.kitkat.launcher.experience.wallpaper.core.NodeWallpaper;
import braroza.kitkat.launcher.experience.wallpaper.core.OnFragmentClickListener;
import braroza.kitkat.launcher.experience.wallpaper.core.ui.TwoWayAdapterView;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;

/**
 * The wallpaper grid: one cell per wallpaper of the category, with its thumbnail and name. A tap
 * hands the wallpaper to the activity, which opens it full size.
 */
public class WallpaperFrag extends GridFragment {

    public static final String BUNDLE_TAG = "WallpaperFrag_data";
    /**
     * Set in onActivityCreated; getView and onItemClick index into it, so it has to be loaded
     * before either runs.
     */
    private ArrayList<NodeWallpaper> mData;
    final String TAG = "WallpaperFrag";

    @Override
    public void onStart() {
        Log.i(TAG, "onStart");
        super.onStart();
        ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The arguments must hold an ArrayList of NodeWallpaper under BUNDLE_TAG; the cast cannot
        // be checked, hence the warning suppression.
        mData = (ArrayList<NodeWallpaper>) getArguments().getSerializable(BUNDLE_TAG);
        setData(mData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are recycled, so the thumbnail and the name are set again on every call.
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wallpaper_grid_item, parent, false);
        }
        NodeWallpaper node = mData.get(position);
        ImageView thumb = (ImageView) convertView.findViewById(R.id.wallpaper_thumb);
        TextView name = (TextView) convertView.findViewById(R.id.wallpaper_name);
        // The thumbnail is fetched by URL through the app-wide image loader rather than decoded
        // here.
        ThemeApp.getImageLoader().displayImage(node.thumbUrl, thumb);
        name.setText(node.name);
        return convertView;
    }

    @Override
    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
        Log.i(TAG, "onItemClick");
        // Back now returns to this grid instead of counting toward exit.
        WallpaperBoolean.setWallBackPressed(true);
        ((OnFragmentClickListener) getActivity()).onWallpaperSelected(mData.get(position));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false reports the long press as not handled.
        return false;
    }
}
