/*
 * Builds one row of a shopping category picker: an "all" entry, a group header, or a pair of
 * category items, chosen by the type string. Only the three constructors that take a type inflate
 * the row; the other two add no children. Tapping an item or the "all" entry puts a category key
 * and display name into a result Intent, sets the application-wide IsCategorySelectFlag, and
 * finishes the hosting ShoppingCategoryActivity with RESULT_OK. Two flags decide whether the
 * bottom dividers and a bottom margin show.
 */
package com.zalvivo.renewal.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.bbs.event.ShoppingCategoryActivity;
import com.zalvivo.renewal.data.json.post.ShoppingCategory;
import com.zalvivo.renewal.util.tracker.AppReport;

public class ShoppingCategoryItemView extends LinearLayout {
	private final Context mContext;
	private ShoppingCategory item_1;
	private ShoppingCategory item_2;
	private String type = "";
	/**
	 * These public flags are read only inside initView, so setting them after construction does
	 * not change the dividers or margin.
	 */
	public boolean isLastGroupFlag = false;
	public boolean isLastItemFlag = false;

	/**
	 * Does not call initView, so nothing is inflated; the AttributeSet constructor behaves the
	 * same way.
	 */
	public ShoppingCategoryItemView(Context context) {
		super(context);
		mContext = context;
	}

	public ShoppingCategoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Leaves both items null; only the "all" type reads no item.
	 */
	public ShoppingCategoryItemView(Context context, String type) {
		super(context);
		mContext = context;

		this.type = type;

		initView();
	}

    /**
     * Sets only item_1, which is enough for a header row, since a header reads just item_1's name.
     */
    public ShoppingCategoryItemView(Context context, ShoppingCategory shoppingcategory, String type) {
        super(context);
        mContext = context;

        item_1 = shoppingcategory;
        this.type = type;

        initView();
    }

    public ShoppingCategoryItemView(Context context, ShoppingCategory item_1, ShoppingCategory item_2, String type, boolean isLastItemFlag, boolean isLastGroupFlag) {
		super(context);

		mContext = context;

		this.item_1 = item_1;
		this.item_2 = item_2;
		this.type = type;
		this.isLastGroupFlag = isLastGroupFlag;
		this.isLastItemFlag = isLastItemFlag;

		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.shopping_category_keyword_item, this, true);

		LinearLayout linearShoppingAll = v.findViewById(R.id.linear_shopping_category_all);
		LinearLayout linearShoppingHeader = v.findViewById(R.id.linear_shopping_category_header);
		TextView txt_shopping_category_header = v.findViewById(R.id.txt_shopping_category_header);
		LinearLayout linearShoppingItem = v.findViewById(R.id.linear_shopping_category_item_base);
		LinearLayout linearShoppingItem_1 = v.findViewById(R.id.linear_shopping_category_item_1);
		// Item taps are wired for every type, but the item section is only visible for the "item"
		// type. A null or empty category key makes the tap do nothing.
		linearShoppingItem_1.setOnClickListener(v1 -> {
            if(item_1.categoryKey == null || item_1.categoryKey.length() <= 0) return;

            // The host Context must be a ShoppingCategoryActivity, since it is cast to one to set
            // the result and finish.
            Intent intent = new Intent();
            intent.putExtra("category_key"  , item_1.categoryKey);
            intent.putExtra("display_name"  , item_1.categoryName);
            SaybebeApplication.IsCategorySelectFlag = true;
            // Logs the resource text followed by the name in brackets, e.g. a category named Toys
            // adds "[Toys]".
            AppReport.logAction(getResources().getString(R.string.google_log_community_7) +  "[" + item_1.categoryName + "]");

            ((ShoppingCategoryActivity)mContext).setResult(Activity.RESULT_OK, intent);
            ((ShoppingCategoryActivity)mContext).finish();
        });
		TextView txt_shopping_category_item_1 = v.findViewById(R.id.txt_shopping_category_item_1);
		LinearLayout linearShoppingItem_2 = v.findViewById(R.id.linear_shopping_category_item_2);
		linearShoppingItem_2.setOnClickListener(v2 -> {
            if(item_2.categoryKey == null || item_2.categoryKey.length() <= 0) return;

            Intent intent = new Intent();
            intent.putExtra("category_key"  , item_2.categoryKey);
            intent.putExtra("display_name"  , item_2.categoryName);
            SaybebeApplication.IsCategorySelectFlag = true;
            AppReport.logAction(getResources().getString(R.string.google_log_community_7) +  "[" + item_2.categoryName + "]");

            ((ShoppingCategoryActivity)mContext).setResult(Activity.RESULT_OK, intent);
            ((ShoppingCategoryActivity)mContext).finish();
        });

		TextView txt_shopping_category_item_2 = v.findViewById(R.id.txt_shopping_category_item_2);
		ImageView iv_shopping_category_item_bottom_div_1 = v.findViewById(R.id.iv_shopping_category_item_bottom_div_1);
		ImageView iv_shopping_category_item_bottom_div_2 = v.findViewById(R.id.iv_shopping_category_item_bottom_div_2);

		// The last item row shows both bottom dividers; other rows hide them.
		if(isLastItemFlag) {
			iv_shopping_category_item_bottom_div_1.setVisibility(VISIBLE);
			iv_shopping_category_item_bottom_div_2.setVisibility(VISIBLE);
		} else {
			iv_shopping_category_item_bottom_div_1.setVisibility(GONE);
			iv_shopping_category_item_bottom_div_2.setVisibility(GONE);
		}
		ImageView iv_shopping_category_bottom_margin = v.findViewById(R.id.iv_shopping_category_bottom_margin);
		// Only the last group gets the bottom margin view.
		if(isLastGroupFlag) {
			iv_shopping_category_bottom_margin.setVisibility(VISIBLE);
		} else {
			iv_shopping_category_bottom_margin.setVisibility(GONE);
		}

		// Each branch makes exactly one of the three sections visible; a type matching none of the
		// strings applies no visibility change at all.
		if ("all".equals(this.type)) {
			linearShoppingAll.setVisibility(LinearLayout.VISIBLE);
			linearShoppingHeader.setVisibility(LinearLayout.GONE);
			linearShoppingItem.setVisibility(LinearLayout.GONE);

			linearShoppingAll.setOnClickListener(v1 -> {
                Intent intent = new Intent();
                // An empty key stands for all products, and here the flag is cleared to false
                // instead of set, unlike the item taps.
                intent.putExtra("category_key"  , "");
                intent.putExtra("display_name"  , getResources().getString(R.string.desc_shopping_total_product));
                SaybebeApplication.IsCategorySelectFlag = false;

                ((ShoppingCategoryActivity)mContext).setResult(Activity.RESULT_OK, intent);
                ((ShoppingCategoryActivity)mContext).finish();
            });

		} else if ("header".equals(this.type)) {
			linearShoppingAll.setVisibility(LinearLayout.GONE);
			linearShoppingHeader.setVisibility(LinearLayout.VISIBLE);
			linearShoppingItem.setVisibility(LinearLayout.GONE);
			txt_shopping_category_header.setText(this.item_1.categoryName);

		} else if ("item".equals(this.type)) {
			linearShoppingAll.setVisibility(LinearLayout.GONE);
			linearShoppingHeader.setVisibility(LinearLayout.GONE);
			linearShoppingItem.setVisibility(LinearLayout.VISIBLE);

			// The item type needs both item_1 and item_2 set, since each name is read here.
			txt_shopping_category_item_1.setText(this.item_1.categoryName);
			txt_shopping_category_item_2.setText(this.item_2.categoryName);
		}
	}
}
