/*
 * Lets the user pick one or more phone-book entries and returns them to the caller as
 * PhonebookItems in the result Intent. Intent extras choose the title and the choice mode. In
 * single mode a tap on a row returns that row at once and the OK button is hidden. In multiple
 * mode rows are checked, and OK collects every checked row. Rows come from PhonebookCursorAdapter,
 * and each item is built from the row's "data1" and "display_name" columns. Cancel returns
 * RESULT_CANCELED with no data.
 */
package com.zalvivo.renewal.util.dialog;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zalvivo.R;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;

public class PhonebookChoiceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Extra key under which the result list of PhonebookItems is stored.
     */
    public static final String PHONE = "mobile";


    /**
     * Optional title extra; when absent, the R.string.sms_invite string is used.
     */
    public static final String TITLE = "title";
    /**
     * Boolean extra; it defaults to false, which means single choice.
     */
    public static final String CHOICE_MODE_MULTIPLE = "mode";

    public static final String TAG = PhonebookChoiceActivity.class.getSimpleName();
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
        String title =  getIntent().getStringExtra(TITLE);
        boolean  isMultipleMode = getIntent().getBooleanExtra(CHOICE_MODE_MULTIPLE, false);

        if (title == null) {
            setTitle(R.string.sms_invite);
        }
        else {
            setTitle(title);
        }

        setContentView(R.layout.phonebook_choice);
        mListView= findViewById(android.R.id.list);


        Button btnOK = findViewById(R.id.btn_ok);
        Button btnCancel = findViewById(R.id.btn_cancel);

        PhonebookCursorAdapter adapter = new PhonebookCursorAdapter(this, getSupportLoaderManager());
        mListView.setAdapter(adapter);


        if (isMultipleMode) {
            mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        }
        else {
            mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            mListView.setOnItemClickListener(this);
            btnOK.setVisibility(View.GONE);                             // a single tap selects and returns
        }

        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
            {
                ArrayList<PhonebookItem> result = new ArrayList<PhonebookItem>();

                // Maps list position to checked state. Entries can be false for rows that were
                // unchecked, so each value is tested before the row is used.
                SparseBooleanArray booleanArray = mListView.getCheckedItemPositions();

                if (booleanArray != null && booleanArray.size() > 0) {
                    for (int i =0; i<booleanArray.size(); i++) {

                        if (booleanArray.valueAt(i)) {

                            // The row comes back as a Cursor, and its columns are looked up by
                            // name.
                            Cursor cursor= (Cursor)mListView.getItemAtPosition(booleanArray.keyAt(i));

                            String phone = cursor.getString(cursor.getColumnIndex("data1"));
                            String name = cursor.getString(cursor.getColumnIndex("display_name"));
                            PhonebookItem phonebookItem = new PhonebookItem(name, phone);

                            result.add(phonebookItem);

                        }
                    }
                }

                // With nothing checked, this is still RESULT_OK, but the Intent carries no PHONE
                // extra, because the helper below skips empty lists.
                setResult(RESULT_OK, result);
                finish();


            }
            break;

            case R.id.btn_cancel:
            {
                setResult(RESULT_CANCELED);
                finish();
            }
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single mode builds a one-element list from the tapped row and finishes right away.
        Cursor cursor= (Cursor)mListView.getItemAtPosition(position);
        String phone = cursor.getString(cursor.getColumnIndex("data1"));
        String name = cursor.getString(cursor.getColumnIndex("display_name"));


        PhonebookItem phonebookItem = new PhonebookItem(name, phone);
        ArrayList<PhonebookItem> result = new ArrayList<PhonebookItem>();
        result.add(phonebookItem);

        setResult(RESULT_OK, result);
        finish();
    }


    /**
     * Attaches the list under PHONE only when it is non-empty. A caller can therefore get
     * RESULT_OK without the extra and must handle that.
     */
    public void setResult(int result, ArrayList<PhonebookItem> arr) {

        Intent intent = new Intent();

        if (arr != null && arr.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(PHONE, arr);
            intent.putExtras(bundle);

        }

        setResult(result, intent);
    }

    @Override
    public String getScreenNameForEventLog() {
        return getString(R.string.google_log_choice_phone_number);
    }

    /**
     * Parcelable name and number pair passed back in the result. Its ChoiceDialogItem methods
     * return null and false here.
     */
    public static class PhonebookItem implements ChoiceDialogFragment.ChoiceDialogItem, Parcelable {

        public PhonebookItem() {
            super();
        }

        public PhonebookItem(String name, String phoneNumber) {
            super();

            this.name = name;
            this.phoneNumber = phoneNumber;
        }

        public String name;
        public String phoneNumber;


        @Override
        public String getText(int which) {
            return null;
        }

        @Override
        public boolean isSelected() {
            return false;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, name then number, must match the read order in the private Parcel
            // constructor.
            dest.writeString(name);
            dest.writeString(phoneNumber);

        }

        /**
         * Parcelable needs this CREATOR to rebuild items from the result Intent.
         */
        public static final Creator<PhonebookItem> CREATOR = new Creator<PhonebookItem>() {
            @Override
            public PhonebookItem[] newArray(int size) {
                return new PhonebookItem[size];
            }

            @Override
            public PhonebookItem createFromParcel(Parcel source) {
                return new PhonebookItem(source);
            }
        };


        private PhonebookItem(Parcel source) {
            name = source.readString();
            phoneNumber = source.readString();
        }
    }
}
