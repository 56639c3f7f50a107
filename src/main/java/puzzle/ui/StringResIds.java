/*
 * Static aliases for string resource IDs such as dialog titles, link URLs, the error toast text
 * and the hard-mode setting. A setting value of "yes" turns hard mode on in the links dialog and
 * the puzzle fragment.
 */
package puzzle.ui;

import com.owlchirp.puzzlecars.R;

public abstract class StringResIds {
	
	public static int learnMoreUrl = R.string.learn_more_url;	
	public static int rateUrl = R.string.rate_url;
	public static int buyTitle = R.string.buy_title;
	public static int cancel = R.string.cancel;	
	public static int feedbackTitle = R.string.feedback_subject;
	public static int hardModeSetting = R.string.hard_mode_setting;
	public static int settingsKey = R.string.settings_key;
	public static int rateTitle = R.string.rate_title;
	public static int errorMessage = R.string.error;
	public static int dialogLinks = R.string.dialog_links;
	public static int linksTitle = R.string.links_title;
	public static int emptyText = R.string.empty;	
}
