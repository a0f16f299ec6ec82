/*
 * Stand-in for cardslib, served by no registry here: a small working replacement with the members
 * this app calls; a CardView shows the header, thumbnail and an expand area opened from the header.
 */
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardExpand;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.internal.CardThumbnail;

/**
 * Vertical card: header row (inner layout and expand button), thumbnail, then the expand area,
 * which starts closed.
 */
public class CardView extends LinearLayout {
	private static final String TAG = "CardView";

	public CardView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * This stub builds each part in code and appends it on every call, with a plain "More"/"Less"
	 * text button as the toggle; cardslib inflates its own card layout, with header, thumbnail and
	 * expand views and an image button for expanding.
	 */
	public void setCard(Card card) {
		Log.i(TAG, "setCard");
		LayoutInflater inflater = LayoutInflater.from(getContext());

		CardHeader header = card.getCardHeader();
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(HORIZONTAL);
		View headerView = inflater.inflate(header.getInnerLayout(), row, false);
		row.addView(headerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		header.setupInnerViewElements(row, headerView);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		CardThumbnail thumbnail = card.getCardThumbnail();
		ImageView image = new ImageView(getContext());
		image.setId(thumbnail.getId());
		image.setImageResource(thumbnail.getDrawableResource());
		addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		CardExpand expand = card.getCardExpand();
		final View expandView = inflater.inflate(expand.getInnerLayout(), this, false);
		expand.setupInnerViewElements(this, expandView);
		expandView.setVisibility(View.GONE);
		addView(expandView);

		if (header.isButtonExpandVisible()) {
			final Button button = new Button(getContext());
			button.setText("More");
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean open = expandView.getVisibility() != View.VISIBLE;
					expandView.setVisibility(open ? View.VISIBLE : View.GONE);
					button.setText(open ? "Less" : "More");
				}
			});
			row.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
