/*
 * Grid adapter whose count and items come from the list it was built with, and whose getView hands
 * each cell to the listener, so the fragment decides how cells look.
 */
package braroza.kitkat.launcher.experience.wallpaper.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Grid adapter over any list; the views themselves come from the listener (the fragment).
 */
public class Adapter extends BaseAdapter {

    public interface OnGetViewListener {
        View getView(int position, View convertView, ViewGroup parent);
    }

    private final OnGetViewListener mListener;
    private final Context mContext;
    /**
     * Held as given, not copied; it must not be null, since getCount reads its size.
     */
    private final ArrayList<?> mData;

    public Adapter(OnGetViewListener listener, Context context, ArrayList<?> data) {
        mListener = listener;
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are stable only while the list keeps its order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mListener.getView(position, convertView, parent);
    }
}
