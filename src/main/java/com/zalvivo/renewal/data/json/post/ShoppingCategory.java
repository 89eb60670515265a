package com.zalvivo.renewal.data.json.post;

import java.util.ArrayList;

/**
 * Forms a tree: each category may hold subCategories of the same type, which stays null unless
 * assigned. isChecked defaults to false.
 */
public class ShoppingCategory {
    public String categoryKey;
    public String categoryName;
    public String displayName;
    public ArrayList<ShoppingCategory> subCategories;
    public boolean isChecked = false;
}
