/*
 * Combines error fields, a terms URL, a question list, and three region lists exposed through
 * getters and setters.
 */
package com.zalvivo.renewal.data.json.post;

import java.util.ArrayList;
import java.util.List;

public class VariableCEvent {
    public String errCode = "";
    public String errMsg = "";
    public String terms_url = "";

    /**
     * The three region lists start null, and the setters store the given list itself rather than a
     * copy.
     */
    private List<Region> sido;
    private List<Region> sigungu;
    private List<Region> dong;
    
    public ArrayList<VariableQuestions> questions ;

    public List<Region> getSido() {
        return sido;
    }

    public void setSido(List<Region> sido) {
        this.sido = sido;
    }

    public List<Region> getSigungu() {
        return sigungu;
    }

    public void setSigungu(List<Region> sigungu) {
        this.sigungu = sigungu;
    }

    public List<Region> getDong() {
        return dong;
    }

    public void setDong(List<Region> dong) {
        this.dong = dong;
    }

}
