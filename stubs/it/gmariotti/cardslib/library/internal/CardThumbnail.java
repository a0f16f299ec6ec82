/*
 * Stand-in for cardslib, served by no registry here: a small working replacement with the members
 * this app calls; a CardView shows the header, thumbnail and an expand area opened from the header.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;

public class CardThumbnail {
	private final int id;
	private int drawableResource;

	public CardThumbnail(Context context) {
		this(context, View.NO_ID);
	}

	// The id is given to the ImageView that CardView makes for the thumbnail.
	public CardThumbnail(Context context, int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setDrawableResource(int drawableResource) {
		this.drawableResource = drawableResource;
	}

	public int getDrawableResource() {
		return drawableResource;
	}
}
