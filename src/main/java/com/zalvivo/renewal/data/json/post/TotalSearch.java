/*
 * Gathers the results of one search across several content kinds, each with a result list, a title
 * and a more flag.
 */
package com.zalvivo.renewal.data.json.post;

import java.util.ArrayList;

public class TotalSearch {

    public String errMsg = "";
    public boolean moreGoods = false;
    public boolean morePost = false;
    public boolean moreEvent = false;
    public boolean moreInsurance = false;
    public boolean moreRental = false;
    public boolean moreLink = false;
    public String titlePost ;
    public String titleGoods ;
    public String titleEvent ;
    public String titleInsurance ;
    public String titleRental ;
    public String titleLink ;

    /**
     * Every result list starts null, so readers must treat a kind with no assigned list as empty.
     */
    public ArrayList<Post> posts = null;
    public ArrayList<Shopping> goods = null;
    public ArrayList<CEvent> events = null;
    public ArrayList<CEvent> insurances = null;
    public ArrayList<CRental> rentals = null;
    public ArrayList<Link> links = null;

}
