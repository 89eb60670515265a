/*
 * Wraps a platform ProgressDialog in a DialogFragment that shows the message passed to
 * newInstance. The message travels in the arguments Bundle, so onCreateDialog can read it back
 * after the fragment is recreated. When there are no arguments, the message is empty. onCancel
 * only calls through to the superclass.
 */
package com.zalvivo.renewal.util.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.zalvivo.renewal.util.log.Log;

public class ProgressDialogFragment extends DialogFragment {


	private static final String TAG = ProgressDialogFragment.class.getSimpleName();
	private static final String MESSAGE = "message";

	DialogInterface.OnCancelListener mCancelListener;





	public ProgressDialogFragment() {
	}



	public static ProgressDialogFragment newInstance(String message) {
		ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE, message);

		progressDialogFragment.setArguments(bundle);
        return progressDialogFragment;
	}



	/**
	 * Writes one constant entry into the outgoing bundle before the superclass saves its state.
	 * Any exception is only printed, so super still runs.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onSaveInstanceState(outState);
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog savedInstanceState=" + savedInstanceState);

		String message = "";
		
		if (getArguments() != null) {
			message = getArguments().getString(MESSAGE);
		}



        ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(message);

		return progressDialog;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}




}
