/*
 * Lets a RelativeLayout row act as a Checkable list item by forwarding isChecked, setChecked and
 * toggle to one child view. The child's id comes from the layout's CheckableRelativeLayout
 * styleable.
 */
package com.zalvivo.renewal.util.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.zalvivo.R;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
	private int mCheckableId;
	private Checkable mCheckable;

	public CheckableRelativeLayout(Context context) {
		super(context);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableRelativeLayout, 0, 0);
		// Index 0 is the styleable's first attribute. An absent attribute leaves the id at 0.
		mCheckableId = a.getResourceId(0, 0);
		a.recycle();
	}

	private void setCheckableView() {
		// The child is looked up on first use and cached once it is found. While it is missing,
		// isChecked returns false and setChecked and toggle do nothing.
		if (mCheckable == null) {
			mCheckable = findViewById(mCheckableId);
		}
	}

	@Override
	public boolean isChecked() {
		setCheckableView();
		if (mCheckable == null) {
			return false;
		}
		return mCheckable.isChecked();
	}

	@Override
	public void setChecked(boolean checked) {
		setCheckableView();
		if (mCheckable == null) {
			return;
		}

		mCheckable.setChecked(checked);
	}

	@Override
	public void toggle() {
		setCheckableView();
		if (mCheckable == null) {
			return;
		}

		mCheckable.toggle();
	}
}
