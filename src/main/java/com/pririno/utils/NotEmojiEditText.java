package com.pririno.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情符号的输入框。输入（或setText）中的表情字符会被去掉，其余文字照常保留。
 * 调用方用setFilters设置的过滤器（长度、小数位等）会与表情过滤器一起生效。
 */
public class NotEmojiEditText extends EditText {

    public NotEmojiEditText(Context context) {
        super(context);
        setFilters(getFilters());
    }

    public NotEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(getFilters());
    }

    public NotEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(getFilters());
    }

    /**
     * Puts the emoji filter first, ahead of whatever filters the caller passes, so that those
     * (length limits and the like) only see the text that is kept. An emoji filter already present
     * in the given array is dropped, so it is never applied twice.
     */
    @Override
    public void setFilters(InputFilter[] filters) {
        int count = 0;
        for (InputFilter filter : filters) {
            if (!(filter instanceof EmojiFilter)) {
                count++;
            }
        }
        InputFilter[] all = new InputFilter[count + 1];
        all[0] = new EmojiFilter();
        int i = 1;
        for (InputFilter filter : filters) {
            if (!(filter instanceof EmojiFilter)) {
                all[i++] = filter;
            }
        }
        super.setFilters(all);
    }

    /**
     * 表情字符：补充平面字符（大部分emoji，按代理对出现）、杂项技术符号、杂项符号与装饰符号、
     * 杂项符号和箭头区、变体选择符、零宽连接符和几个单独的表情符号。
     */
    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D
                || codePoint == 0x20E3
                || codePoint == 0x3030
                || codePoint == 0x303D
                || codePoint == 0x3297
                || codePoint == 0x3299;
    }

    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                int codePoint = Character.codePointAt(source, i);
                int length = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, Math.min(i + length, end));
                }
                i += length;
            }
            // null keeps the source unchanged; otherwise the text without its emoji is used.
            return kept == null ? null : kept.toString();
        }
    }
}
