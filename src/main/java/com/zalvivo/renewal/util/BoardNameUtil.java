package com.zalvivo.renewal.util;

import android.content.Context;

import com.zalvivo.R;
import com.zalvivo.SaybebeApplication;
import com.zalvivo.renewal.data.json.post.Board;
import com.zalvivo.renewal.data.json.post.Category;

import java.util.List;

/**
 * Names of a board, looked up by its key (Board.name) in the community categories that the board
 * list last loaded (SaybebeApplication.categories). The titles follow the board list's own rules:
 * a board's title is its display name ("new_shopping" boards show their screen title), its long
 * name is "category/board", and its log title is "category>board" for static categories and the
 * board's display name otherwise. A key that is not found, or no loaded list, gives the community
 * board name for titles and empty text for keys and log titles.
 */
public class BoardNameUtil {

    private static final String CATEGORY_NEW_SHOPPING = "new_shopping";

    /**
     * Title shown for the board, e.g. "Free talk".
     */
    public static String boardTitle(Context context, String boardKey) {
        Category category = findCategory(boardKey);
        Board board = findBoard(category, boardKey);
        if (board == null) {
            return context.getString(R.string.board_name_community);
        }
        if (CATEGORY_NEW_SHOPPING.equalsIgnoreCase(category.name) && board.screenTitle != null && !board.screenTitle.isEmpty()) {
            return board.screenTitle;
        }
        return board.displayname;
    }

    /**
     * Category and board display names joined with "/", e.g. "Rental/Bidet".
     */
    public static String boardName(Context context, String boardKey) {
        Category category = findCategory(boardKey);
        Board board = findBoard(category, boardKey);
        if (board == null) {
            return context.getString(R.string.board_name_community);
        }
        return String.format("%s/%s", category.displayname, board.displayname);
    }

    /**
     * Key of the category holding the board, e.g. "link" or "rental".
     */
    public static String getCategoryKey(String boardKey) {
        Category category = findCategory(boardKey);
        return (category == null || category.name == null) ? "" : category.name;
    }

    /**
     * Display name of the category holding the board.
     */
    public static String getCategoryName(String boardKey) {
        Category category = findCategory(boardKey);
        return (category == null || category.displayname == null) ? "" : category.displayname;
    }

    /**
     * Title used in the action logs, e.g. "Community>Free talk".
     */
    public static String getFullTitleLog(String boardKey) {
        Category category = findCategory(boardKey);
        Board board = findBoard(category, boardKey);
        if (board == null) {
            return "";
        }
        if (category.type == Category.Type.STATIC) {
            return String.format("%s>%s", category.displayname, board.displayname);
        }
        return board.displayname == null ? "" : board.displayname;
    }

    private static Category findCategory(String boardKey) {
        List<Category> categories = SaybebeApplication.categories;
        if (boardKey == null || categories == null) {
            return null;
        }
        for (Category category : categories) {
            if (findBoard(category, boardKey) != null) {
                return category;
            }
        }
        return null;
    }

    private static Board findBoard(Category category, String boardKey) {
        if (category == null || category.boards == null || boardKey == null) {
            return null;
        }
        for (Board board : category.boards) {
            if (boardKey.equals(board.name)) {
                return board;
            }
        }
        return null;
    }
}
