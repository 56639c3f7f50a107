package com.owlchirp.puzzlecars;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import puzzle.ui.BuyDialog;
import puzzle.ui.LinksDialog;
import puzzle.ui.MenuResIds;
import puzzle.ui.PuzzleFragment;

/**
 * The launcher activity: shows the puzzle fragment and the main menu, which opens the links and
 * buy dialogs.
 */
public class MainActivity extends FragmentActivity {
	public static String packageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		packageName = getPackageName();
		super.onCreate(savedInstanceState);
		// The fragment is retained, so a recreated activity gets it back from the manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new PuzzleFragment()).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(MenuResIds.mainMenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.linksItem) {
			new LinksDialog().show(getSupportFragmentManager(), "links");
			return true;
		}
		if (item.getItemId() == R.id.buyItem) {
			new BuyDialog().show(getSupportFragmentManager(), "buy");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
