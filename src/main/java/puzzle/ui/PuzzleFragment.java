/*
 * Hosts the puzzle surface view. It builds a set of tile IDs, lets a stored preference set replace
 * it, and hands the result to a new PuzzleBoard as that board's locked tiles. The instance is
 * retained across configuration changes, and the board is created in onActivityCreated, after
 * onCreateView has stored the inflated view.
 */
package puzzle.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.owlchirp.puzzlecars.MainActivity;
import com.owlchirp.puzzlecars.PuzzleSurface;

import java.util.HashSet;
import java.util.Set;

import androidx.fragment.app.Fragment;

public class PuzzleFragment extends Fragment {
	private View fragmentView;
	private PuzzleSurface puzzleSurface;
	private Set allowedTiles;
	private boolean smallSet = true;
	SharedPreferences prefs;
	ImageView previewImage;

	private void fillAllowedTiles(){
		// Hard mode fills the IDs 0..63 and normal mode fills 0..83. Both loops include their
		// upper end, so the set gets 64 or 84 entries.
		boolean useHardMode = getString(StringResIds.hardModeSetting).equals("yes");
		
		if (useHardMode) smallSet = true;
		else smallSet = false;
		
		if (smallSet){
			for (int i=0;i<=63;i++){
				allowedTiles.add(Integer.toString(i));
			}
		} else {//large set
			for (int i=0;i<=83;i++){
				allowedTiles.add(Integer.toString(i));
			}
		}
	}
	
	public void onActivityCreated(Bundle savedState){
		super.onActivityCreated(savedState);
		puzzleSurface = fragmentView.findViewById(ViewResIds.puzzleSurface);
        // Places the surface above its window and makes its pixels transparent, so the layout
        // beneath shows through wherever the surface paints nothing.
        puzzleSurface.setZOrderOnTop(true);
        puzzleSurface.getHolder().setFormat(PixelFormat.TRANSPARENT);
        
        allowedTiles = new HashSet();
        
        fillAllowedTiles();
        
        prefs = getContext().getSharedPreferences("general_pref",Context.MODE_PRIVATE);
        // The filled set is only the default. If the preference already holds a stored set, that
        // set is used instead.
        allowedTiles = prefs.getStringSet("key_is_auto_open", allowedTiles);

        PuzzleBoard puzzleBoard = new PuzzleBoard(getResources(),MainActivity.packageName,allowedTiles);

        puzzleSurface.setPuzzle(puzzleBoard);
		previewImage = getView().findViewById(ViewResIds.previewImage);
	}
	
	public void onCreate(Bundle savedState){
		super.onCreate(savedState);
		setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.fragmentView = inflater.inflate(LayoutResIds.puzzleFragmentLayout,container, false);
		return this.fragmentView;
	}
	
	/**
	 * previewImage is assigned only in onActivityCreated, so calling this earlier throws a
	 * NullPointerException.
	 */
	public void setPreviewImage(int imageResId){
		previewImage.setImageResource(imageResId);
	}	
}
