/*
 * Button that ignores being pressed while its parent View is pressed, so pressing a containing row
 * does not highlight the button as well.
 */
package com.zalvivo.renewal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 부모 View가 눌린 상태일 때는 함께 눌린 상태가 되지 않는 Button.
 */
public class DontPressWithParentButton extends AppCompatButton {

    public DontPressWithParentButton(Context context) {
        super(context);
    }
    public DontPressWithParentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DontPressWithParentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Only requests to press are blocked; releasing always goes through, so the button never
        // stays pressed. The instanceof check skips parents that are not Views.
        if (pressed && getParent() instanceof View && ((View) getParent()).isPressed()) {
            return;
        }
        super.setPressed(pressed);
    }
}
