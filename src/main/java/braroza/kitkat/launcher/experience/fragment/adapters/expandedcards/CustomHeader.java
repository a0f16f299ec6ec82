/*
 * Sets the one title text in an expandable card's header to an apply instruction chosen by the
 * launcher name. Thirteen names are recognized, each tested case-insensitively by its own if. An
 * unknown name leaves the layout's text in place. The names match those in CustomExpandCard, plus
 * "themer".
 */
package braroza.kitkat.launcher.experience.fragment.adapters.expandedcards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import braroza.kitkat.launcher.experience.R;

import it.gmariotti.cardslib.library.internal.CardHeader;

public class CustomHeader extends CardHeader {

	/**
	 * Compared in setupInnerViewElements with equalsIgnoreCase, so a null value there throws a
	 * NullPointerException.
	 */
	String launcher;

	public CustomHeader(Context context, String launcher) 
	{
		super(context, R.layout.card_expanded_inner_header);
		this.launcher = launcher;
	}


	@Override
	public void setupInnerViewElements(ViewGroup parent, View view) 
	{		
		if (view != null) {
			// Null when the inflated header layout has no header_card1 id, which each branch
			// checks before writing.
			TextView t1 = (TextView) view.findViewById(R.id.header_card1);

			if (launcher.equalsIgnoreCase("adw")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applyadw));
			}

			if (launcher.equalsIgnoreCase("apex")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applyapex));
			}

			if (launcher.equalsIgnoreCase("go")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applygo));
			}

			if (launcher.equalsIgnoreCase("nova")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applynova));
			}

			if (launcher.equalsIgnoreCase("action")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applyaction));
			}
			
			if (launcher.equalsIgnoreCase("tsf")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applytsf));
			}
			
			if (launcher.equalsIgnoreCase("next")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applynext));
			}
			
			if (launcher.equalsIgnoreCase("smart")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applysmart));
			}
			
			if (launcher.equalsIgnoreCase("atom")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applyatom));
			}
			
			if (launcher.equalsIgnoreCase("aviate")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applyaviate));
			}
			
			// "themer" is handled here but not in CustomExpandCard, so such a card gets a header
			// title while its expanded rows keep the layout's text.
			if (launcher.equalsIgnoreCase("themer")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applythemer));
			}
			
			if (launcher.equalsIgnoreCase("solo")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applysolo));
			}
			
			if (launcher.equalsIgnoreCase("inspire")) {
				if (t1 != null)
					t1.setText(getContext().getString(R.string.applyinspire));
			}

		}
	}

}
