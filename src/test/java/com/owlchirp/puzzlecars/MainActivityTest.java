/*
 * Robolectric tests that drive MainActivity through its menu and the dialogs it opens. Each test
 * begins from a freshly set-up activity. openFromMenu clicks a menu item and flushes pending
 * fragment transactions so the dialog shown under a tag can be found. assertOpens takes the next
 * started intent and checks that it is a view action for the given address. The checks cover the
 * fragment placed in the content view, each dialog's buttons, the error toast when no activity can
 * handle a link, and the preview image.
 */
package com.owlchirp.puzzlecars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import puzzle.ui.BuyDialog;
import puzzle.ui.LinksDialog;
import puzzle.ui.PuzzleFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		// setupActivity runs create, start, resume and visible, so the options menu and the
		// fragment's view both exist.
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private DialogFragment openFromMenu(int itemId, String tag) {
		// performIdentifierAction returns true only when the item was handled, which matches the
		// true that onOptionsItemSelected returns for both dialog items.
		assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(itemId, 0));
		// show() commits its transaction asynchronously, so without this findFragmentByTag would
		// return null.
		activity.getSupportFragmentManager().executePendingTransactions();
		return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private void assertOpens(String url) {
		// getNextStartedActivity removes the intent it returns, so successive calls check
		// successive clicks in order.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void startShowsPuzzleFragmentWithBoard() {
		// packageName is a static field that onCreate sets before calling super.
		assertEquals("com.owlchirp.puzzlecars", MainActivity.packageName);
		PuzzleFragment fragment = (PuzzleFragment) activity.getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		PuzzleSurface surface = fragment.getView().findViewById(R.id.puzzleSurface);
		// The private field is read by reflection; a non-null value shows that the fragment handed
		// a board to the surface.
		assertNotNull(ReflectionHelpers.getField(surface, "puzzleBoard"));
	}

	@Test
	public void mainMenuOpensEachDialog() {
		assertTrue(openFromMenu(R.id.linksItem, "links") instanceof LinksDialog);
		assertTrue(openFromMenu(R.id.buyItem, "buy") instanceof BuyDialog);
	}

	@Test
	public void linksDialogOpensAddressesAndCancels() {
		DialogFragment links = openFromMenu(R.id.linksItem, "links");
		AlertDialog dialog = (AlertDialog) links.getDialog();
		dialog.findViewById(R.id.learnMoreButton).performClick();
		assertOpens(activity.getString(R.string.learn_more_url));
		dialog.findViewById(R.id.rateButton).performClick();
		assertOpens("https://play.google.com/store/apps/details?id=com.owlchirp.puzzlecars");
		dialog.findViewById(R.id.feedbackButton).performClick();
		assertOpens(activity.getString(R.string.rate_url));
		// The hard-mode row is expected to be hidden in the dialog as opened from the menu.
		assertEquals(View.GONE, dialog.findViewById(R.id.hardModeRow).getVisibility());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Dismissal is posted to the main looper, so it has to be idled before isShowing reflects
		// it.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void linksDialogShowsErrorWhenNoAppOpensTheLink() {
		// With activity checking on, a started intent that no activity resolves throws, and the
		// dialog is expected to report this as a toast with the error string.
		shadowOf(activity.getApplication()).checkActivities(true);
		AlertDialog dialog = (AlertDialog) openFromMenu(R.id.linksItem, "links").getDialog();
		for (int button : new int[] {R.id.learnMoreButton, R.id.rateButton, R.id.feedbackButton}) {
			// Reset for each button so that a toast left over from an earlier button cannot make a
			// later check pass.
			ShadowToast.reset();
			dialog.findViewById(button).performClick();
			assertEquals(activity.getString(R.string.error), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void buyDialogBuyOpensFullListingAndCancelOnlyCloses() {
		DialogFragment buy = openFromMenu(R.id.buyItem, "buy");
		buy.getDialog().findViewById(R.id.cancelPriceButton).performClick();
		// Cancel must both remove the dialog fragment and start nothing.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("buy"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Reopened, because the cancel above removed the first instance.
		buy = openFromMenu(R.id.buyItem, "buy");
		buy.getDialog().findViewById(R.id.buyPriceButton).performClick();
		assertOpens("https://play.google.com/store/apps/details?id=com.owlchirp.puzzlecars.full");
		// Buy is expected to close the dialog as well as open the listing.
		activity.getSupportFragmentManager().executePendingTransactions();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("buy"));
	}

	@Test
	public void setPreviewImageShowsIt() {
		PuzzleFragment fragment = (PuzzleFragment) activity.getSupportFragmentManager()
				.findFragmentById(android.R.id.content);
		fragment.setPreviewImage(R.drawable.tile_red);
		ImageView preview = activity.findViewById(R.id.previewImage);
		// The shadow drawable records the resource it was inflated from, which ties the shown
		// image to the id passed in.
		assertEquals(R.drawable.tile_red, shadowOf(preview.getDrawable()).getCreatedFromResId());
	}
}
