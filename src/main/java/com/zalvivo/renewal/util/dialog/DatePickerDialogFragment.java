/*
 * Shows a date-selection dialog and reports the chosen date to the hosting activity through
 * DatePickerDialogListener. Above HONEYCOMB, onCreateDialog builds an AlertDialog around three
 * NumberPickers for year, month and day, and keeps the day picker's upper bound matched to the
 * chosen year and month. Otherwise it returns a platform DatePickerDialog. Both paths start from
 * the Calendar given to newInstance, or the current time when there is none. Both send
 * confirmation through mListener, which onAttach points at the fragment itself, into onDateSet.
 * onDateSet builds the resulting Calendar and hands it over only if the activity implements the
 * listener.
 */
package com.zalvivo.renewal.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zalvivo.R;
import com.zalvivo.renewal.util.DateHelper;
import com.zalvivo.renewal.util.log.Log;

import java.util.Calendar;

public class DatePickerDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {


    private static final String CALENDAR = "calendar";
    private static final String CLEAR = "clear";
    private static final String TAG = DatePickerDialogFragment.class.getSimpleName();


    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    /**
     * Current upper bound of the day picker. The two value-change listeners recompute it, and so
     * does the initial setup before the day is set.
     */
    private int daysOfMonth = 31;

    /**
     * Captured when the fragment is created. It supplies the current year, and the provisional
     * month and day when monthVal and dayVal are still -1.
     */
    private Calendar cal = Calendar.getInstance();

    /**
     * -1 means unset, and the pickers then fall back to cal. onCreateDialog reads only monthVal
     * and dayVal.
     */
    int monthVal =-1;
    int dayVal = -1;
    int yearVal =-1;

    public interface DatePickerDialogListener {
        void onSelectDate(DatePickerDialogFragment datePickerDialogFragment, Calendar calendar);
    }

    private DatePickerDialog.OnDateSetListener mListener;

    /**
     * The Calendar and clear flag travel in the arguments Bundle, so they are read back in
     * onCreateDialog after recreation. A null calendar means the current date is used. clear only
     * adds a neutral button on the DatePickerDialog path.
     */
    public static DatePickerDialogFragment newInstance(Calendar calendar, boolean clear) {
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(CALENDAR, calendar);
        args.putBoolean(CLEAR, clear);
        fragment.setArguments(args);
        return fragment;
    }

    public static DatePickerDialogFragment newInstance(Calendar calendar) {
        return newInstance(calendar, false);
    }

    public DatePickerDialogFragment() {}


    /**
     * The fragment is its own date listener; onDetach sets the reference back to null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mListener = this;
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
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


        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {           // custom view 사용....


            Calendar calendar = null;
            boolean clear = false;

            if( getArguments() != null) {
                calendar = (Calendar) getArguments().getSerializable(CALENDAR);
                clear = getArguments().getBoolean(CLEAR, false);
            }

            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH) +1;                      // 1-based month for the picker
            final int day = calendar.get(Calendar.DAY_OF_MONTH);



            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Get the layout inflater
            final FragmentActivity activity = getActivity();

            if (activity != null) {
                LayoutInflater inflater = activity.getLayoutInflater();


                View view = inflater.inflate(R.layout.dialog_picker_date, null);


                monthPicker = view.findViewById(R.id.picker_month);
                yearPicker = view.findViewById(R.id.picker_year);
                dayPicker = view.findViewById(R.id.picker_day);


                // Months are 1..12 here, which matches the +1 applied to Calendar.MONTH above.
                monthPicker.setMinValue(1);
                monthPicker.setMaxValue(12);

                // Zero-pads single digits, so 3 shows as "03" and 12 stays "12".
                monthPicker.setFormatter(new NumberPicker.Formatter() {
                    @Override public String format(int value) {
                        return value < 10 ? "0" + value : String.valueOf(value);
                    }
                });

                if (monthVal != -1) {
                    monthPicker.setValue(monthVal);
                }
                else {
                    monthPicker.setValue(cal.get(Calendar.MONTH)+1);
                }

                dayPicker.setMinValue(1);
                // Starts at 31 so any day can be set before the real month length is known; the
                // bound is corrected again further down.
                dayPicker.setMaxValue(daysOfMonth);
                dayPicker.setFormatter(new NumberPicker.Formatter() {
                    @Override public String format(int value) {
                        return value < 10 ? "0" + value : String.valueOf(value);
                    }
                });

                if (dayVal != -1) {
                    dayPicker.setValue(dayVal);
                }
                else {
                    dayPicker.setValue(cal.get(Calendar.DATE));
                }


                // Recomputes the month length whenever the month changes. For year 2024 and month
                // 2, the code calls set(2024, 1, 1) and getActualMaximum gives 29, so the day
                // picker's max becomes 29. NumberPicker clamps a higher current day down to the
                // new max.
                monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()  {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal){

                        int selectedYear= yearPicker.getValue();
                        int selectedMonth= monthPicker.getValue();

                        Calendar calendar = Calendar.getInstance();
                        // Day 1 exists in every month, so the calendar stays in the selected month
                        // rather than rolling into the next.
                        calendar.set(selectedYear, selectedMonth -1, 1);
                        daysOfMonth = calendar.getActualMaximum(Calendar.DATE);
                        dayPicker.setMaxValue(daysOfMonth);


                    }
                });

                final int currentYear = cal.get(Calendar.YEAR);

                int sum = currentYear -1900;
                String[] displayedValues  = new String[sum];

                int startNum = 1900;
                for(int j=0; j<displayedValues.length; j++)
                {
                    displayedValues[j] = (String.valueOf(startNum));
                    startNum++;
                }

                Log.i("", "onCreateDialog: " + displayedValues.length);


                // The year range is fixed at 1900..2100, and setValue clamps any year outside it
                // to the nearest bound.
                yearPicker.setMinValue(1900);
                yearPicker.setMaxValue(2100);

                yearPicker.setValue(currentYear);


                // Same recomputation for a year change, which matters for February: 2023 gives 28
                // and 2024 gives 29.
                yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()  {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal){


                        int selectedYear= yearPicker.getValue();
                        int selectedMonth= monthPicker.getValue();

                        Calendar calendar = Calendar.getInstance();
                        calendar.set(selectedYear, selectedMonth -1, 1);
                        daysOfMonth = calendar.getActualMaximum(Calendar.DATE);
                        dayPicker.setMaxValue(daysOfMonth);

                    }
                });


                // Stops scrolling past 2100 from wrapping around to 1900.
                yearPicker.setWrapSelectorWheel(false);


                // Replaces the current-year value set above with the year from the argument
                // Calendar.
                yearPicker.setValue(year);

                monthPicker.setValue(month);

                // Programmatic setValue does not fire the change listeners, so the month length is
                // computed here. It must come after year and month are set and before the day. For
                // example, 2024-02-29 gives a max of 29 and day 29 is kept.
                Calendar range = Calendar.getInstance();
                range.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                daysOfMonth = range.getActualMaximum(Calendar.DATE);
                dayPicker.setMaxValue(daysOfMonth);

                dayPicker.setValue(day);

                // Inflate and set the layout for the dialog
                // Pass null as the parent view because its going in the dialog layout
                builder.setView(view)
                        // Add action buttons

                        .setPositiveButton("\ud655\uc778", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Clearing focus commits any text typed into a picker's input
                                // field to its value before the values are read.
                                yearPicker.clearFocus();
                                monthPicker.clearFocus();
                                dayPicker.clearFocus();

                                int yearVal = yearPicker.getValue();


                                // No DatePicker exists on this path, so the view is null. The
                                // month is 1-based here, and onDateSet subtracts 1.
                                mListener.onDateSet(null, yearVal
                                        , monthPicker.getValue()
                                        , dayPicker.getValue());
                            }
                        })
                        .setNegativeButton("\ucde8\uc18c", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                DatePickerDialogFragment.this.getDialog().cancel();
                            }
                        });
            }

            return builder.create();
        }
        else {

            Calendar calendar = null;
            boolean clear = false;

            if (getArguments() != null) {
                calendar = (Calendar) getArguments().getSerializable(CALENDAR);
                clear = getArguments().getBoolean(CLEAR, false);
            }

            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is already 0-based, which is the form DatePickerDialog takes.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // From JELLY_BEAN on, getConstructorListener gives null, and the buttons set below
            // report the date instead.
            final DatePickerDialog picker = new DatePickerDialog(getActivity(), getConstructorListener(), year, month, day);

            if (hasJellyBeanAndAbove()) {
                final FragmentActivity activity = getActivity();

                if (activity != null) {
                    // -1 and -2 are the values of BUTTON_POSITIVE and BUTTON_NEGATIVE. These
                    // replace the dialog's default buttons, and OK reads year, month and day from
                    // the DatePicker.
                    picker.setButton(-1, activity.getString(android.R.string.ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DatePicker datePicker = picker.getDatePicker();
                                    datePicker.requestFocus();
                                    mListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                                }
                            });
                    picker.setButton(-2, activity.getString(android.R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                }
            }
            // The neutral button sends 0, 0, 0, which onDateSet turns into time 0 (the epoch) as
            // the "no date" result.
            if (clear) {
                final FragmentActivity activity = getActivity();

                if (activity != null) {
                    picker.setButton(DialogInterface.BUTTON_NEUTRAL, activity.getString(R.string.clear),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (hasJellyBeanAndAbove()) {
                                        DatePicker datePicker = picker.getDatePicker();
                                        datePicker.requestFocus();
                                        mListener.onDateSet(datePicker, 0, 0, 0);
                                    }
                                    else {
                                        mListener.onDateSet(null, 0, 0, 0);
                                    }
                                }
                            });
                }
            }


            return picker;
        }
    }

    /**
     * Starts from the Calendar returned by DateHelper.getTodayCalendar(). If any field is
     * non-zero, it overwrites year, month and day; for example, month 3 becomes Calendar.MONTH 2
     * (March). If all three are zero, the time is set to 0 instead. When the activity does not
     * implement DatePickerDialogListener, nothing is delivered.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DatePickerDialogListener) {
            Calendar calendar = DateHelper.getTodayCalendar();

            if (year != 0 || monthOfYear != 0 || dayOfMonth !=0) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear -1);           // monthOfYear is 1-based
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
            else {
                calendar.setTimeInMillis(0);
            }
            ((DatePickerDialogListener) activity).onSelectDate(this, calendar);
        }
    }

    private static boolean hasJellyBeanAndAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Returns null from JELLY_BEAN on and mListener below it. It is called from onCreateDialog,
     * after onAttach has set mListener.
     */
    private DatePickerDialog.OnDateSetListener getConstructorListener() {
        DatePickerDialog.OnDateSetListener listener;
        if (hasJellyBeanAndAbove()) {
            listener = null;
        } else {
            listener = mListener;
        }

        return listener;
    }
}
