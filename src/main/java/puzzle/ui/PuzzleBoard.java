package puzzle.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.util.Random;
import java.util.Set;

/**
 * Builds one board of boardCols x boardRows cells (4 x 1), each holding a distinct random tile id
 * and its bitmaps. The set passed in becomes lockedTiles, and membership in it means locked.
 */
public class PuzzleBoard {
	private final String scrambleKey = "skpzgmtt";

	private static String tilePrefix = "m";
	private Set lockedTiles;	
	private Bitmap[] normalBitmaps;
	private Bitmap tintedBitmap;
	private Bitmap[] cachedBitmaps;
	private Bitmap[] highlightBitmaps;
	private Bitmap backgroundBitmap;
	private Bitmap selectedBitmap;
	private Bitmap selectedAltBitmap;
	
	private Resources resources;
	private String packageName;	
	
	private static int tileWidth = 350;
	private static int tileHeight = 350;	
	private static String highlightPrefix = "h";
	protected static int originX = 0, originY = 0;
	protected static int spriteCols = 4;
	protected static int spriteRows = 1;
	protected static int boardCols = 4;
	protected static int boardRows = 1;
	private boolean[] revealed;
	private int[][] positionGrid;
	private int[][] tileIndexGrid;
	private int[] rowTiles; // tile ID in row
	private boolean enabled = true;
	private Random random;
	private boolean hardMode = false;
	private boolean extraTilesEnabled = false;
	
	public PuzzleBoard(Resources resources, String packageName, Set lockedTiles){
		super();
		this.resources = resources;
		this.packageName = packageName;
		// The caller's set is kept by reference, so later changes to it affect isLocked and
		// isUnlocked.
		this.lockedTiles = lockedTiles;
		highlightBitmaps = new Bitmap[boardCols*boardRows];
		normalBitmaps = new Bitmap[spriteCols*spriteRows];
		revealed = new boolean[spriteCols*spriteRows];
		// buildBoard indexes these grids with board coordinates, so the board dimensions must not
		// exceed the sprite dimensions.
		positionGrid = new int[spriteCols][spriteRows];	
		tileIndexGrid = new int[boardCols][boardRows];
		rowTiles = new int[boardCols];
		random = new Random();
		cachedBitmaps = new Bitmap[3];
	    buildBoard();
	}
	
	/**
	 * Averages the channels, so (30, 60, 90) becomes gray 60. Alpha is scaled by (1 - alphaRatio):
	 * 255 with 0.7 gives 76.5, truncated to 76. Ratios above 1 clamp to 0.
	 */
	private static int toGrayWithAlpha(int color,double alphaRatio){
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int alpha = Color.alpha(color);
        int y = (r + g + b)/3;
        double nAlpha = alpha - alphaRatio*alpha;
        return Color.argb((int)Math.max(nAlpha,0),y,y,y);
    }
    
    /**
     * The smaller rounded ratio is used so the
     * image is not shrunk far below the target. For example, 1400x700 to 350x350 gives ratios 4
     * and 2, so the result is 2.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,long reqWidth, long reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
	
	//Set scaling parameters of bitmap reading 
	//@param res resources
	//@param resId resource ID 
	//@param reqWidth target width 
	//@param reqHeight target Height
	public static Bitmap decodeSampledResource(Resources res,int resId,long reqWidth,long reqHeight) {
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // This pass only fills outWidth and outHeight without allocating pixels. The second pass
	    // decodes with the computed sample size.
	    options.inJustDecodeBounds = true;//Query source
	    BitmapFactory.decodeResource(res, resId, options);
	    options.inSampleSize = calculateInSampleSize(options,reqWidth, reqHeight);
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeResource(res, resId, options);
	}
	
	/*
	 * Recalculate source pixel colors and create new bitmap
	 * @param src bitmap to process
	 * @param nAlpha opacity ratio
	 * @return grayed bitmap
	 */
	private Bitmap fadeBitmap(Bitmap src, double nAlpha){
		int bmWidth = src.getWidth();
		int bmHeight = src.getHeight();
		// Each call replaces tintedBitmap, so callers must keep the returned reference.
		tintedBitmap = Bitmap.createBitmap(bmWidth,bmHeight,Bitmap.Config.ARGB_8888);

		int[] pixels = new int[bmWidth*bmHeight];
		src.getPixels(pixels, 0, bmWidth, 0, 0, bmWidth, bmHeight);		
		int[] pixelsDst = new int[bmWidth*bmHeight];		
		fadePixels(pixels,pixelsDst,nAlpha);
		tintedBitmap.setPixels(pixelsDst, 0, bmWidth, 0, 0, bmWidth, bmHeight);		
		return tintedBitmap;
	}
	
	//will desaturate the whole array of pixels passed in and invoke given amount of transparency
	//@params srcPixels pixels to alter
	//@params dstPixels pixels to be set
	//@params nAlpha transparency 
	private void fadePixels(int[] srcPixels, int[] dstPixels, double nAlpha){
		// dstPixels must be at least as long as srcPixels.
		for (int i=0;i<srcPixels.length;i++){
			dstPixels[i] = toGrayWithAlpha(srcPixels[i],nAlpha);
		}	
	}
	
	/*
	 * Check if tile is in locked set
	 * @params tileID its tile index
	 * @return opposite of isLocked()
	 */
	public boolean isUnlocked(int tileID){
		// Ids are matched as decimal strings such as "12", so a set holding Integers never
		// matches.
		return  !lockedTiles.contains(String.valueOf(tileID));
	}
	
	/*
	 * Check if tile is in locked set
	 * @params tileID its tile index
	 * @return true if tile is locked / false otherwise
	 */
	public boolean isLocked(int tileID){
		return lockedTiles.contains(String.valueOf(tileID));
	}
	
	/*
	 * Return all locked tiles
	 * @return set with tile IDs.
	 */
	public Set getLockedTiles(){
		return lockedTiles;
	}
	
	public int[] getSpriteBounds(){
		return new int[] {
				originX,
				originY,
				spriteCols,
				spriteRows
		};
	}
	
	public Bitmap[] getTileBitmaps() {
		return highlightBitmaps;
	}

	public int[] getBoardBounds() {
		return new int[]{
				originX,
				originY,
				boardCols,
			    boardRows
		};
	}
	
	public int[][] getPositionGrid() {
		return positionGrid;
	}

	public int[][] getTileIndexGrid() {
		return tileIndexGrid;
	}

	public Bitmap[] getNormalBitmaps() {
		return normalBitmaps;
	}
	
	public int getRowTile(int col){
		return rowTiles[col];
	}

	public Bitmap getBackgroundBitmap() {
		return backgroundBitmap;
	}
	
	public Bitmap getSelectedAltBitmap() {
		return selectedAltBitmap;
	}

	public Bitmap getSelectedBitmap() {
		return selectedBitmap;
	}

	public int getSpriteCols() {
		return spriteCols;
	}

	//Check if tile with given index is revealed or not
	public boolean isRevealed(int i){
		// Out-of-range indexes report false instead of throwing.
		if ((i>=0 && i<revealed.length)){
			return revealed[i];
		} else return false;
	}
	
	public void buildBoard(){
	    backgroundBitmap = PuzzleBoard.decodeSampledResource(resources, DrawableResIds.backgroundImage, 179L, 179L);
	    
	    int[] tileIds = new int[boardCols*boardRows];
	    int cellIndex = 0;
	    // once set, unlocked tiles are rerolled until a locked one comes up, while any locked id in
	    // 0..82 is still off the board
	    boolean lockedOnly = true;
	    if (hardMode) lockedOnly = false;
	    int lockedLeft = 0;
	    for (int i=0;i<83;i++) if (isLocked(i)) lockedLeft++;
	    for (int posCol=0;posCol<boardCols;posCol++){
	    	for (int posRow=0;posRow<boardRows;posRow++){
	    		boolean addExtra = false;
	    		if (extraTilesEnabled){
	    			// About a 5% chance per cell, only when extra tiles are enabled. An extra cell
	    			// draws from the full range even in hard mode.
	    			if (random.nextInt(100) < 5) addExtra = true;
	    		}
	    		do {
		    		if (hardMode && !addExtra){
		    			tileIds[cellIndex] = random.nextInt(63);//small set 0..62
		    		} else {
		    			tileIds[cellIndex] = random.nextInt(83);//full set 0..82
		    		}
		    		if (lockedOnly && lockedLeft > 0 && isUnlocked(tileIds[cellIndex])){
		    			// Ends once a locked id in 0..82 comes up; a used one is redrawn below.
		    			do {
		    				tileIds[cellIndex] = random.nextInt(83);//reroll until locked
		    			} while (!lockedTiles.contains(String.valueOf(tileIds[cellIndex])));
		    		}
		    		boolean doDraw = true;
		    		// A duplicate of an earlier cell sends the whole draw back to the start.
		    		for (int ti=0;ti<cellIndex;ti++){
		    			if (tileIds[ti]==tileIds[cellIndex]) doDraw = false;
		    		}	    		
		    		if (doDraw){
		    			break;
		    		}
	    		} while (true);
	    		// After one unlocked tile appears, every later cell must be locked, so a board
	    		// holds at most one unlocked tile unless it runs out of locked ids.
	    		if (isUnlocked(tileIds[cellIndex])) lockedOnly = true;
	    		else lockedLeft--;
	    		// Cells beyond the sprite count get an id but no bitmaps.
	    		if (cellIndex<(spriteCols*spriteRows)){
	    			// Drawable names are prefix plus id, so id 12 looks up "m12" and "h12".
	    			int normalResId = resources.getIdentifier(tilePrefix + tileIds[cellIndex], "drawable", packageName);
	    			int highlightResId = resources.getIdentifier(highlightPrefix + tileIds[cellIndex], "drawable", packageName);
	    			normalBitmaps[cellIndex] = PuzzleBoard.decodeSampledResource(resources, normalResId,tileWidth,tileHeight);
	    			highlightBitmaps[cellIndex] = PuzzleBoard.decodeSampledResource(resources, highlightResId,tileWidth,tileHeight);
	    			tileIndexGrid[posCol][posRow] = cellIndex;
	    			positionGrid[posCol][posRow] = cellIndex;
	    			rowTiles[posCol] = tileIds[cellIndex];
	    			// A locked tile stays hidden. An unlocked one is revealed, its original
	    			// bitmaps become the selected pair, and its normal bitmap becomes a gray copy
	    			// at 30% of the original alpha.
	    			if (isLocked(tileIds[cellIndex])){
	    				revealed[cellIndex] = false;
	    			} else {
	    				revealed[cellIndex] = true;
	    	    		selectedBitmap = normalBitmaps[cellIndex];
	    	    		selectedAltBitmap = highlightBitmaps[cellIndex];
		    			normalBitmaps[cellIndex] = fadeBitmap(selectedBitmap,0.7);
	    			}
	    		}
	    		cellIndex++;
	    	}
	    }
	}
	
    public void onTileSelected(int x, int y, int pointerId)
    {
    }   
  
    public void onTileReleased(int pointerX, int pointerY, int pointerId){
    }
    
    public void onTileDragged(int x, int y, int pointerId){
    }

	public void setHardMode(boolean isHard) {
		hardMode = isHard;		
	}

	public void setExtraTilesEnabled(boolean b) {
		extraTilesEnabled = b;
	}

	public void setRevealed(int i, boolean b) {
		if ((i>=0 && i<revealed.length)){
			revealed[i] = b;
		}
	}
}
