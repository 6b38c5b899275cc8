package com.belrebex.core.widget.gridpasswordview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * A six-digit password field. The listener hears every change, and the password once all six
 * digits are in.
 */
public class GridPasswordView extends AppCompatEditText {

    private static final int LENGTH = 6;

    private OnPasswordChangedListener mListener;

    /** Either pair of names may be implemented: the text so far, and the whole password. */
    public interface OnPasswordChangedListener {
        default void onPasswordChanged(String psw) {
            onTextChanged(psw);
        }

        default void onPasswordComplete(String psw) {
            onInputFinish(psw);
        }

        default void onTextChanged(String psw) {
        }

        default void onInputFinish(String psw) {
        }
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onPasswordChanged(s.toString());
                    if (s.length() == LENGTH) {
                        mListener.onPasswordComplete(s.toString());
                    }
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }
}
