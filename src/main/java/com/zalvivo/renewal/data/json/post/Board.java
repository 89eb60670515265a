/*
 * Describes a board: its identity, display text, sort type, image and colour settings, and flags.
 * Equality and hashing look only at name, so two boards with the same name match in sets, maps and
 * list lookups whatever their other fields hold. toString returns displayname, so a list of boards
 * can be shown directly. The copy constructor copies each field one by one; string references are
 * shared, not duplicated.
 */
package com.zalvivo.renewal.data.json.post;

public class Board {
    
    public static final String BBS_NEW_URI = "saybebe:///bbs?sort=new";
    
    public String id;
    public String name;
    public String displayname;
    public String categoryDisplayName; // 배너노출되는 카테고리용
    public int writeCd;
    public String comment;
    public String uri;
    public String searchValue;
    public String sortType; //all, new, pending, rental, pending_rental, banner, event, all_new
    public boolean checkBarcode = false;
    public String imagePath;// 핫 게시판 이미지 url
    public int imageTypeCd = -1;// 핫 게시판 이미지 type
    public boolean showNewIcon = false;
    public String textColor;
    public String screenTitle;
    
    public Board() {}

    /**
     * Copies every field declared above. A null argument throws NullPointerException on the first
     * read.
     */
    public Board(Board board) {
        this.id = board.id;
        this.name = board.name;
        this.displayname = board.displayname;
        this.categoryDisplayName = board.categoryDisplayName;
        this.comment = board.comment;
        this.uri = board.uri;
        this.searchValue = board.searchValue;
        this.sortType = board.sortType;
        this.checkBarcode = board.checkBarcode;
        this.imagePath = board.imagePath;
        this.imageTypeCd = board.imageTypeCd;
        this.writeCd = board.writeCd;
        this.textColor = board.textColor;
        this.screenTitle = board.screenTitle;
        this.showNewIcon = board.showNewIcon;
    }

    public Board(String name) {
        this.name = name;
    }

    public Board(String name, String displayname) {
        this.name = name;
        this.displayname = displayname;
    }

    @Override
    public String toString() {
        return displayname;
    }
    
    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof Board))            
            return false;
        Board board = (Board) o;
        boolean nameEquals;
        // Two null names count as equal. A null name on only one side counts as unequal, since the
        // equals call on a non-null name returns false for a null argument.
        if(name == null)
            nameEquals = name == board.name;
        else
            nameEquals = name.equals(board.name);
        return nameEquals;
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal boards always hash alike. A null name
        // contributes 0, giving 31 * 17 + 0 = 527.
        int result = 17;
        result = 31 * result + (name == null ? 0 : name.hashCode());
        return result;
    }

}
