/*
 * Static helpers over app resources and views: they format a resource string with arguments, bold
 * a TextView, test any object's string form for emptiness, and build text where only the appended
 * part is colored.
 */
package com.callerix.cloudclassroom_gxygwypx.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.callerix.cloudclassroom_gxygwypx.MyApplication;

public class TextHelper {

    public static String formatString(int resId, Object... args) {
        return String.format(MyApplication.getResString(resId), args);
    }

    /**
     * 标题类文字统一加粗
     */
    public static void styleTextView(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public static boolean isEmpty(Object value) {
        // Only null or an empty toString counts as empty, so an Integer 0 (giving "0") and a
        // single space are both not empty.
        return value == null || TextUtils.isEmpty(value.toString());
    }

    /**
     * 在标题后追加一段指定颜色的文字
     */
    public static CharSequence appendColoredText(String title, String content, int colorRes) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        // The span starts where the title ends. For example, title "Score: " (7 chars) plus
        // content "90" colors chars 7 to 9, and EXCLUSIVE_EXCLUSIVE keeps text inserted later at
        // either edge uncolored.
        int start = builder.length();
        builder.append(content);
        builder.setSpan(new ForegroundColorSpan(MyApplication.getResColor(colorRes)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
