/*
 * Static aliases for drawable IDs of four coloured tiles and the background image, which the board
 * code reads.
 */
package puzzle.ui;

import com.owlchirp.puzzlecars.R;

public abstract class DrawableResIds {	
	public static int tileBlue = R.drawable.tile_blue;	
	public static int tileRed = R.drawable.tile_red;
	public static int tileGreen = R.drawable.tile_green;	
	public static int tileYellow = R.drawable.tile_yellow;		
	public static int backgroundImage = R.drawable.background;
}
