/*
 * Opens Help from the left drawer and walks the cards inside the scroll view. It counts CardView
 * children and checks that each has header text, a thumbnail drawable at child 1, and a collapsed
 * step area. It then toggles one card open and closed through the last view in its header.
 */
package braroza.kitkat.launcher.experience;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.gmariotti.cardslib.library.view.CardView;

import org.junit.Test;

/** Help shows a card per launcher with header, thumbnail and steps that open and close. */
public class HelpTest extends AppTest {

	@Test
	public void helpShowsThirteenCardsThatExpandFromTheirHeader() {
		changelogSeen();
		MainActivity activity = startMain();
		((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, 6, 6);
		settle();

		ViewGroup cards = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.card_scrollview)).getChildAt(0);
		int count = 0;
		// Only CardView children are counted. Any other child of the container is skipped.
		for (int i = 0; i < cards.getChildCount(); i++) {
			if (cards.getChildAt(i) instanceof CardView) {
				CardView card = (CardView) cards.getChildAt(i);
				count++;
				assertFalse(((TextView) card.findViewById(R.id.header_card1)).getText().toString().isEmpty());
				assertNotNull(((ImageView) card.getChildAt(1)).getDrawable());
				// Visibility is read from the parent of expand_text1, which is the area that
				// expands, not from the text view itself.
				assertEquals(View.GONE, ((View) card.findViewById(R.id.expand_text1).getParent()).getVisibility());
			}
		}
		assertEquals(13, count);

		CardView action = (CardView) activity.findViewById(R.id.header_expand_custom_area_action);
		assertEquals(activity.getString(R.string.applyaction), ((TextView) action.findViewById(R.id.header_card1)).getText().toString());
		assertSame(action.getChildAt(1), action.findViewById(R.id.card_thumbnail_layout));
		TextView step = (TextView) action.findViewById(R.id.expand_text1);
		assertEquals(activity.getString(R.string.use), step.getText().toString());
		ViewGroup header = (ViewGroup) action.getChildAt(0);
		// The expand button is taken as the last child of the header at index 0. Two clicks must
		// return the step area to GONE.
		View expandButton = header.getChildAt(header.getChildCount() - 1);
		expandButton.performClick();
		assertEquals(View.VISIBLE, ((View) step.getParent()).getVisibility());
		expandButton.performClick();
		assertEquals(View.GONE, ((View) step.getParent()).getVisibility());
	}
}
