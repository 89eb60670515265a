// Stand-in for the old Kakao SDK's LoginButton view (not served by the registry): only a view type
// in KakaoLoginActivityBinding, which nothing inflates; it shows nothing of its own.
package com.kakao.usermgmt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LoginButton extends FrameLayout {

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
