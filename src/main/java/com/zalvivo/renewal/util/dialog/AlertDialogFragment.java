/*
 * Builds a non-cancelable platform alert dialog from a title, a message and button-label
 * arguments, and reports button clicks to a listener. A newInstance overload stores everything in
 * the fragment arguments. onCreateDialog rebuilds the dialog from those arguments, which lets it
 * survive recreation, and keeps the caller's extra bundle in mData. onClick hands that bundle back
 * together with the pressed button. The listener is the target fragment when it implements
 * AlertDialogListener, otherwise the hosting activity.
 */
package com.zalvivo.renewal.util.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvivo.R;
import com.zalvivo.renewal.util.log.Log;

public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
	private static final String TAG = "AlertDialogFragment";
	
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String CHOICE = "choice";
    private static final String OK = "ok";
    private static final String CANCEL = "cancel";
    
    private static final String DATA = "data";
    
    private Bundle mData;


    /**
     * These match the platform DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE values, which
     * reach onClick unchanged as which.
     */
    public static final int BUTTON_POSITIVE = -1;
    public static final int BUTTON_NEGATIVE = -2;
    
    public static AlertDialogFragment newInstance(
            String title,
            String message) {
        return newInstance(title, message, false, null, R.string.confirm, R.string.cancel);
    }

    public static AlertDialogFragment newInstance(
            String title,
            String message,
            boolean choice) {
        return newInstance(title, message, choice, null, R.string.confirm, R.string.cancel);
    }

    public static AlertDialogFragment newInstance(
            String title,
            String message,
            boolean choice,
            Bundle data) {
        return newInstance(title, message, choice, data, R.string.confirm, R.string.cancel);
    }
    
    

    
    /**
     * The shorter overloads end here with choice=false or null data and the confirm and cancel
     * string resources. okString and cancelString are string resource ids, not text.
     * setCancelable(false) stops back presses and outside touches from closing the dialog, so the
     * user has to press a button.
     */
    public static AlertDialogFragment newInstance(
            String title,
            String message,
            boolean choice,
            Bundle data,
            int okString,
            int cancelString) {
        AlertDialogFragment f = new AlertDialogFragment();

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, message);
        args.putBoolean(CHOICE, choice);
        args.putInt(OK, okString);
        args.putInt(CANCEL, cancelString);
        args.putBundle(DATA, data);

        f.setArguments(args);
        f.setCancelable(false);

        return f;
    }

    public interface AlertDialogListener {
    	public void onClickAlertDialog(AlertDialogFragment fragment, int which, Bundle data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
  	  
  	  //workaround for bug 19917
  	  try {
  		  // Makes sure outState holds at least one entry before the fragment state is saved. If
  		  // adding it fails, the exception is printed and saving still goes on.
  		  outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
  	  } catch(Exception e) {
  		  e.printStackTrace();
  	  }
  	  
  	  super.onSaveInstanceState(outState);
    }
      
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	Log.d(TAG, "onCreateDialog savedInstanceState="+savedInstanceState);
    	
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            String title = args.getString(TITLE);
            String message = args.getString(MESSAGE);
            boolean choice = args.getBoolean(CHOICE);
            // These defaults match the factory overloads, so arguments that lack the keys still
            // get the confirm and cancel labels.
            int ok = args.getInt(OK, R.string.confirm);
            int cancel = args.getInt(CANCEL, R.string.cancel);
            mData = args.getBundle(DATA);
            
            
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(ok, this);
            // Without choice only the positive button exists, so which can only be
            // BUTTON_POSITIVE.
            if (choice) {
            	builder.setNegativeButton(cancel, this);
            }
        }

        return builder.create();
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The target fragment is preferred over the activity. If neither implements
		// AlertDialogListener the click is dropped, although the alert's button still closes it.
		if (getTargetFragment() instanceof AlertDialogListener) {
			((AlertDialogListener)getTargetFragment()).onClickAlertDialog(this, which, mData);
		} else if (getActivity() instanceof AlertDialogListener) {
			((AlertDialogListener)getActivity()).onClickAlertDialog(this, which, mData);
		}
	}
	
	
	  @Override
	  public void show (FragmentManager manager, String tag) {
	  	  try {
	  		  // If the normal show throws, the stack trace is printed and the fragment is added
	  		  // anyway in a transaction committed with commitAllowingStateLoss. That transaction
	  		  // can be lost if the host's saved state is later restored.
	  		  super.show(manager, tag);
	  	  } catch (Exception e) {
	  		  e.printStackTrace();
	  		  FragmentTransaction ft = manager.beginTransaction();
	  	      ft.add(this, tag);
	  	      ft.commitAllowingStateLoss();
	  		  
	  	  }
	    }
	  

}
