/*
 * Carries the text and recorded sound of a voice timeline entry; toString gives its Gson JSON
 * form.
 */
package com.zalvivo.renewal.data.json.timeline;

import com.google.gson.Gson;
import com.zalvivo.renewal.data.json.common.Sound;

public class Voice {
    public String text;
    public Sound sound;

    public Voice(String text, Sound sound) {
        this.text = text;
        this.sound = sound;
    }

    public Voice() {
        text = null;
        sound = null;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
