/*
 * Static aliases for the view IDs looked up with findViewById in the dialogs and the puzzle
 * fragment. buyButton and cancelButton map to IDs named buyPriceButton and cancelPriceButton.
 */
package puzzle.ui;

import com.owlchirp.puzzlecars.R;

public abstract class ViewResIds {
	public static int buyButton = R.id.buyPriceButton;	
	public static int cancelButton = R.id.cancelPriceButton;
	public static int learnMoreButton = R.id.learnMoreButton;
	public static int feedbackButton = R.id.feedbackButton;
	public static int rateButton = R.id.rateButton;
	public static int previewImage = R.id.previewImage;
	public static int scoreView = R.id.tapsView;
	public static int timerView = R.id.timerView;
	public static int hardModeRow = R.id.hardModeRow;
	public static int puzzleSurface = R.id.puzzleSurface;	
}
