/*
 * Holds one content item with an id, title, date range, linkage, search value, tab index, image
 * paths and link targets. Every string starts empty and tab starts at -1, so unset fields are
 * never null after construction. toString serializes the item with the app's shared Gson.
 */
package com.zalvivo.renewal.data.json.timeline;

import com.zalvivo.SaybebeApplication;

public class AdSonoContents {

    public String id= "";
    public String title= "";
    public String type= "";
    public String fromDate= "";
    public String toDate= "";
    public String linkageId= "";
    public String categoryNm= "";
    public String searchValue= "";
    public int tab= -1;
    public String imagePath= "";
    public String profileImagePath = "";
    public String partnerName = "";
    public String linkCategory = "";
    public String linkBoard = "";
    public String errMsg = "";


    @Override
    public String toString() {
        return SaybebeApplication.getGson().toJson(this);
    }

}
