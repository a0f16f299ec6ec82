/*
 * Shows the about screen and wires four text links in it, each of which logs an analytics event
 * and then opens a fixed web address with an ACTION_VIEW intent. The layout is inflated in
 * onCreateView and the links are bound in onActivityCreated, once getView() is set. onStart
 * records a screen view named by TAG each time the fragment starts.
 */
package braroza.kitkat.launcher.experience.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

public class AboutFrag extends Fragment {

	public Button button_email;
	public ImageButton button;

	final String TAG = "AboutFrag";

	@Override
	public void onStart() {
		super.onStart();
		// Sent in onStart rather than onCreateView, so a screen view is counted each time the
		// fragment starts again and not only when it is first created.
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_about, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView() is non-null here because onCreateView returned the inflated layout. Each id
		// must exist in fragment_about, or findViewById returns null and setOnClickListener
		// throws.
		TextView textview = (TextView) getView().findViewById(R.id.visitbigdxblog);
		textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The event is sent before startActivity, so the press is logged even if the
				// address cannot be opened.
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "visit_sampledev_blog", null).build());
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://blog.example/"));
				startActivity(intent);
			}
		});

		TextView textview1 = (TextView) getView().findViewById(R.id.visitbigdxthemes);
		textview1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "visit_sampledev_playstore", null).build());
				// Each listener builds its own intent when clicked, so a new Uri is parsed on
				// every press and the four handlers share no state.
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID"));
				startActivity(intent);
			}
		});

		TextView textview2 = (TextView) getView().findViewById(R.id.followbigdx);
		textview2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "follow_sampledev", null).build());
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.twitter.com/sampletheme"));
				startActivity(intent);
			}
		});

		TextView textview3 = (TextView) getView().findViewById(R.id.gplusbigdx);
		textview3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "gplus_sampledev", null).build());
				Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://plus.google.com/+SampleDeveloper/posts"));
				startActivity(intent);
			}
		});
	}
}
