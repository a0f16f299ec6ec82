/*
 * Fills the expanded area of a card with launcher-specific steps, chosen by the launcher name
 * given to the constructor. setupInnerViewElements looks up ten text rows and runs a chain of
 * independent case-insensitive name tests. At most one test can match, and the matching branch
 * writes every row it finds. Rows 1, 2, 4, 5, 6 and 8 get the same strings for every launcher.
 * Rows 3, 7 and 9 vary by launcher, and row 10 either shows a note or is hidden. Twelve names are
 * recognized. Any other name leaves every row with whatever the inflated layout holds.
 */
package braroza.kitkat.launcher.experience.fragment.adapters.expandedcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import braroza.kitkat.launcher.experience.R;

import it.gmariotti.cardslib.library.internal.CardExpand;

public class CustomExpandCard extends CardExpand {

	/**
	 * Read each time setupInnerViewElements runs. A null value makes the first equalsIgnoreCase
	 * call throw a NullPointerException.
	 */
	String launcher;

	public CustomExpandCard(Context context, String launcher) 
	{
		// The layout passed here must define the ids expand_text1 to expand_text10 for the rows to
		// be filled. A missing id only skips that row.
		super(context, R.layout.card_expanded_expanded_area);
		this.launcher = launcher;
	}


	/**
	 * Called with the inflated expanded view. If view is null, nothing is written.
	 */
	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) 
	{		
		if (view != null) {
			// findViewById returns null for an id the layout lacks, which is why every write below
			// is guarded.
			TextView tx1 = (TextView) view.findViewById(R.id.expand_text1);
			TextView tx2 = (TextView) view.findViewById(R.id.expand_text2);
			TextView tx3 = (TextView) view.findViewById(R.id.expand_text3);
			TextView tx4 = (TextView) view.findViewById(R.id.expand_text4);
			TextView tx5 = (TextView) view.findViewById(R.id.expand_text5);
			TextView tx6 = (TextView) view.findViewById(R.id.expand_text6);
			TextView tx7 = (TextView) view.findViewById(R.id.expand_text7);
			TextView tx8 = (TextView) view.findViewById(R.id.expand_text8);
			TextView tx9 = (TextView) view.findViewById(R.id.expand_text9);
			TextView tx10 = (TextView) view.findViewById(R.id.expand_text10);

			// The tests are separate ifs, not else-ifs, but each compares against a different
			// name, so a value such as "ADW" or "adw" runs exactly one branch.
			if (launcher.equalsIgnoreCase("adw")) {

				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.useadw_dock));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.useadw_folder));
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.useadw_icons));
				// adw is one of four launchers whose tenth row carries its own note. The others
				// are action, next and inspire.
				if (tx10 != null)
					tx10.setText(getContext().getString(R.string.useadw_icons_note));
			}

			// apex follows adw's pattern for rows 3, 7 and 9 but has no note, so the tenth row is
			// hidden.
			if (launcher.equalsIgnoreCase("apex")) {

				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.useapex_dock));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.useapex_folder));
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.useapex_icons));
				// INVISIBLE hides the text but keeps its space in the layout, unlike GONE. No
				// branch sets this row back to VISIBLE.
				if (tx10 != null)
					tx10.setVisibility(View.INVISIBLE);
			}

			// go has its own dock and icons strings but uses the shared use_change_na string for
			// the folder row.
			if (launcher.equalsIgnoreCase("go")) {

				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.usego_dock));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.use_change_na));
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.usego_icons));
				if (tx10 != null)
					tx10.setVisibility(View.INVISIBLE);
			}

			// nova supplies launcher-specific text for the dock, folder and icons rows, with no
			// note.
			if (launcher.equalsIgnoreCase("nova")) {
				
				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.usenova_dock));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.usenova_folder));					
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.usenova_icons));
				if (tx10 != null)
					tx10.setVisibility(View.INVISIBLE);
			}
			
			// From action onward, most launchers put use_change_na in the dock row. inspire is the
			// exception, with its own dock text.
			if (launcher.equalsIgnoreCase("action")) {
				
				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.use_change_na));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.use_change_na));
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.useaction_icons));
				// action shows a note in the tenth row, like adw and next.
				if (tx10 != null)
					tx10.setText(getContext().getString(R.string.useaction_icons_note));
			}

			// tsf has no dock-specific text but does have its own folder text, the only launcher
			// besides adw, apex, nova and inspire to fill row 7 with launcher-specific text.
			if (launcher.equalsIgnoreCase("tsf")) {
				
				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.use_change_na));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.usetsf_folder));
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.usetsf_icons));
				if (tx10 != null)
					tx10.setVisibility(View.INVISIBLE);
			}
			
			// next uses use_change_na for both the dock and folder rows, shows its own icons text,
			// and keeps the note row visible.
			if (launcher.equalsIgnoreCase("next")) {
				
				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.use_change_na));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.use_change_na));
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.usenext_icons));
				if (tx10 != null)
					tx10.setText(getContext().getString(R.string.usenext_icons_note));
			}
			
			// smart, atom, solo and aviate share one shape: use_change_na in rows 3 and 7,
			// launcher-specific icons text in row 9, and a hidden note row.
			if (launcher.equalsIgnoreCase("smart")) {
				
				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.use_change_na));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.use_change_na));
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.usesmart_icons));
				if (tx10 != null)
					tx10.setVisibility(View.INVISIBLE);
			}
			
			if (launcher.equalsIgnoreCase("atom")) {
				
				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.use_change_na));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.use_change_na));
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.useatom_icons));
				if (tx10 != null)
					tx10.setVisibility(View.INVISIBLE);
			}
			
			if (launcher.equalsIgnoreCase("solo")) {
				
				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.use_change_na));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.use_change_na));
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.usesolo_icons));
				if (tx10 != null)
					tx10.setVisibility(View.INVISIBLE);
			}
			
			// aviate is also matched in CustomHeader. "themer", which CustomHeader accepts, has no
			// branch here, so its expanded rows keep the layout text.
			if (launcher.equalsIgnoreCase("aviate")) {
				
				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.use_change_na));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.use_change_na));
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.useaviate_icons));
				if (tx10 != null)
					tx10.setVisibility(View.INVISIBLE);
			}
			
			// inspire is the only launcher after nova with launcher-specific dock, folder and
			// icons text, and it also shows a note.
			if (launcher.equalsIgnoreCase("inspire")) {

				if (tx1 != null)
					tx1.setText(getContext().getString(R.string.use));
				if (tx2 != null)
					tx2.setText(getContext().getString(R.string.use_change_dock));
				if (tx3 != null)
					tx3.setText(getContext().getString(R.string.useinspire_dock));
				if (tx4 != null)
					tx4.setText(getContext().getString(R.string.use_change_wallpaper));
				if (tx5 != null)
					tx5.setText(getContext().getString(R.string.use_change_wallpaper2));
				if (tx6 != null)
					tx6.setText(getContext().getString(R.string.use_change_folder));
				if (tx7 != null)
					tx7.setText(getContext().getString(R.string.useinspire_folder));					
				if (tx8 != null)
					tx8.setText(getContext().getString(R.string.use_change_icons));
				if (tx9 != null)
					tx9.setText(getContext().getString(R.string.useinspire_icons));
				if (tx10 != null)
					tx10.setText(getContext().getString(R.string.useinspire_icons_note));
			}



		}
	}

}
