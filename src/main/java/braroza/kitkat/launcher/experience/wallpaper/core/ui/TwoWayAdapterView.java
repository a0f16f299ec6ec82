package braroza.kitkat.launcher.experience.wallpaper.core.ui;

import android.view.View;

/**
 * The grid's view type as its click listeners see it. TwoWayGridView is one.
 */
public interface TwoWayAdapterView<T extends android.widget.Adapter> {

    /**
     * The same shape as AdapterView's listener, but the parent is this type.
     */
    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }
}
