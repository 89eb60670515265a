package com.zalvivo.renewal.setting.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.databinding.AuthNewZipSearchBinding;
import com.zalvivo.databinding.AuthZipSearchEntryBinding;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.common.ZipSearchResult;
import com.zalvivo.renewal.data.json.common.ZipSearchResultList;
import com.zalvivo.renewal.widget.InteractiveScrollView;

/**
 * Searches addresses by a detailed address, ten at a time, with the next page loaded when the list
 * is scrolled to its end. The picked address goes back to the caller as JSON in the "zip" extra,
 * with the "position" extra the caller passed in.
 */
public class NewZipSearchActivity extends BaseActivity implements View.OnClickListener, InteractiveScrollView.OnBottomReachedListener {

	private AuthNewZipSearchBinding mBinding;
	private String mAddress;
	private int mPage = 1;
	private boolean mMore = false;
	private boolean mSearching = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.address);
		mBinding = AuthNewZipSearchBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());

		mBinding.btnSearch.setOnClickListener(this);
		mBinding.etxtSearch.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
				mBinding.btnSearch.performClick();
				return true;
			}
			return false;
		});
		mBinding.isvZip.setOnBottomReachedListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			String address = mBinding.etxtSearch.getText().toString().trim();
			if (isEmptyString(address)) {
				showToastMessage(R.string.address_detail);
				return;
			}
			hideSoftInputWindow(mBinding.etxtSearch);
			mAddress = address;
			mPage = 1;
			search();
		}
	}

	@Override
	public void onBottomReached() {
		if (mMore && !mSearching) {
			mPage++;
			search();
		}
	}

	private void search() {
		mSearching = true;
		new NewZipSearchTask(this, mAddress, mPage).execute();
	}

	void processZipSearchResult(ZipSearchResultList result) {
		mSearching = false;
		if (result == null) {
			if (mPage > 1) {
				mPage--;
			}
			showToastMessage(R.string.network_error);
			return;
		}
		if (!isEmptyString(result.errMsg)) {
			if (mPage > 1) {
				mPage--;
			}
			showToastMessage(result.errMsg);
			return;
		}
		mMore = result.more;
		if (mPage == 1) {
			mBinding.llZipBase.removeAllViews();
		}
		if (result.addressList == null) {
			return;
		}
		LayoutInflater inflater = getLayoutInflater();
		for (ZipSearchResult zip : result.addressList) {
			AuthZipSearchEntryBinding entry = AuthZipSearchEntryBinding.inflate(inflater, mBinding.llZipBase, false);
			entry.txtZip.setText("[" + zip.zip + "] " + zip.address2);
			entry.getRoot().setOnClickListener(v -> {
				Intent data = new Intent();
				data.putExtra("zip", SaybebeApplication.getGson().toJson(zip));
				data.putExtra("position", getIntent().getIntExtra("position", -1));
				setResult(RESULT_OK, data);
				finish();
			});
			mBinding.llZipBase.addView(entry.getRoot());
		}
	}

	@Override
	public String getScreenNameForEventLog() {
		return getClass().getSimpleName();
	}
}
