/*
 * Stand-in for cardslib, served by no registry here: a small working replacement with the members
 * this app calls; a CardView shows the header, thumbnail and an expand area opened from the header.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class CardHeader {
	private final Context context;
	private final int innerLayout;
	private String title;
	private boolean buttonExpandVisible;

	public CardHeader(Context context, int innerLayout) {
		this.context = context;
		this.innerLayout = innerLayout;
	}

	public Context getContext() {
		return context;
	}

	public int getInnerLayout() {
		return innerLayout;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setButtonExpandVisible(boolean visible) {
		this.buttonExpandVisible = visible;
	}

	public boolean isButtonExpandVisible() {
		return buttonExpandVisible;
	}

	// Called by CardView with the inflated inner layout; a plain TextView layout gets the title.
	public void setupInnerViewElements(ViewGroup parent, View view) {
		if (title != null && view instanceof TextView) {
			((TextView) view).setText(title);
		}
	}
}
