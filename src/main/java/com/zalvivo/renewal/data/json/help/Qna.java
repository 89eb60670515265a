/*
 * Represents a question with an optional answer, and also serves as a category choice for a
 * picker. getDefaultCategories builds a fixed list of category entries, and toString supplies each
 * entry's label. isValid tells whether the chosen category number is one of the accepted ones.
 */
package com.zalvivo.renewal.data.json.help;

import android.content.Context;

import com.zalvivo.R;

import java.util.ArrayList;

public class Qna {
    
    public String title;
    public String text;
    public String id;
    public String time;
    public boolean open;
    
    public QnaAnswer qnaAnswer = null;
    
    public int category;
    public String categoryString;
    
    public Qna() {}
    
    public Qna(int cateriody, String categoryString) {
        this.category = cateriody;
        this.categoryString = categoryString;
    }
    
    public static ArrayList<Qna> getDefaultCategories(Context context) {
        ArrayList<Qna> categories = new ArrayList<Qna>();
        // Entry 0 is the prompt label. isValid returns false for it, so a selection left on the
        // prompt counts as no category.
        categories.add(new Qna(0, context.getString(R.string.select_category)));
        // List order is the display order, not numeric order: 3, 6, 2, 4, 5, 1, 9.
        categories.add(new Qna(3, context.getString(R.string.qna_category_3)));
        categories.add(new Qna(6, context.getString(R.string.qna_category_6)));
        categories.add(new Qna(2, context.getString(R.string.qna_category_2)));
        categories.add(new Qna(4, context.getString(R.string.qna_category_4)));
        categories.add(new Qna(5, context.getString(R.string.qna_category_5)));
        categories.add(new Qna(1, context.getString(R.string.qna_category_1)));
        categories.add(new Qna(9, context.getString(R.string.qna_category_9)));
        return categories;
    }

    public static Qna getDefault(Context context, int category) {
        // The label stays empty, so toString on this entry gives an empty string.
        return new Qna(category, "");
    }

    public boolean isValid() {
        // Accepts 1 through 6 and 9. For example, 0 (the prompt), 7, 8 and any negative value all
        // return false.
        return (category > 0 && category <= 6) || (category == 9);
    }
    
    @Override
    public String toString() {
        // Returns the category label so a list of these can be shown directly. It is null for an
        // entry built by the no-argument constructor.
        return categoryString;
    }
}
