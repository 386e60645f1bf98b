/*
 * Binds a keyboard built from the keyboard_idcard XML to the given keyboard view and writes its
 * keys into the given edit text. The constructor installs the keyboard with key previews off and
 * hooks up the action listener. Of the listener's callbacks, only onKey does any work: it inserts
 * the pressed key's character or deletes. showKeyboard, hideKeyboard and isShowKeyboard only set
 * and read the view's visibility.
 */
package com.pririno.view.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.pririno.R;
import com.pririno.utils.NotEmojiEditText;

/**
 * 身份证号键盘：把R.xml.keyboard_idcard（数字、X、删除）装到MyKeyboardView上，
 * 按键输入到绑定的输入框光标处，删除键删掉光标前一个字符。
 */
public class CustomKeyboard {

    private MyKeyboardView keyboardView;
    private EditText editText;

    public CustomKeyboard(Context context, MyKeyboardView keyboardView, NotEmojiEditText editText) {
        this.keyboardView = keyboardView;
        this.editText = editText;
        Keyboard keyboard = new Keyboard(context, R.xml.keyboard_idcard);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        // actionListener is already assigned at this point: field initializers run before the
        // constructor body, even though the field is declared below.
        keyboardView.setOnKeyboardActionListener(actionListener);
    }

    private KeyboardView.OnKeyboardActionListener actionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            // No cursor (a selection of -1) sends input to the end of the text.
            if (start < 0) {
                start = end = editable.length();
            }
            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                // A selected range is deleted as a whole. With a plain cursor only the character
                // before it is deleted, and at position 0 nothing happens. min and max handle
                // selections made right to left.
                if (start != end) {
                    editable.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
            } else {
                // Any other key code is treated as the character to type, cast to char, and
                // replaces any selection.
                editable.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) primaryCode));
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    // 显示键盘
    public void showKeyboard() {
        keyboardView.setVisibility(View.VISIBLE);
    }

    // 隐藏键盘
    public void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }

    // 键盘是否显示
    public boolean isShowKeyboard() {
        return keyboardView.getVisibility() == View.VISIBLE;
    }
}
