/*
 * Sets a TextView's text and, when the view stores that text as a Spannable (for example with
 * autoLink), covers the whole text with a span whose draw state turns underlining off.
 */
package com.melmemex.tt.tools;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

/**
 * 去除textview自动识别电话，网页，邮箱等文字后的下划线
 */
public class DelUnderline {

    public static void delUnderline(TextView textView, String text) {
        textView.setText(text);
        NoUnderlineSpan mNoUnderlineSpan = new NoUnderlineSpan();
        if (textView.getText() instanceof Spannable) {
            Spannable s = (Spannable) textView.getText();

            if (s.length() > 0) {

                // INCLUSIVE_EXCLUSIVE also covers text later inserted at the start; empty text
                // gets no span.
                s.setSpan(mNoUnderlineSpan, 0, s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }
    private static class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
