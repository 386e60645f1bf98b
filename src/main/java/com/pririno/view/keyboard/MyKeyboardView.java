/*
 * A KeyboardView subclass with only the two attribute-set constructors, so it is meant to be
 * declared in layout XML. CustomKeyboard supplies its keyboard and listener.
 */
package com.pririno.view.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * 登录页的数字键盘视图，放在布局里，由CustomKeyboard绑定键盘和输入框。
 */
public class MyKeyboardView extends KeyboardView {

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
