/*
 * Shows a modal 24-hour time picker and hands the chosen hour and minute to the host activity if
 * that activity implements TimePickerDialogLisetner. The starting time comes from a Calendar
 * passed to newInstance, or the current time if none was given. Above Honeycomb, onCreateDialog
 * builds an AlertDialog around two zero-padded NumberPickers; otherwise it returns a platform
 * TimePickerDialog. Both paths end in onTimeSet, reached through mListener, which onAttach points
 * at this fragment before the lifecycle calls onCreateDialog. The canceled flag is reset on attach
 * and set by the older dialog's cancel button, and it keeps a cancelled pick from being delivered.
 */
package com.zalvivo.renewal.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvivo.R;
import com.zalvivo.renewal.util.log.Log;

import java.util.Calendar;

public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private static final String TAG = TimePickerDialogFragment.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the Calendar and onCreateDialog reads it back.
     */
    private static final String CALENDAR = "calendar";

    /**
     * Assigned only in the custom-layout branch of onCreateDialog and read by its positive button;
     * they stay null when the TimePickerDialog branch runs.
     */
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    /**
     * Callback both dialogs report to; it holds this fragment between onAttach and onDetach, and
     * null otherwise.
     */
    private TimePickerDialog.OnTimeSetListener mListener;

    /**
     * Becomes true when the TimePickerDialog's cancel button is pressed; onTimeSet then drops
     * selections until onAttach clears it.
     */
    private boolean canceled = false;

    /**
     * The host activity implements this to receive the time; onTimeSet checks for it with
     * instanceof, so an activity without it gets nothing.
     */
    public interface TimePickerDialogLisetner {
        void onSelectTime(TimePickerDialogFragment view, int hour, int minute);
    }

    /**
     * The Calendar is kept as a Serializable argument, so it stays with the fragment when it is
     * recreated; passing null makes onCreateDialog fall back to the current time.
     */
    public static TimePickerDialogFragment newInstance(Calendar calendar) {

        TimePickerDialogFragment fragment = new TimePickerDialogFragment();

        Bundle args = new Bundle();
        args.putSerializable(CALENDAR, calendar);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Log.d(TAG, "onAttach");

        mListener = this;
        canceled = false;
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();

        Log.d(TAG, "onDetach");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // Writes a fixed key/value pair into the saved state before the superclass saves its
            // own; an exception here is only printed, so the super call still runs.
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Gates both the extra cancel button in onCreateDialog and the flag reset in onTimeSet.
     */
    private static boolean hasJellyBeanAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the given time, or the current time, as the default values for the picker
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {

            Calendar c = null;

            // calendar 값이 없다면 construct하자...
            if (getArguments() != null) {
                // The cast expects a Calendar under this key, as newInstance stores it; missing
                // arguments or a missing key leave c null.
                c = (Calendar) getArguments().getSerializable(CALENDAR);
            }

            if (c == null) {
                c = Calendar.getInstance();
            }

            // Example: a Calendar at 14:05 gives hour 14 and minute 5, which the pickers show as
            // 14 and 05.
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            FragmentActivity activity = getActivity();
            // Without an attached activity there is no inflater or builder context, so null is
            // returned instead of a dialog.
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = activity.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.dialog_picker_time, null);

                hourPicker = dialogView.findViewById(R.id.picker_hour);
                minutePicker = dialogView.findViewById(R.id.picker_minute);
                hourPicker.setMinValue(0);
                hourPicker.setMaxValue(23);
                // Pads single digits with a leading zero, so 7 shows as 07 and 10 to 23 stay as
                // they are; only the shown text changes, and getValue still returns the int.
                hourPicker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        String string;
                        if (value < 10) {
                            string = "0" + value;
                        } else {
                            string = String.valueOf(value);
                        }
                        return string;
                    }
                });
                hourPicker.setValue(hour);
                minutePicker.setMinValue(0);
                minutePicker.setMaxValue(59);
                minutePicker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        String string;
                        if (value < 10) {
                            string = "0" + value;
                        } else {
                            string = String.valueOf(value);
                        }
                        return string;
                    }
                });
                minutePicker.setValue(minute);
                builder.setView(dialogView)
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Focus is cleared from both pickers before their values are read,
                                // so any value still being edited in a picker is applied first.
                                hourPicker.clearFocus();
                                minutePicker.clearFocus();
                                // The view argument is null because onTimeSet does not read it;
                                // this click is the only way the custom dialog reports a time.
                                mListener.onTimeSet(null, hourPicker.getValue(), minutePicker.getValue());
                            }
                        })
                        .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancelling only closes the dialog; no time reaches the activity.
                                if (getDialog() != null) {
                                    getDialog().cancel();
                                }
                            }
                        });
                return builder.create();
            } else {
                return null;
            }
        } else {
            Calendar c = null;
            // calendar 값이 없다면 construct하자...
            if (getArguments() != null) {
                c = (Calendar) getArguments().getSerializable(CALENDAR);
            }

            if (c == null) {
                c = Calendar.getInstance();
            }

            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Same seeding as the branch above, but the platform dialog is built in 24-hour mode
            // and calls mListener itself when a time is set.
            FragmentActivity activity = getActivity();
            // Create a new instance of TimePickerDialog and return it
            TimePickerDialog dialog = new TimePickerDialog(activity, mListener, hour, minute, true);

            // The cancel button marks the selection as canceled so onTimeSet ignores it
            if (activity != null && hasJellyBeanAndAbove()) {
                // Replaces the negative button so pressing it marks the pick as cancelled.
                dialog.setButton(Dialog.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        canceled = true;
                    }
                });
            }
            return dialog;
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        FragmentActivity activity = getActivity();

        // Below Jelly Bean no cancel button is installed, so the flag is cleared and each callback
        // counts as a real selection.
        if (!hasJellyBeanAndAbove()) {
            canceled = false;
        }

        // A detached fragment has a null activity, which fails the instanceof check, so nothing is
        // delivered then.
        if (!canceled && activity instanceof TimePickerDialogLisetner) {
            ((TimePickerDialogLisetner) activity).onSelectTime(this, hourOfDay, minute);
        }
    }
}
