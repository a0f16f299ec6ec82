/*
 * Stand-in for cardslib, served by no registry here: a small working replacement with the members
 * this app calls; a CardView shows the header, thumbnail and an expand area opened from the header.
 */
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class Card {
	private CardHeader header;
	private CardThumbnail thumbnail;
	private CardExpand expand;

	public Card(Context context) {
	}

	public void addCardHeader(CardHeader header) {
		this.header = header;
	}

	public void addCardThumbnail(CardThumbnail thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void addCardExpand(CardExpand expand) {
		this.expand = expand;
	}

	public CardHeader getCardHeader() {
		return header;
	}

	public CardThumbnail getCardThumbnail() {
		return thumbnail;
	}

	public CardExpand getCardExpand() {
		return expand;
	}
}
