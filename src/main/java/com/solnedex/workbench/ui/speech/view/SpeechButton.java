/*
 * An ImageView that opens GiftActivity when tapped. Each of the three standard view constructors,
 * used for code and XML inflation, installs the same click listener. The listener starts the
 * activity from the context the view was built with, not from the one that is current at click
 * time.
 */
package com.solnedex.workbench.ui.speech.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.solnedex.workbench.ui.GiftActivity;

/**
 * 语音按钮
 */
public class SpeechButton extends ImageView{
    public SpeechButton(final Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GiftActivity.class));
            }
        });
    }

    public SpeechButton( final Context context,  AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GiftActivity.class));
            }
        });
    }

    public SpeechButton(final Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GiftActivity.class));
            }
        });
    }
}
