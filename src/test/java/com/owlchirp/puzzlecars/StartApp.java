package com.owlchirp.puzzlecars;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app in Robolectric, its host here, and writes target/screen.png of its window:
 * mvn test -Dtest=StartApp. Robolectric gives a SurfaceView no canvas, so the board is drawn
 * through PuzzleSurface's own drawing code where the surface stands.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws IOException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class)
				.create().start().resume().visible().get();
		View window = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		window.draw(canvas);

		PuzzleSurface surface = activity.findViewById(R.id.puzzleSurface);
		Bitmap board = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
		surface.drawBoard(new Canvas(board));
		int[] at = new int[2];
		surface.getLocationInWindow(at);
		canvas.drawBitmap(board, at[0], at[1], null);

		File png = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}
}
