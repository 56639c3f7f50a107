/*
 * Static aliases for the main, game and options menu resource IDs.
 */
package puzzle.ui;

import com.owlchirp.puzzlecars.R;

public abstract class MenuResIds {
	public static int mainMenu = R.menu.menu;	
	public static int gameMenu = R.menu.menu_game;	
	public static int optionsMenu = R.menu.menu_options;
}
