/*
 * Builds a vertical list of shopping-category rows from the application-wide
 * SaybebeApplication.arrCategorys, which is refreshed from preferences first. The list starts with
 * one "all" row, then a header row per category. Categories with short keys and sub-categories get
 * their sub-categories paired two per row; the other categories get a single item row. An empty or
 * null category list closes the screen at once. The close menu item finishes the activity, and
 * onPause sets a slide-to-bottom exit animation.
 */
package com.zalvivo.renewal.bbs.event;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.BaseActivity;
import com.zalvivo.renewal.data.json.post.ShoppingCategory;
import com.zalvivo.renewal.widget.ShoppingCategoryItemView;

import java.util.ArrayList;

public class ShoppingCategoryActivity extends BaseActivity {

    private Context mContext;

    private LinearLayout linearCategoryBase;
    private ArrayList<ShoppingCategory> arrCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_category_layout);

        setTitle(getResources().getString(R.string.desc_product_category));

        mContext = this;
        initView();
    }

    private void initView(){
        linearCategoryBase = findViewById(R.id.linear_shopping_category_base);
        // Views are cleared first so the list holds only the rows built below.
        linearCategoryBase.removeAllViews();

        // The refresh must run before the static list is read; the loop then works on that shared
        // list directly.
        getArrCategoryFromPreferences();
        arrCategoryList = SaybebeApplication.arrCategorys;

        if(arrCategoryList != null && arrCategoryList.size() > 0) {

            for(int i=0; i<arrCategoryList.size(); i++) {

                // The "all" row is added once, before the first category, and only when the list
                // is non-empty.
                if(i == 0){ // 전체 카테고리 추가
                    ShoppingCategoryItemView categoryHeaderAllView = new ShoppingCategoryItemView(mContext, "all");
                    linearCategoryBase.addView(categoryHeaderAllView);
                }

                // A key of 1 to 3 characters with at least one sub-category takes this paired-row
                // branch. A longer key falls to the else-if and is shown as a single item even if
                // it has sub-categories. Categories with a null or empty key are skipped entirely.
                if (arrCategoryList.get(i).categoryKey != null && arrCategoryList.get(i).categoryKey.length() <= 3 && arrCategoryList.get(i).categoryKey.length() > 0 && arrCategoryList.get(i).subCategories != null && arrCategoryList.get(i).subCategories.size() > 0) { // 서브 카테고리 존재

                    ShoppingCategory mainCategory = arrCategoryList.get(i);
                    String mainName = arrCategoryList.get(i).categoryName;

                    ShoppingCategoryItemView categoryHeaderView = new ShoppingCategoryItemView(mContext, mainCategory, "header");
                    linearCategoryBase.addView(categoryHeaderView);

                    ShoppingCategory subCategory1 = null;
                    ShoppingCategory subCategory2 = null;

                    if(mainCategory.subCategories != null && mainCategory.subCategories.size() > 0) {
                        // One row holds two sub-categories, so rows = ceil(n/2). For example, 5
                        // sub-categories give ceil(2.5) = 3 rows, and the third row has an empty
                        // right slot.
                        int max = (int) Math.ceil(mainCategory.subCategories.size() / 2.0);
                        int index = 0;
                        for (int j = 0; j < max; j++) {

                            if(index < mainCategory.subCategories.size()){
                                subCategory1 = mainCategory.subCategories.get(index);
                                // displayName is written onto the shared sub-category objects as
                                // "main/sub". For example, main "A" and sub "B" give "A/B".
                                subCategory1.displayName = (mainName + "/" + subCategory1.categoryName);
                                index++;
                            }else{
                                // A blank ShoppingCategory fills a missing slot so every row keeps
                                // two entries.
                                subCategory1 = new ShoppingCategory();
                            }

                            if(index < mainCategory.subCategories.size()){
                                subCategory2 = mainCategory.subCategories.get(index);
                                subCategory2.displayName = (mainName + "/" + subCategory2.categoryName);
                                index++;
                            }else{
                                subCategory2 = new ShoppingCategory();
                            }

                            ShoppingCategoryItemView categoryItemView;
                            // Both outer branches pass the same flags: the last row of each
                            // category's group gets true, true and every other row gets false,
                            // false.
                            if(i == arrCategoryList.size()-1){
                                if(j == max-1){
                                    categoryItemView = new ShoppingCategoryItemView(mContext, subCategory1, subCategory2, "item", true, true);
                                }else{
                                    categoryItemView = new ShoppingCategoryItemView(mContext, subCategory1, subCategory2, "item", false, false);
                                }
                            }else{
                                if(j == max-1){
                                    categoryItemView = new ShoppingCategoryItemView(mContext, subCategory1, subCategory2, "item", true, true);
                                }else{
                                    categoryItemView = new ShoppingCategoryItemView(mContext, subCategory1, subCategory2, "item", false, false);
                                }
                            }

                            linearCategoryBase.addView(categoryItemView);
                        }
                    }
                }else if (arrCategoryList.get(i).categoryKey != null && arrCategoryList.get(i).categoryKey.length() > 0) { // 서브 카테고리 없음
                    ShoppingCategory mainCategory = arrCategoryList.get(i);

                    ShoppingCategoryItemView categoryHeaderView = new ShoppingCategoryItemView(mContext, mainCategory, "header");
                    linearCategoryBase.addView(categoryHeaderView);

                    // A category without sub-categories is placed itself in the left slot, with a
                    // blank right slot.
                    ShoppingCategory subCategory1 = mainCategory;
                    ShoppingCategory subCategory2 = new ShoppingCategory();

                    ShoppingCategoryItemView categoryItemView;
                    // Here the second flag is true only for the very last category in the list,
                    // while the first is always true.
                    if(i == arrCategoryList.size()-1){
                        categoryItemView = new ShoppingCategoryItemView(mContext, subCategory1, subCategory2, "item", true, true);
                    }else{
                        categoryItemView = new ShoppingCategoryItemView(mContext, subCategory1, subCategory2, "item", true, false);
                    }

                    linearCategoryBase.addView(categoryItemView);
                }
            }
        }else{
            // With no categories there is nothing to show, so the activity closes without
            // displaying any rows.
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The transition is set in onPause so it applies when the screen leaves, whether by finish
        // or otherwise.
        overridePendingTransition(R.anim.default_not_action, R.anim.slide_out_to_bottom);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.shopping_category_close, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        if(id == R.id.menu_close){
            finish();
        }

        // Every menu item is reported as handled, even ids other than menu_close.
        return true;

    }

    @Override
    public String getScreenNameForEventLog() {
        // The analytics screen name comes from a string resource rather than the class name.
        return getResources().getString(R.string.google_log_community_5);
    }

}
