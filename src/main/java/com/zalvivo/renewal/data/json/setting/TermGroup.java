package com.zalvivo.renewal.data.json.setting;

import java.util.ArrayList;

/**
 * A titled group of terms. errMsg is set only on a group built to carry a failure.
 */
public class TermGroup {
    public String id;
    public String title;
    public ArrayList<Term> terms;
    public String errMsg;
}
