/*
 * A LinearLayout that inflates post_query_actionview into itself and exposes the SearchView inside
 * it. Its close listener only logs and returns false, so the SearchView still applies its default
 * close behaviour.
 */
package com.zalvivo.renewal.bbs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import com.zalvivo.R;
import com.zalvivo.renewal.util.log.Log;

class QuerySearchView extends LinearLayout {
	private static final String TAG = "QuerySearchView";
	
	private final SearchView mSearchView;

	public QuerySearchView(Context context) {
		// Delegates with null attributes, for creating the view from code.
		this(context, null);
	}
	
	public QuerySearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.post_query_actionview, this, true);
		
		mSearchView = findViewById(R.id.search_view);
		mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
			
			@Override
			public boolean onClose() {
				Log.d(TAG, "onClose");
				return false;
			}
		});
		
	}
	
	public SearchView getSearchView() {
		return mSearchView;
	}
}
