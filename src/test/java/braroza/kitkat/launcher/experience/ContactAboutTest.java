/*
 * Checks the Contact and About screens. The open helper marks the changelog as seen so that
 * start-up runs as on a later launch, then picks a row in the right drawer (1 for Contact, 2 for
 * About) and lets the looper settle. assertOpens clicks each view in turn and checks that it
 * starts a VIEW intent for the matching string.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

/** Contact's mail and links, About's links. */
public class ContactAboutTest extends AppTest {

	private MainActivity open(int position) {
		changelogSeen();
		MainActivity activity = startMain();
		((ListView) activity.findViewById(R.id.right_drawer)).performItemClick(null, position, position);
		settle();
		return activity;
	}

	private static void assertOpens(MainActivity activity, int[] ids, String[] links) {
		for (int i = 0; i < ids.length; i++) {
			activity.findViewById(ids[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each click is checked
			// against the intent it started, in array order.
			Intent view = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(links[i], view.getDataString());
		}
	}

	@Test
	public void contactMailsTheMessageAndOpensItsLinks() {
		MainActivity activity = open(1);
		EditText message = (EditText) activity.findViewById(R.id.editText);
		message.setText("Icons look great");
		activity.findViewById(R.id.button).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The mail is wrapped in a chooser, so the send intent is read from the chooser's
		// EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Icons look great", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertArrayEquals(new String[] { activity.getString(R.string.app_email) }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// After sending, the message field is expected to be emptied.
		assertEquals("", message.getText().toString());

		assertOpens(activity, new int[] { R.id.website, R.id.gplus, R.id.twitter, R.id.blog },
				new String[] { activity.getString(R.string.app_website), activity.getString(R.string.app_gplus),
						activity.getString(R.string.app_twitter), activity.getString(R.string.app_blog) });
	}

	@Test
	public void aboutOpensItsFourLinks() {
		MainActivity activity = open(2);
		assertOpens(activity, new int[] { R.id.visitbigdxblog, R.id.visitbigdxthemes, R.id.followbigdx, R.id.gplusbigdx },
				new String[] { "http://blog.example/", "https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID",
						"http://www.twitter.com/sampletheme", "https://plus.google.com/+SampleDeveloper/posts" });
	}
}
