/*
 * Builds an alert dialog from a links layout with three image buttons and a cancel button; each
 * image button opens a web page through a view intent. A failed launch shows a short error toast
 * instead of crashing. A hard-mode row stays visible only when the hard-mode string resource reads
 * "yes".
 */
package puzzle.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class LinksDialog extends DialogFragment{
	private ImageButton learnMoreButton;
	private ImageButton rateButton;
	private ImageButton feedbackButton;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState){
		
		// Compared against the exact text "yes"; any other value, including a different case,
		// hides the hard-mode row further down.
		final boolean useHardMode = getString(StringResIds.hardModeSetting).equals("yes");
				
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Inflated with a null parent because the alert dialog supplies the container when setView
		// attaches it.
		View linksView = getActivity().getLayoutInflater().inflate(LayoutResIds.linksDialogLayout,null);
		learnMoreButton = linksView.findViewById(ViewResIds.learnMoreButton);
		rateButton = linksView.findViewById(ViewResIds.rateButton);
		feedbackButton = linksView.findViewById(ViewResIds.feedbackButton);
		final LinearLayout hardModeRow = linksView.findViewById(ViewResIds.hardModeRow);
		
		
		learnMoreButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResIds.learnMoreUrl)));
					startActivity(intent);
			    } catch (ActivityNotFoundException e){
			    	Toast.makeText(getContext(),getString(StringResIds.errorMessage),Toast.LENGTH_SHORT).show();
			    }	    			
			}
		});
		
		rateButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try {
					// Builds the store page address from this app's own package name.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+
							getActivity().getPackageName()));
					startActivity(intent);
			    } catch (ActivityNotFoundException e){
			    	Toast.makeText(getContext(),getString(StringResIds.errorMessage),Toast.LENGTH_SHORT).show();
			    }	    			
			}
		});
		
		feedbackButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				try {
					// Uses the rateUrl string resource as its address.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResIds.rateUrl)));
					
					startActivity(intent);
			    } catch (ActivityNotFoundException e){
			    	Toast.makeText(getContext(),getString(StringResIds.errorMessage),Toast.LENGTH_SHORT).show();
			    }
			}
		});
		
		builder.setView(linksView).setTitle(StringResIds.linksTitle)
		.setNegativeButton(StringResIds.cancel, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				// Dismisses explicitly, although an alert dialog button also closes the dialog on
				// its own after the click.
				dismiss();
			}
		});
		
		if (!useHardMode){
			hardModeRow.setVisibility(View.GONE);
		}
	
		return builder.create();
	}
	
	@Override
	public void onCancel(DialogInterface dlg){
		super.onCancel(dlg);
	}
	
	@Override
	public void onDismiss(DialogInterface dlg){
		super.onDismiss(dlg);
	}
}
