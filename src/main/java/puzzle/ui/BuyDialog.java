/*
 * Shows a dialog with a buy button and a cancel button. Tapping buy opens a store web page for
 * this app's package name with ".full" appended, and a tap on either button closes the dialog.
 */
package puzzle.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class BuyDialog extends DialogFragment 
	implements View.OnClickListener{
	private final String logTag = "logtag";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Relies on the fragment being shown as a dialog, since getDialog() supplies the window
		// whose title is set here.
		getDialog().setTitle(StringResIds.buyTitle);
		View v = inflater.inflate(LayoutResIds.buyDialogLayout, null);
		v.findViewById(ViewResIds.buyButton).setOnClickListener(this);
		v.findViewById(ViewResIds.cancelButton).setOnClickListener(this);
		return v;
	}
	
	@Override
	public void onCancel(DialogInterface dlg){
		super.onCancel(dlg);
	}
	
	@Override
	public void onDismiss(DialogInterface dlg){
		super.onDismiss(dlg);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId()==ViewResIds.buyButton){
			Log.v(logTag,"Click Buy");
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+
					getActivity().getPackageName()+".full"));
			startActivity(intent);
		}
		// Runs for both buttons, so cancel only closes the dialog.
		dismiss();
	}
}
