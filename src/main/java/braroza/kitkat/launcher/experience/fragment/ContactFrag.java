/*
 * Runs the contact screen, which has a text box whose contents are sent as an email body through a
 * chooser. It also has four image buttons that log an analytics event and open addresses read from
 * string resources. Views are bound in onActivityCreated. The text box is found in the fragment's
 * own view, and the buttons through the activity, whose window holds the attached fragment layout.
 * onStart records a screen view under TAG each time the fragment starts.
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
import android.widget.EditText;
import android.widget.ImageButton;

import braroza.kitkat.launcher.experience.R;
import braroza.kitkat.launcher.experience.ThemeApp;

import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;

public class ContactFrag extends Fragment {

	public Button button_email;
	/**
	 * Reused for each of the four image buttons in turn, so after onActivityCreated it refers to
	 * the blog button; the listeners never read it.
	 */
	public ImageButton button;

	final String TAG = "ContactFrag";

	@Override
	public void onStart() {
		super.onStart();
		ThemeApp.getGaTracker().send(MapBuilder.createAppView().set(Fields.SCREEN_NAME, TAG).build());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contact, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Declared final so the email listener can capture it. The listener reads the text at
		// click time, not when the listener is bound.
		final EditText txtName = (EditText) getView().findViewById(R.id.editText);

		button_email = (Button) getActivity().findViewById(R.id.button);
		button_email.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "contact_email", null).build());

				String body = txtName.getText().toString();

				// A text/plain send with EXTRA_EMAIL as a one-element array. The subject is built
				// from app_name, so an app_name of X gives "Theme Support for X".
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getActivity().getResources().getString(R.string.app_email) });
				intent.putExtra(Intent.EXTRA_SUBJECT, "Theme Support for " + getActivity().getResources().getString(R.string.app_name));
				intent.putExtra(Intent.EXTRA_TEXT, body);
				// createChooser makes the system show the app picker on every send rather than
				// going straight to a remembered default.
				getActivity().startActivity(Intent.createChooser(intent, "Send eMail.."));

				// The box is cleared right after the chooser is launched, whether or not the user
				// goes on to send the mail.
				txtName.setText("");
			}
		});

		button = (ImageButton) getActivity().findViewById(R.id.website);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "visit_website", null).build());
				// startActivity throws ActivityNotFoundException, a RuntimeException, when no app
				// handles the address. Catching it keeps the press from crashing the screen and
				// only prints the trace. The other three handlers follow the same pattern.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.app_website)));
					startActivity(intent);
				}

				catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});

		button = (ImageButton) getActivity().findViewById(R.id.gplus);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "visit_gplus", null).build());
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.app_gplus)));
					startActivity(intent);
				}

				catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});

		button = (ImageButton) getActivity().findViewById(R.id.twitter);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "visit_twitter", null).build());
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.app_twitter)));
					startActivity(intent);
				}

				catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});

		button = (ImageButton) getActivity().findViewById(R.id.blog);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ThemeApp.getGaTracker().send(MapBuilder.createEvent("ui_action", "button_press", "visit_blog", null).build());
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.app_blog)));
					startActivity(intent);
				}

				catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
