/*
 * Keeps a text box capped at 1000 characters, shows how many remain and passes the whole text to a
 * DingContentCallBack. A text watcher recounts and sends the text on every edit, and a focus
 * listener sends it again when the box loses focus. Nothing is sent while no callback is set, so
 * setDingContentCallBack must be called before typing starts for that text to reach the receiver.
 */
package com.solnedex.workbench.ui.xxbd.fragment;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.f_ding_text)
public class TextFragment extends Fragment {

    /**
     * Used by both the length filter and the remaining-count math, so the counter reaches 0 at the
     * point where the filter blocks further typing.
     */
    private static final int MAX_INPUT_COUNT = 1000;
    @ViewById(R.id.ding_text_content)
    EditText ding_text_content;
    @ViewById(R.id.f_ding_text_rest_count)
    TextView f_ding_text_rest_count;
    @ViewById(R.id.ding_text_layout)
    LinearLayout ding_text_layout;
    private int restCount = 0;

    private DingContentCallBack dingContentCallBack;

    public DingContentCallBack getDingContentCallBack() {
        return dingContentCallBack;
    }

    public void setDingContentCallBack(DingContentCallBack dingContentCallBack) {
        this.dingContentCallBack = dingContentCallBack;
    }

    @AfterViews
    public void afterView() {
        //EditText的值改变监听器

        f_ding_text_rest_count.setText("1000");
        ding_text_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 995 characters give 1000 - 995 = 5, which is 10 or less, so the counter
                // turns red. 989 characters give 11, which keeps the link color.
                restCount = MAX_INPUT_COUNT - s.length();
                if (restCount <= 10) {
                    f_ding_text_rest_count.setTextColor(getResources().getColor(R.color.common_red));
                } else {
                    f_ding_text_rest_count.setTextColor(getResources().getColor(R.color.colorLink));
                }
                f_ding_text_rest_count.setText(restCount + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (dingContentCallBack != null) {
                    // Sends the full text, not just the change, so the receiver always holds the
                    // whole current content.
                    dingContentCallBack.setContent(s.toString());
                }
            }
        });

        ding_text_content.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(MAX_INPUT_COUNT)
        });

        ding_text_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Text also reaches the callback when the field loses focus. Edits made while
                // focused are reported by the text watcher.
                if (!hasFocus && dingContentCallBack != null && ding_text_content != null) {
                    dingContentCallBack.setContent(ding_text_content.getText().toString());
                }
            }
        });
    }

    /**
     * Does nothing unless both the view and the callback exist. The setText("") also runs the text
     * watcher, so the receiver gets an empty string twice.
     */
    public void resetContent() {
        if (ding_text_content != null && dingContentCallBack != null) {
            ding_text_content.setText("");
            dingContentCallBack.setContent("");
        }
    }
}
