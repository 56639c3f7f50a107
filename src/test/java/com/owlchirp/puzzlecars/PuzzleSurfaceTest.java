/*
 * Robolectric tests, run with native graphics so that bitmaps hold real pixels, covering how
 * PuzzleBoard picks and reveals tiles and how PuzzleSurface draws and forwards touches. Tiles are
 * numbered ids given as strings, and the set handed to a board, or saved in preferences, lists the
 * ids the tests treat as locked. Some tests build a board directly from resources and the package
 * name, and others start MainActivity and take the board the fragment gave the surface.
 */
package com.owlchirp.puzzlecars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import puzzle.ui.PuzzleBoard;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleSurfaceTest {
	/**
	 * Application resources, used to decode the tile drawables.
	 */
	private final Resources resources = RuntimeEnvironment.getApplication().getResources();

	private static PuzzleSurface startSurface() {
		// The surface is looked up in the activity window, where the fragment's layout placed it.
		return Robolectric.setupActivity(MainActivity.class).findViewById(R.id.puzzleSurface);
	}

	/**
	 * The range is inclusive: ids(80, 82) gives "80", "81" and "82".
	 */
	private static Set<String> ids(int from, int to) {
		Set<String> set = new HashSet<>();
		for (int i = from; i <= to; i++) set.add(String.valueOf(i));
		return set;
	}

	@Test
	public void fragmentBuildsBoardFromSavedTilesAndSurfaceDrawsIt() {
		// The set is committed synchronously before the activity starts, so the fragment finds it
		// when it builds the board.
		Set<String> saved = new HashSet<>(Arrays.asList("5", "17", "30", "44", "70"));
		RuntimeEnvironment.getApplication().getSharedPreferences("general_pref", Context.MODE_PRIVATE)
				.edit().putStringSet("key_is_auto_open", saved).commit();
		PuzzleSurface surface = startSurface();
		PuzzleBoard board = ReflectionHelpers.getField(surface, "puzzleBoard");

		Set<String> shown = new HashSet<>();
		// The four top cells are expected to show four distinct tiles, all taken from the saved
		// set.
		for (int col = 0; col < 4; col++) shown.add(String.valueOf(board.getRowTile(col)));
		assertEquals(4, shown.size());
		assertTrue(saved.containsAll(shown));

		board.setRevealed(0, true);
		// With four columns each cell is 100 pixels wide, so x 50 falls in column 0, whose tile is
		// revealed, and x 150 falls in column 1, which is expected to show the background.
		Bitmap screen = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
		surface.drawBoard(new Canvas(screen));
		assertEquals(board.getNormalBitmaps()[0].getPixel(0, 0), screen.getPixel(50, 50));
		assertEquals(board.getBackgroundBitmap().getPixel(0, 0), screen.getPixel(150, 50));
	}

	@Test
	public void hardModeRevealsOneUnlockedTileAsFadedGrayCopy() {
		// Ids 63 to 82 are locked, so the test expects the one revealed tile to have an id below
		// 63 and every hidden tile an id of 63 or more.
		PuzzleBoard board = new PuzzleBoard(resources, "com.owlchirp.puzzlecars", ids(63, 82));
		board.setHardMode(true);
		board.buildBoard();

		// -1 marks "none found yet"; a second revealed cell fails the assertEquals inside the
		// loop.
		int revealed = -1;
		for (int i = 0; i < 4; i++) {
			if (board.isRevealed(i)) {
				assertEquals(-1, revealed);
				revealed = i;
			} else {
				assertTrue(board.getRowTile(i) >= 63);
			}
		}
		int tileId = board.getRowTile(revealed);
		assertTrue(tileId < 63);

		// The drawable named "m" plus the id is decoded directly; the selected bitmap should match
		// it exactly, while the normal bitmap is a faded gray copy.
		int original = BitmapFactory.decodeResource(resources,
				resources.getIdentifier("m" + tileId, "drawable", "com.owlchirp.puzzlecars")).getPixel(0, 0);
		assertEquals(original, board.getSelectedBitmap().getPixel(0, 0));
		// Gray is the plain channel average; for example, a pixel of 90, 120, 150 gives 120.
		int gray = (Color.red(original) + Color.green(original) + Color.blue(original)) / 3;
		int faded = board.getNormalBitmaps()[revealed].getPixel(0, 0);
		assertEquals(76, Color.alpha(faded));
		// The bitmap stores pixels premultiplied by alpha 76, so reading one back may round by up to 2.
		assertEquals(gray, Color.red(faded), 2);
		assertEquals(Color.red(faded), Color.green(faded));
		assertEquals(Color.red(faded), Color.blue(faded));
	}

	@Test
	public void boardWithFewerLockedIdsThanCellsUsesThemAllAndRevealsTheRest() throws Exception {
		// Built on its own thread so that a board that never finishes fails the test instead of hanging it.
		FutureTask<PuzzleBoard> build = new FutureTask<>(
				() -> new PuzzleBoard(resources, "com.owlchirp.puzzlecars", ids(80, 82)));
		// A daemon thread, so that a build stuck in a loop cannot keep the JVM alive after get
		// times out.
		Thread thread = new Thread(build);
		thread.setDaemon(true);
		thread.start();
		PuzzleBoard board = build.get(20, TimeUnit.SECONDS);
		Set<String> locked = new HashSet<>();
		for (int i = 0; i < 4; i++) {
			// Only three ids are locked for four cells, so each cell showing an unlocked tile must
			// already be revealed.
			if (board.isLocked(board.getRowTile(i))) locked.add(String.valueOf(board.getRowTile(i)));
			else assertTrue(board.isRevealed(i));
		}
		// Equality shows that every locked id was placed, not just some of them.
		assertEquals(ids(80, 82), locked);
	}

	@Test
	public void sampleSizeAndTileStateRules() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 1400;
		options.outHeight = 700;
		// A 1400×700 source asked for 350×350 expects a sample size of 2; a 300×200 source,
		// already smaller than the request, expects 1.
		assertEquals(2, PuzzleBoard.calculateInSampleSize(options, 350, 350));
		options.outWidth = 300;
		options.outHeight = 200;
		assertEquals(1, PuzzleBoard.calculateInSampleSize(options, 350, 350));

		Set<String> locked = ids(0, 82);
		PuzzleBoard board = new PuzzleBoard(resources, "com.owlchirp.puzzlecars", locked);
		// Removing 7 after construction is expected to unlock it, so the board reads the same set
		// it was given rather than a copy.
		locked.remove("7");
		assertTrue(board.isUnlocked(7));
		assertTrue(board.isLocked(8));
		board.setRevealed(4, true);
		// Indexes 4 and -1 are expected to read as unrevealed, and setting index 4 is expected to
		// have no effect.
		assertFalse(board.isRevealed(4));
		assertFalse(board.isRevealed(-1));
	}

	@Test
	public void touchesReachTheBoard() {
		final List<String> calls = new ArrayList<>();
		PuzzleSurface surface = startSurface();
		// The anonymous subclass records the three handler calls instead of running the real tile
		// logic.
		surface.setPuzzle(new PuzzleBoard(resources, "com.owlchirp.puzzlecars", ids(0, 82)) {
			@Override
			public void onTileSelected(int x, int y, int pointerId) {
				calls.add("selected " + x + "," + y + "," + pointerId);
			}

			@Override
			public void onTileDragged(int x, int y, int pointerId) {
				calls.add("dragged " + x + "," + y + "," + pointerId);
			}

			@Override
			public void onTileReleased(int x, int y, int pointerId) {
				calls.add("released " + x + "," + y + "," + pointerId);
			}
		});
		// Each obtained event has a single pointer with id 0 and float coordinates, which the
		// surface truncates to ints.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 20, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 25, 0));
		assertEquals(Arrays.asList("selected 10,20,0", "dragged 30,20,0", "released 30,25,0"), calls);
	}
}
