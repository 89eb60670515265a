/*
 * Shows a list dialog of Parcelable items and reports which ones were picked. A newInstance
 * overload stores the title, the items, a mode flag, a simple flag, a name to bold and a caller
 * bundle in the fragment arguments. onCreateDialog picks one of two layouts, binds a ChoiceAdapter
 * and pre-checks the items that report isSelected. In single choice a row click closes the dialog
 * and reports that one item. In multiple choice the OK button collects the checked rows. Cancel
 * reports BUTTON_NEGATIVE. The listener is the one set by setChoiceDialogListener (for row clicks
 * only), then the target fragment, then the activity.
 */
package com.zalvivo.renewal.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.zalvivo.R;
import com.zalvivo.renewal.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * T must be Parcelable so the list can be stored in the arguments, and a ChoiceDialogItem so rows
 * can get their text and initial check state.
 */
public class ChoiceDialogFragment<T extends Parcelable & ChoiceDialogFragment.ChoiceDialogItem> extends DialogFragment implements 
	AdapterView.OnItemClickListener,
	View.OnClickListener
{
	private static final String TAG = "ChoiceDialogFragment";
	protected static final String ITEMS = "items";
	protected static final String TITLE = "title";
	
	protected static final String MODE = "mode";
	
	protected static final String SIMPLE = "simple";
	protected static final String SELECT_ITEM_NAME = "select_item_name";
	
	protected static final String DATA = "data";
	
	protected Bundle mData;
	protected ListView mListView;

    public static final int BUTTON_POSITIVE = -1;
    public static final int BUTTON_NEGATIVE = -2;
 
    public static <T extends Parcelable & ChoiceDialogItem> ChoiceDialogFragment<T> newInstance(String title,
    		ArrayList<T> items) {
    	return newInstance(title, items, null, false);
    }
    
    
    public static <T extends Parcelable & ChoiceDialogItem> ChoiceDialogFragment<T> newInstance(String title,
    		ArrayList<T> items,
    		Bundle data) {
    	return newInstance(title, items, data, false);
    }
    
    /**
     * MODE=true gives multiple choice with an OK button. The public overloads above pass false, so
     * they always produce single choice.
     */
    private static <T extends Parcelable & ChoiceDialogItem> ChoiceDialogFragment<T> newInstance(String title,
    		ArrayList<T> items,
    		Bundle data,
    		boolean multiple) {
        ChoiceDialogFragment<T> f = new ChoiceDialogFragment<T>();

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putParcelableArrayList(ITEMS, items);
        args.putBoolean(MODE, multiple);
        args.putBundle(DATA, data);

        f.setArguments(args);

        return f;
    }
    
    /**
     * With simple=true the compact layout is used and the row whose text equals Select_item_name
     * is bolded. Pass null or "" to bold nothing.
     */
    public static <T extends Parcelable & ChoiceDialogItem> ChoiceDialogFragment<T> newInstance(String title,
    		ArrayList<T> items,
    		Bundle data,
    		boolean multiple,
    		boolean simple,
    		String Select_item_name) {
        ChoiceDialogFragment<T> f = new ChoiceDialogFragment<T>();

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putParcelableArrayList(ITEMS, items);
        args.putBoolean(MODE, multiple);
        args.putBundle(DATA, data);
        args.putBoolean(SIMPLE, simple);
        args.putString(SELECT_ITEM_NAME, Select_item_name);
        
        f.setArguments(args);

        return f;
    }
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy " + this);
	}
    
    public interface ChoiceDialogListener<T> {
    	public void onSelectChoiceDialog(ChoiceDialogFragment<?> fragment, int which, ArrayList<T> retItems, Bundle data);
    }

    public interface ChoiceDialogItem {
    	public String getText(int index);
    	public boolean isSelected();
    }
    
    /**
     * writeToParcel and the Parcel constructor must use the same field order: name, action,
     * actionIntent, then checked as one byte.
     */
    public static class DefaultChoiceDialogItem implements Parcelable, ChoiceDialogItem {
    	public String name;
    	public String action;
    	public Intent actionIntent;
    	public boolean checked;
    	
		public DefaultChoiceDialogItem(String name) {
			this.name = name;
		}
		public DefaultChoiceDialogItem(String name, String action) {
			this(name);
			this.action = action;
		}
		public DefaultChoiceDialogItem(String name, Intent actionIntent) {
			this(name);
			this.actionIntent = actionIntent;
		}
		
		@Override
		public String getText(int index) {
			return this.name;
		}
		@Override
		public boolean isSelected() {
			return checked;
		}

		@Override
		public int describeContents() {
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeString(action);
			dest.writeParcelable(actionIntent, flags);
			dest.writeByte((byte)(checked?1:0));
			
		}


		public static final Parcelable.Creator<DefaultChoiceDialogItem> CREATOR = new Parcelable.Creator<DefaultChoiceDialogItem>() {

			@Override
			public DefaultChoiceDialogItem[] newArray(int size) {
				return new DefaultChoiceDialogItem[size];
			}

			@Override
			public DefaultChoiceDialogItem createFromParcel(Parcel source) {
				return new DefaultChoiceDialogItem(source);
			}
		};

		private DefaultChoiceDialogItem(Parcel in) {
			this.name = in.readString();
			this.action = in.readString();
			this.actionIntent = in.readParcelable(Intent.class.getClassLoader());
			// Only the byte 1 reads back as checked, and writeToParcel only ever writes 0 or 1.
			this.checked = in.readByte() == 1;
		}
    }
    
    /**
     * With the two-argument constructor isSimple stays false and SelectItemName stays null. Those
     * rows show the radio button and take the normal-typeface branch.
     */
    private class ChoiceAdapter extends ArrayAdapter<T> {
    	Context mContext;
    	boolean isSimple;
    	String SelectItemName;

		public ChoiceAdapter (Context context, List<T> objects) {
			super(context, 0, objects);
			this.mContext = context;
		}
		
		public ChoiceAdapter (Context context, List<T> objects, boolean simple, String Select_item_name) {
			super(context, 0, objects);
			this.mContext = context;
			this.isSimple = simple;
			this.SelectItemName = Select_item_name;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View v = convertView;

			// A recycled convertView already carries its ViewHolder in its tag, so inflation and
			// view lookups happen only for new rows.
			if (v == null) {
				LayoutInflater vi = LayoutInflater.from(mContext);
				v = vi.inflate(R.layout.dialog_choice_entry, null);

				holder = new ViewHolder(v);
				v.setTag(holder);
			}

			T t = getItem(position);
			holder = (ViewHolder)v.getTag();
			
			//Simple Dialog인 경우 Checkbox 없이 텍스트뷰만 있는 레이아웃을 사용한다.
			if (isSimple)
				holder.rdbSelect.setVisibility(View.GONE);
			else 
				holder.rdbSelect.setVisibility(View.VISIBLE);
			
			//선택해야 할 아이템이 지정된 경우 bold 처리
			if ((SelectItemName==null || "".equals(SelectItemName))) {
				holder.txtTitle.setTypeface(null, Typeface.NORMAL);
			} else {
				// Only text index 0 is shown and compared. The comparison is exact and
				// case-sensitive, so "Red" does not match "red".
				String compare = t.getText(0);
				if (compare.equals(SelectItemName)) {
					holder.txtTitle.setTypeface(null, Typeface.BOLD);
					holder.txtTitle.setTextColor(Color.parseColor("#97000000"));
				} else {
					holder.txtTitle.setTypeface(null, Typeface.NORMAL);
					holder.txtTitle.setTextColor(Color.parseColor("#70000000"));
				}
			}
			
			// After the text is set, the row's check state is copied from the ListView. This
			// relies on the dialog_choice_entry root being a CheckableRelativeLayout and parent
			// being a ListView. Without it, recycled rows would keep the check state of the item
			// they showed before.
			holder.txtTitle.setText(t.getText(0));

			((CheckableRelativeLayout)v).setChecked(((ListView)parent).isItemChecked(position));
			return v;
		}

		private class ViewHolder {
			public TextView txtTitle;
			public RadioButton rdbSelect;

			public ViewHolder(View v) {
				txtTitle = v.findViewById(R.id.txt_title);
				rdbSelect = v.findViewById(R.id.radio_select);
			}
		}
    }
    

    
    
    
    
    /**
     * Same as in AlertDialogFragment: outState gets at least one entry before super saves the
     * fragment state, and a failure to add it is only printed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
  	  
  	  //workaround for bug 19917
  	  try {
  		  outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
  	  } catch(Exception e) {
  		  e.printStackTrace();
  	  }
  	  
  	  super.onSaveInstanceState(outState);
    }
    
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	Log.d(TAG, "onCreateDialog "+this+" savedInstanceState="+savedInstanceState);
        // Uses a plain Dialog with this fragment's theme. The two init methods below supply the
        // layout.
        Dialog dialog = new Dialog(getActivity(), getTheme());

        Bundle args = getArguments();
        if (args != null) {
        	boolean mode = args.getBoolean(MODE);
        	
        	//simple dialog
        	boolean isSimple = args.getBoolean(SIMPLE);
        	
        	String title = args.getString(TITLE);
        	
        	//List view 중 선택해야 하는 특정 아이템이 있으면 Bold Tag 적용하기 위함, 만약 없으면 걍 이름을 ""로 줘도 됨
        	String selectName = args.getString(SELECT_ITEM_NAME);
        	
        	ArrayList<T> items = args.getParcelableArrayList(ITEMS);
            mData = args.getBundle(DATA);
            
            // The non-simple adapter gets neither the simple flag nor selectName, so bolding only
            // happens in simple mode.
            if (!isSimple) {
				mListView = initDialogAndGetListView(dialog, title, new ChoiceAdapter(getActivity(), items), mode);
			} else {
				// The simple layout ignores mode and always uses single choice.
				mListView = initDialogAndGetListViewSimple(dialog, title, new ChoiceAdapter(getActivity(), items, isSimple, selectName), mode);
			}
            
           
            // Items are checked by their list index. For example, with items [a, b(selected), c],
            // position 1 is checked and the list scrolls to it. In single choice, if several items
            // report selected, the last one stays checked and is the one scrolled to.
            if (items != null) {
        		int i = 0;
        		for (T item:items) {
        			if (item.isSelected()) {
        				mListView.setItemChecked(i, true);
        				mListView.setSelection(i);
        			}
        			i++;
        		}
            }

            
        }
        
        return dialog;
    }
    
	/**
	 * The full layout has a title, a cancel button and an OK button, and the dialog can be
	 * cancelled with back. In multiple choice, checks pile up until OK is pressed. In single
	 * choice the OK button is hidden and a row click reports right away through onItemClick.
	 */
	protected ListView initDialogAndGetListView(Dialog dialog, String title, ListAdapter adapter, boolean multiple) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_choice);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(true);
		
		TextView tv = dialog.findViewById(R.id.txt_title);
		tv.setText(title);
		
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
		Button okButton = dialog.findViewById(R.id.btn_ok);
		
		ListView lv = dialog.findViewById(R.id.listview);
		lv.setAdapter(adapter);
		
		if (multiple) {
			lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			okButton.setOnClickListener(this);
		} else {
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			lv.setOnItemClickListener(this);
			
			okButton.setVisibility(View.GONE);
		}
		return lv;
	}
	
	/**
	 * The simple layout gets no title and no buttons, so title and multiple are unused here. Every
	 * row click goes straight to onItemClick.
	 */
	protected ListView initDialogAndGetListViewSimple(Dialog dialog, String title, ListAdapter adapter, boolean multiple) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_choice_simple);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(true);
		
		ListView lv = dialog.findViewById(R.id.listview);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv.setOnItemClickListener(this);
			
		lv.setAdapter(adapter);
		
		return lv;
	}
	
	

	
	
	/**
	 * Relies on mListView having been set in onCreateDialog. The cast is unchecked because the
	 * adapter only ever holds T.
	 */
	@SuppressWarnings("unchecked")
	protected T getItemAtPosition(int position) {
		return (T)mListView.getItemAtPosition(position);
	}
	
	@Override
	public void onClick(View v) {
		ArrayList<T> items = null;
		int id = v.getId();
		// Only the OK and cancel buttons are handled. Clicks on any other view are ignored.
		if (id != R.id.btn_ok && id != R.id.btn_cancel) {
			return;
		}
		if (id == R.id.btn_ok)
		{
			// getCheckedItemPositions also keeps positions that were unchecked later, stored with
			// the value false, so valueAt filters them out. For example, checking 0 and 2 and then
			// unchecking 0 gives {0:false, 2:true}, which yields only item 2. An empty array
			// leaves items null rather than an empty list.
			SparseBooleanArray array = mListView.getCheckedItemPositions();
			if (array != null && array.size() > 0) {
				items = new ArrayList<T>();
				
				for (int i = 0; i < array.size(); i++) {
					if (array.valueAt(i)) {
						items.add(getItemAtPosition(array.keyAt(i)));
					}
				}
			}
		}
		{
			// The dialog is dismissed before the listener runs, so the listener can open another
			// dialog without overlapping this one.
			if (getDialog() != null) {
				getDialog().dismiss();
			}
			
				
			ChoiceDialogListener<T> listener = null;
			
			// This path checks only the target fragment and then the activity. It does not read
			// the field set by setChoiceDialogListener, and with no listener the dismissal is all
			// that happens.
			if (getTargetFragment() instanceof ChoiceDialogListener<?>) {
				listener = (ChoiceDialogListener<T>)getTargetFragment();
			} else if (getActivity() instanceof ChoiceDialogListener<?>) {
				listener = (ChoiceDialogListener<T>)getActivity();
			} else {
				return;
			}

			// Cancel always reports BUTTON_NEGATIVE with null items.
			listener.onSelectChoiceDialog(this, id==R.id.btn_ok?BUTTON_POSITIVE:BUTTON_NEGATIVE, items, mData);
		}
	}

	/**
	 * A plain field, not stored in the arguments, so a recreated fragment loses it and falls back
	 * to the target fragment or the activity.
	 */
	private ChoiceDialogListener<T> listener;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This runs for every row click in single-choice and simple mode and closes the dialog
		// before reporting.
		if (getDialog() != null) {
			getDialog().dismiss();
		}
		
			
		ChoiceDialogListener<T> listener = this.listener;
		
		// An explicitly set listener takes priority. If none is set and neither the target
		// fragment nor the activity implements the interface, the click is dropped after
		// dismissal.
		if (this.listener == null) {
			if (getTargetFragment() instanceof ChoiceDialogListener<?>) {
				listener = (ChoiceDialogListener<T>)getTargetFragment();
			} else if (getActivity() instanceof ChoiceDialogListener<?>) {
				listener = (ChoiceDialogListener<T>)getActivity();
			} else {
				return;
			}
		}

		// A single choice is still reported as a one-element list, using the same callback and
		// BUTTON_POSITIVE as OK in multiple mode.
		ArrayList<T> items = new ArrayList<T>();
		items.add(getItemAtPosition(position));
		listener.onSelectChoiceDialog(ChoiceDialogFragment.this, BUTTON_POSITIVE, items, mData);
	}
	
	
	  public void setChoiceDialogListener (
	  ChoiceDialogListener<T> listener) {
	    this.listener = listener;
	  }
}
