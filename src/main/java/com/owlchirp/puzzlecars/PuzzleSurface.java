/*
 * Renders a puzzle board on a SurfaceView and passes touch gestures to it. setPuzzle stores the
 * board and repaints at once, and surfaceCreated and surfaceChanged repaint again, so a board set
 * before the surface exists is drawn once it appears. Each repaint locks the holder's canvas,
 * hands it to drawBoard(Canvas) and then posts it. drawBoard(Canvas) is package-private, so code
 * in this package, such as the tests, can render onto any canvas.
 */
package com.owlchirp.puzzlecars;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import puzzle.ui.PuzzleBoard;

/**
 * Draws a PuzzleBoard: its background over the whole surface and each revealed tile in its cell,
 * and hands touches to the board.
 */
public class PuzzleSurface extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Null until setPuzzle is called; while it is null, drawing does nothing and touches are not
	 * consumed.
	 */
	private PuzzleBoard puzzleBoard;

	public PuzzleSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers this view for surface lifecycle callbacks, which is what triggers the repaints
		// on creation and resize.
		getHolder().addCallback(this);
	}

	public void setPuzzle(PuzzleBoard board) {
		puzzleBoard = board;
		drawBoard();
	}

	private void drawBoard() {
		SurfaceHolder holder = getHolder();
		Canvas canvas = holder.lockCanvas();
		// lockCanvas gives null when the surface is not ready, for example before surfaceCreated;
		// the draw is skipped and surfaceCreated repaints later.
		if (canvas == null) return;
		try {
			drawBoard(canvas);
		} finally {
			// In finally so the canvas is posted and the lock released even if drawing throws; a
			// held lock would block later lockCanvas calls.
			holder.unlockCanvasAndPost(canvas);
		}
	}

	void drawBoard(Canvas canvas) {
		if (puzzleBoard == null) return;
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// A null source rect stretches the whole background bitmap over the full canvas.
		canvas.drawBitmap(puzzleBoard.getBackgroundBitmap(), null, new Rect(0, 0, width, height), null);
		int[] bounds = puzzleBoard.getBoardBounds();
		// Only entries 2 and 3 of the bounds are read, as the column and row counts.
		int cols = bounds[2];
		int rows = bounds[3];
		int[][] grid = puzzleBoard.getPositionGrid();
		Bitmap[] tiles = puzzleBoard.getNormalBitmaps();
		for (int col = 0; col < cols; col++) {
			for (int row = 0; row < rows; row++) {
				// The grid is indexed [col][row] and yields the tile index used for both
				// isRevealed and the bitmap array.
				int index = grid[col][row];
				// Unrevealed cells are left showing the background.
				if (puzzleBoard.isRevealed(index)) {
					// Multiplying before dividing keeps integer rounding from adding up, so the
					// last cell ends exactly at the edge: width 401 and 3 columns give 0–133,
					// 133–267 and 267–401.
					Rect cell = new Rect(col * width / cols, row * height / rows,
							(col + 1) * width / cols, (row + 1) * height / rows);
					canvas.drawBitmap(tiles[index], null, cell, null);
				}
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawBoard();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		drawBoard();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false without a board leaves the touch to other views.
		if (puzzleBoard == null) return false;
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Only the first pointer's id and position are used, and other actions such as a second
		// pointer going down match no case.
		int pointerId = event.getPointerId(0);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			puzzleBoard.onTileSelected(x, y, pointerId);
			break;
		case MotionEvent.ACTION_MOVE:
			puzzleBoard.onTileDragged(x, y, pointerId);
			break;
		case MotionEvent.ACTION_UP:
			puzzleBoard.onTileReleased(x, y, pointerId);
			break;
		}
		// Consuming the event is what makes later move and up events of the gesture arrive here.
		return true;
	}
}
