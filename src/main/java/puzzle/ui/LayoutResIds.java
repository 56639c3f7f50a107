/*
 * Static aliases for the layout IDs of the rate, buy and links dialogs and of the puzzle fragment.
 */
package puzzle.ui;

import com.owlchirp.puzzlecars.R;

public abstract class LayoutResIds {

	public static int rateDialogLayout = R.layout.rate_dialog;
	public static int buyDialogLayout = R.layout.buy_dialog;
	public static int linksDialogLayout = R.layout.links_dialog;
	public static int puzzleFragmentLayout = R.layout.puzzle_surface_fragment;
}
