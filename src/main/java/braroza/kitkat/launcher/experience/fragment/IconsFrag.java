package braroza.kitkat.launcher.experience.fragment;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;
import braroza.kitkat.launcher.experience.fragment.adapters.IconsFragmentAdapter;
import braroza.kitkat.launcher.experience.fragment.icons.IconBoolean;
import braroza.kitkat.launcher.experience.util.ApplyTheme;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Shows the icon pages in a ViewPager. The adapter is built off the main thread while the
 * activity's shared progress spinner is shown.
 */
public class IconsFrag extends Fragment {
	
	private final String TAG = "IconsFrag";

	public IconsFragmentAdapter mSectionsPagerAdapter;

	public ListView mListView;
	
	public ProgressBar progressBar;
	
	public TextView mTextView;
	
	public ViewPager mViewPager;
	
	public String[] from;
	
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate");
		super.onCreate(savedInstanceState); 
		setHasOptionsMenu(true);
		// The instance is retained, so fields such as the adapter survive a configuration change;
		// only the views are rebuilt in onCreateView.
		setRetainInstance(true);
    }
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_icons, container, false);
		if (view != null){
			Log.i(TAG, "view != null");
			mViewPager = (ViewPager)view.findViewById(R.id.pager);
			
			// The spinner belongs to the activity layout, not this fragment's view, so it is
			// looked up through getActivity(). It stays visible until LoadIconFragments finishes.
			progressBar = (ProgressBar) getActivity().findViewById(R.id.base_progressSpinner);
			progressBar.setVisibility(View.VISIBLE);
			
			mListView = (ListView) view.findViewById(R.id.grid);
			
			mTextView = (TextView) view.findViewById(R.id.text);
		}
		return view; 
	}
	
	public void onStart() {
		Log.i(TAG, "onStart");
		super.onStart();
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}
	
	public void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
		// IconBoolean works as a one-shot flag. It is cleared after the adapter is rebuilt and given
		// to the pager, so later resumes do not rebuild it again.
		if(IconBoolean.getValue()){
			mSectionsPagerAdapter = new IconsFragmentAdapter(getChildFragmentManager(), getActivity());
			mViewPager = (ViewPager)getActivity().findViewById(R.id.pager);
			mViewPager.setAdapter(mSectionsPagerAdapter);
			IconBoolean.setValue(false);
		} 
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Adapter construction runs in the background. The pager only gets the adapter in
		// onPostExecute, on the main thread. The child fragment manager is made here, on the main
		// thread, so that the background thread only reads the one that exists.
		getChildFragmentManager();
		LoadIconFragments load = new LoadIconFragments();
		load.execute();
	}
	
	private class LoadIconFragments extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... arg0) {
			mSectionsPagerAdapter = new IconsFragmentAdapter(getChildFragmentManager(), getActivity());
			return null;
		}
		
		@Override
        protected void onPostExecute(Void result) {	
			// The view calls (setting the adapter and hiding the spinner) must stay here on the
			// main thread, not in doInBackground.
			mViewPager.setAdapter(mSectionsPagerAdapter);
			progressBar.setVisibility(View.GONE);
		}
	}
	
    public void onPrepareOptionsMenu(Menu menu) {
    	Log.i(TAG, "onPrepareOptionsMenu");
        MenuInflater inflater = getActivity().getMenuInflater();
        // The same menu can be prepared again without being rebuilt, so the icon menu is inflated
        // only while its search item is not there yet.
        if (menu.findItem(R.id.search) == null) {
            inflater.inflate(R.menu.icon_menu, menu);
        }
        
        MenuItem item_search = menu.findItem(R.id.search);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        
        SearchView searchView = null;
        if (item_search != null)
            searchView = (SearchView) item_search.getActionView();
        if (searchView != null)
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        
        
        // The ids of the SearchView's inner text field and close button are resolved by name at
        // runtime, because the widget does not expose them as fields.
        int searchSrcTextId = getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText searchEditText = (EditText) searchView.findViewById(searchSrcTextId);
        int closeButtonId = getResources().getIdentifier("android:id/search_close_btn", null, null); 
        ImageView closeButtonImage = (ImageView) searchView.findViewById(closeButtonId);

		Class<?> clazz = null;
		try {
			// If this lookup fails, clazz stays null, and the later getMethod call on it is not
			// covered by the catch clauses below.
			clazz = Class.forName("android.widget.SearchView$SearchAutoComplete");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// The hint starts with three spaces. The ImageSpan at [1,2) replaces the middle space with
		// the search icon, leaving one space on each side before the text.
		SpannableStringBuilder searchHint = new SpannableStringBuilder("   ");
		searchHint.append(getString(R.string.search));
        
        //set the text and hint colors and the close button image
		searchEditText.setTextColor(ApplyTheme.getIconEditTextColor(getActivity()));
		searchEditText.setHintTextColor(ApplyTheme.getIconEditTextColor(getActivity()));
		closeButtonImage.setImageResource(ApplyTheme.getIconCloseButton(getActivity()));
		
		  // Put the search icon into the hint, scaled to the text size
		  Drawable searchIcon = getResources().getDrawable(ApplyTheme.getIconSearchIcon(getActivity()));
		   
		  try {
			Method textSizeMethod = clazz.getMethod("getTextSize");
			Float textSize = (Float) textSizeMethod.invoke(searchEditText);
		    // The icon is drawn 25% larger than the text. For example, a text size of 16 px gives
		    // 16 * 1.25 = 20, so the bounds are 20x20.
		    int iconSize = (int) (textSize * 1.25);
		    searchIcon.setBounds(0, 0, iconSize, iconSize);
		    searchHint.setSpan(new ImageSpan(searchIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    Method setHintMethod = clazz.getMethod("setHint", CharSequence.class);
		    setHintMethod.invoke(searchEditText, searchHint);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}        
   }
    
    public boolean onOptionsItemSelected(MenuItem item) {
    	Log.i(TAG, "onOptionsItemSelected");
        return super.onOptionsItemSelected(item);
    }
  
	public void onPause() {
		// Invalidating the menu makes the next screen rebuild its own options, because
		// onPrepareOptionsMenu here inflated the icon menu into the one shown now.
		getActivity().invalidateOptionsMenu();
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides any keyboard the search field left open before the fragment goes off screen.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
		super.onPause();
	}
}
