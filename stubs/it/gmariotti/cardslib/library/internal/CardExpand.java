/*
 * Stand-in for cardslib, served by no registry here: a small working replacement with the members
 * this app calls; a CardView shows the header, thumbnail and an expand area opened from the header.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CardExpand {
	private final Context context;
	private final int innerLayout;

	public CardExpand(Context context, int innerLayout) {
		this.context = context;
		this.innerLayout = innerLayout;
	}

	public Context getContext() {
		return context;
	}

	public int getInnerLayout() {
		return innerLayout;
	}

	// Called by CardView with the inflated inner layout; subclasses fill it.
	public void setupInnerViewElements(ViewGroup parent, View view) {
	}
}
