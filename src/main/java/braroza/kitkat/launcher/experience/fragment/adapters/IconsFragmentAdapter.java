/*
 * Builds the seven pages of the icon pager. getItem creates the fragment for a position, getCount
 * fixes the page count at 7, and getPageTitle returns that page's tab label from string resources.
 * Positions 0 to 5 each wrap one IconLoad list in an Icons_base page, and position 6 is an
 * Icons_docks page. All three methods use the same position numbering, so adding or moving a page
 * means changing each of them.
 */
package braroza.kitkat.launcher.experience.fragment.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.fragment.icons.fragment.Icons_base;
import braroza.kitkat.launcher.experience.fragment.icons.fragment.Icons_docks;
import braroza.kitkat.launcher.experience.icons.core.IconLoad;

public class IconsFragmentAdapter extends FragmentPagerAdapter {

	Context mContext;
	FragmentManager mFragmentManager;
	public IconsFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.mFragmentManager = fm;
		// The context is kept only so that getPageTitle can resolve string resources when the tabs
		// ask for labels.
		this.mContext = context;
	}

	@Override
	public Fragment getItem(int position) {
		// Stays null for any position outside 0 to 6. The pager only asks for positions below
		// getCount, so it never reaches that case.
		Fragment fragment = null;
		switch(position) {
		case 0: {
			fragment = new Icons_base(IconLoad.getIconsNew());
			break;
		}
		case 1: {
			fragment = new Icons_base(IconLoad.getIconsApps());
			break;
		}
		case 2: {
			fragment = new Icons_base(IconLoad.getIconsGames());
			break;
		}
		case 3: {
			fragment = new Icons_base(IconLoad.getIconsGoogle());
			break;
		}
		case 4: {
			fragment = new Icons_base(IconLoad.getIconsSystem());
			break;
		}
		case 5: {
			fragment = new Icons_base(IconLoad.getIconsMisc());
			break;
		}
		case 6: {
			fragment = new Icons_docks();
			break;
		}
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return 7;
	}


	@Override
	public CharSequence getPageTitle(int position) {     
		switch(position){
		case 0: {
			return mContext.getString(R.string.icon_section1);
		}
		case 1: {
			return mContext.getString(R.string.icon_section2);
		}
		case 2: {
			return mContext.getString(R.string.icon_section3);
		}
		case 3: {
			return mContext.getString(R.string.icon_section4);
		}
		case 4: {
			return mContext.getString(R.string.icon_section5);
		}
		case 5: {
			return mContext.getString(R.string.icon_section6);
		}
		case 6: {
			return mContext.getString(R.string.icon_section7);
		}
		// Positions beyond 6 get no label, matching the null page getItem would give them.
		default:
			return null;
		}
	}
}
