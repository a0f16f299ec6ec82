/*
 * Abstract fragment that inflates a layout holding a two-way grid, then wraps data in an Adapter
 * and wires the grid to it. onCreateView must run before setAdapter or setData, because both use
 * the grid view that it looks up. Subclasses must supply the callbacks of the interfaces declared
 * here.
 */
package braroza.kitkat.launcher.experience.wallpaper.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.wallpaper.core.ui.TwoWayAdapterView;
import braroza.kitkat.launcher.experience.wallpaper.core.ui.TwoWayGridView;

import java.util.ArrayList;

public abstract class GridFragment extends Fragment implements
        AdapterView.OnItemLongClickListener,
        Adapter.OnGetViewListener,
        TwoWayAdapterView.OnItemClickListener
{
    private Adapter mAdapter;
    private TwoWayGridView mGridView;
    private View mView;
    
    public GridFragment()
    {
        super();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Without a parent container the fragment shows no view, and mGridView stays null.
        if (container == null) {
            return null;
        } else {
            mView = inflater.inflate(R.layout.fragment_wallpaper_grid_base, container, false);
            mGridView = (TwoWayGridView) mView.findViewById(R.id.grid);
            
            
            return mView;
        }
    }
    
    public void setAdapter(Adapter adapter)
    {
        mAdapter = adapter;
        mGridView.setAdapter(mAdapter);
        // Rows and columns both read the same integer resource, so the grid has equal cell counts
        // in each direction.
        mGridView.setNumColumns(super.getResources().getInteger(R.integer.column_count_wallpaper));
        mGridView.setNumRows(super.getResources().getInteger(R.integer.column_count_wallpaper));
        mGridView.setOnItemClickListener(this);
        mGridView.setLongClickable(false);
        mGridView.setClickable(true);
    }
    
    public void setData(ArrayList<?> data) {
        // Each call builds a fresh Adapter, which replaces the previous one on the grid.
        setAdapter(new Adapter(this, super.getActivity(), data));
    }
	
}
