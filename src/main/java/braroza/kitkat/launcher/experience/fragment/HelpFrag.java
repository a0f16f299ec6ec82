/*
 * Fills a scrolling page of expandable cards, one per supported launcher, using the cardslib Card,
 * CardThumbnail and CardView classes together with CustomHeader and CustomExpandCard.
 * onActivityCreated calls thirteen setup methods in a fixed order. Each one sets the shared
 * launcher key and builds a card with a header and a thumbnail. It then writes a description
 * string into a TextView, adds an expand section and attaches the card to a CardView found by id.
 * All lookups go through getActivity(), so they rely on the inflated card_expanded_main layout
 * already being attached, which holds once onActivityCreated runs.
 */
package braroza.kitkat.launcher.experience.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;
import braroza.kitkat.launcher.experience.fragment.adapters.expandedcards.CustomExpandCard;
import braroza.kitkat.launcher.experience.fragment.adapters.expandedcards.CustomHeader;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardThumbnail;
import it.gmariotti.cardslib.library.view.CardView;

public class HelpFrag extends Fragment {

	/**
	 * Overwritten by every setup method before it builds its card, and the same value goes to both
	 * CustomHeader and CustomExpandCard. After onActivityCreated it holds "tsf", because setupTSF
	 * is called last. A new setup method must assign it first, or it inherits the previous card's
	 * key.
	 */
	public String launcher;

	public final String TAG = "HelpFrag";

	protected ScrollView mScrollView;

	@Override
	public void onStart() {
		Log.i(TAG, "onStart");
		super.onStart();

		// Logs a screen view named by TAG on every onStart, so returning to the page counts again.
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.card_expanded_main, container, false);
		if (view != null) {
			mScrollView = (ScrollView) view.findViewById(R.id.card_scrollview);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);

		// Each call touches only its own ids, so the order only decides the final value of
		// launcher. The on-screen order of the cards comes from where their CardViews sit in the
		// layout.
		setupAction();
		setupADW();
		setupApex();
		setupAtom();
		setupAviate();
		setupGo();
		setupInspire();
		setupNext();
		setupNova();
		setupSmart();
		setupSolo();
		setupThemer();
		setupTSF();
	}

	/**
	 * The pattern shared by the methods below, which differ only in the key, title string,
	 * drawable, view ids and the two switches noted where they apply.
	 */
	public void setupAction() {
		launcher = "action";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setTitle(getString(R.string.applyaction));
		// Makes the header's expand button visible so the section added by addCardExpand can be
		// opened. setupThemer is the only method that skips this call.
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		// Action, ADW and Apex pass R.id.card_thumbnail_layout to the thumbnail; the other ten
		// cards use the single-argument constructor.
		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext(), R.id.card_thumbnail_layout);
		thumb.setDrawableResource(R.drawable.action_launcher);
		card.addCardThumbnail(thumb);

		// Each description TextView is found through the activity by a per-launcher id. A missing
		// id makes findViewById return null and setText throw, which stops the remaining setup
		// calls.
		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionaction);
		tv.setText(getString(R.string.aboutaction1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		// The card is fully assembled before setCard, so the view receives it with its header,
		// thumbnail and expand section already in place.
		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_action);
		cardView.setCard(card);
	}

	public void setupADW() {
		launcher = "adw";
		Card card = new Card(getActivity().getApplicationContext());
		// There is no setTitle call here, unlike setupAction, and the same holds for setupApex,
		// setupGo and setupInspire. Any title these headers show depends on CustomHeader.
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext(), R.id.card_thumbnail_layout);
		thumb.setDrawableResource(R.drawable.adwex);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionadw);
		tv.setText(getString(R.string.aboutadw1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_adw);
		cardView.setCard(card);
	}

	/**
	 * Apex card: like setupADW, it has no title call and keeps the custom thumbnail layout id.
	 */
	public void setupApex() {
		launcher = "apex";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext(), R.id.card_thumbnail_layout);
		thumb.setDrawableResource(R.drawable.apex_launcher);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionapex);
		tv.setText(getString(R.string.aboutapex1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_apex);
		cardView.setCard(card);
	}

	/**
	 * Atom card: the first in call order to use the one-argument thumbnail constructor, and its
	 * header does get a title.
	 */
	public void setupAtom() {
		launcher = "atom";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setTitle(getString(R.string.applyatom));
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
		thumb.setDrawableResource(R.drawable.atom);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionatom);
		tv.setText(getString(R.string.aboutatom1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_atom);
		cardView.setCard(card);
	}

	/**
	 * Aviate card: a titled header, the one-argument thumbnail and the expand button shown.
	 */
	public void setupAviate() {
		launcher = "aviate";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setTitle(getString(R.string.applyaviate));
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
		thumb.setDrawableResource(R.drawable.aviate);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionaviate);
		tv.setText(getString(R.string.aboutaviate1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_aviate);
		cardView.setCard(card);
	}

	/**
	 * Go card: a header with no title and the one-argument thumbnail; otherwise it follows the
	 * shared pattern.
	 */
	public void setupGo() {
		launcher = "go";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
		thumb.setDrawableResource(R.drawable.go_launcher);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptiongo);
		tv.setText(getString(R.string.aboutgo1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_go);
		cardView.setCard(card);
	}

	/**
	 * Inspire card: the last of the four untitled headers, with a thumbnail built without a layout
	 * id.
	 */
	public void setupInspire() {
		launcher = "inspire";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
		thumb.setDrawableResource(R.drawable.inspire);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptioninspire);
		tv.setText(getString(R.string.aboutinspire1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_inspire);
		cardView.setCard(card);
	}

	/**
	 * Next card: titled with applynext and built like setupAtom apart from its key, strings,
	 * drawable and ids.
	 */
	public void setupNext() {
		launcher = "next";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setTitle(getString(R.string.applynext));
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
		thumb.setDrawableResource(R.drawable.next_launcher);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionnext);
		tv.setText(getString(R.string.aboutnext1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_next);
		cardView.setCard(card);
	}

	/**
	 * Nova card: the same shape as setupNext, differing only in key, strings, drawable and ids.
	 */
	public void setupNova() {
		launcher = "nova";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setTitle(getString(R.string.applynova));
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
		thumb.setDrawableResource(R.drawable.nova_launcher);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionnova);
		tv.setText(getString(R.string.aboutnova1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_nova);
		cardView.setCard(card);
	}

	/**
	 * Smart card: the same shape as setupNext. Like every other card here, its CardView id must
	 * exist in card_expanded_main.
	 */
	public void setupSmart() {
		launcher = "smart";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setTitle(getString(R.string.applysmart));
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
		thumb.setDrawableResource(R.drawable.smart_launcher);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionsmart);
		tv.setText(getString(R.string.aboutsmart1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_smart);
		cardView.setCard(card);
	}

	/**
	 * TSF card: declared before setupSolo and setupThemer but called last, so its key is the one
	 * launcher keeps.
	 */
	public void setupTSF() {
		launcher = "tsf";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setTitle(getString(R.string.applytsf));
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
		thumb.setDrawableResource(R.drawable.tsf_shell);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptiontsf);
		tv.setText(getString(R.string.abouttsf1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_tsf);
		cardView.setCard(card);
	}

	/**
	 * Solo card: a titled header with the expand button shown and the one-argument thumbnail.
	 */
	public void setupSolo() {
		launcher = "solo";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setTitle(getString(R.string.applysolo));
		header.setButtonExpandVisible(true);
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
		thumb.setDrawableResource(R.drawable.solo_launcher);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionsolo);
		tv.setText(getString(R.string.aboutsolo1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_solo);
		cardView.setCard(card);
	}

	/**
	 * Themer card: the only one without setButtonExpandVisible, though it still adds a
	 * CustomExpandCard.
	 */
	public void setupThemer() {
		launcher = "themer";
		Card card = new Card(getActivity().getApplicationContext());
		CustomHeader header = new CustomHeader(getActivity().getApplicationContext(), launcher);
		header.setTitle(getString(R.string.applythemer));
		card.addCardHeader(header);

		CardThumbnail thumb = new CardThumbnail(getActivity().getApplicationContext());
		thumb.setDrawableResource(R.drawable.themer);
		card.addCardThumbnail(thumb);

		final TextView tv = (TextView) getActivity().findViewById(R.id.launcherdescriptionthemer);
		tv.setText(getString(R.string.aboutthemer1));
		CustomExpandCard expand = new CustomExpandCard(getActivity().getApplicationContext(), launcher);
		card.addCardExpand(expand);

		CardView cardView = (CardView) getActivity().findViewById(R.id.header_expand_custom_area_themer);
		cardView.setCard(card);
	}
}
