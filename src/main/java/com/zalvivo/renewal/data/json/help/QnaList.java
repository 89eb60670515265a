/*
 * Holds one page of questions, with a total count kept as a string and a flag telling whether a
 * later page exists.
 */
package com.zalvivo.renewal.data.json.help;

import java.util.ArrayList;
import java.util.List;

public class QnaList {
    
    public String total = "";
    public boolean more = false; // 다음 페이지 있으면 true
    /**
     * Starts as an empty list rather than null, so it can be iterated before anything is set.
     */
    public List<Qna> qnas = new ArrayList<Qna>();
    
    @Override
    public String toString() {
        return "QnaList [total=" + total + ", more=" + more + ", qnas=" + qnas + "]";
    }
}
