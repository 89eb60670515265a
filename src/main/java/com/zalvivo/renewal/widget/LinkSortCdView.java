/*
 * Shows one sort option as a clickable text label and reports taps to a listener that the owner
 * supplies, together with the option and its current selected flag. The view never changes its own
 * selection on a tap; the owner calls setSelectedState to update the flag, the text's selected
 * state and its color, and setIdx to space items after the first.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.renewal.data.json.post.LinkSortCd;

public class LinkSortCdView extends LinearLayout implements OnClickListener {
	private TextView tvLinksortCd;

	private LinkSortCd linkSortCd;

	private LinkSortCdViewClickListener listener;

	/**
	 * Holds the last value given to setSelectedState; it starts false and is only passed out on
	 * click.
	 */
	private boolean bSelected;

	public LinkSortCdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LinkSortCdView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.link_cd_item, this, true);
		tvLinksortCd = v.findViewById(R.id.tv_link_sort_cd);
		tvLinksortCd.setOnClickListener(this);
	}

	/**
	 * Needs a non-null option, since its sortName is read at once; the same object is handed back
	 * on each click.
	 */
	public void setLinkSortCd(LinkSortCd linkSortCd) {
		this.linkSortCd = linkSortCd;
		tvLinksortCd.setText(this.linkSortCd.sortName);
	}

	public LinkSortCdViewClickListener getListener() {
		return listener;
	}

	public void setListener(LinkSortCdViewClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, a tap does nothing. The flag sent is the state before the tap,
		// e.g. false for an unselected item.
		if (listener != null) {
			listener.onClickLinkSortCd(bSelected, linkSortCd);
		}
	}

	public void setSelectedState(boolean flag) {
		bSelected = flag;
		tvLinksortCd.setSelected(flag);
		if (flag) {
			tvLinksortCd.setTextColor(getResources().getColor(R.color.white));
		} else {
			tvLinksortCd.setTextColor(getResources()
					.getColor(R.color.primary_text));
		}
	}

	/**
	 * Index 0 leaves the margin as inflated; any index above 0 gets the link_sort_cd_margin_left
	 * dimension as its left margin.
	 */
	public void setIdx(int idx) {
		if (idx > 0) {
			LinearLayout.LayoutParams viewParams = (LinearLayout.LayoutParams) tvLinksortCd.getLayoutParams();
			viewParams.leftMargin = getResources()
					.getDimensionPixelSize(R.dimen.link_sort_cd_margin_left);
			tvLinksortCd.setLayoutParams(viewParams);
		}
	}

	public interface LinkSortCdViewClickListener {
		public void onClickLinkSortCd(boolean bSelected, LinkSortCd linkSortCd);
	}
}
