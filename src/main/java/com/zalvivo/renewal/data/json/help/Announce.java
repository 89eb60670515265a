/*
 * Holds an announcement's id, title, text and time, and prints itself as JSON through a new Gson
 * instance.
 */
package com.zalvivo.renewal.data.json.help;

import com.google.gson.Gson;

public class Announce {
    
    public String id;
    public String title;
    public String text;
    public String time;
    
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
