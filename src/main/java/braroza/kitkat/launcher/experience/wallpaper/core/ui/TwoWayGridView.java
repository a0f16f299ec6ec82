package braroza.kitkat.launcher.experience.wallpaper.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The wallpaper grid, a plain vertical GridView. The row count is kept but not used, since a
 * vertical grid takes as many rows as its items need.
 */
public class TwoWayGridView extends GridView implements TwoWayAdapterView<ListAdapter> {

    private int mNumRows;

    public TwoWayGridView(Context context) {
        super(context);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNumRows(int numRows) {
        mNumRows = numRows;
    }

    /**
     * Wraps the listener so it gets this grid as its parent; GridView keeps one listener, so this
     * replaces any set earlier.
     */
    public void setOnItemClickListener(final TwoWayAdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position and id pass through unchanged; with Adapter the id equals the position.
                listener.onItemClick(TwoWayGridView.this, view, position, id);
            }
        });
    }
}
