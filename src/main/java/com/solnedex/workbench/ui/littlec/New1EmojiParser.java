package com.solnedex.workbench.ui.littlec;

import android.content.Context;

import com.solnedex.workbench.R;

import java.util.HashMap;

/**
 * The second set of bracket texts ("[玫瑰]"...): R.array.emoji_new1_texts drawn with R.array.emoji_new1_res.
 */
public class New1EmojiParser {

    private static New1EmojiParser sInstance;

    /** The set's texts in picker order. */
    public final String[] mSmileyTexts;
    /** Text to drawable id. */
    public final HashMap<String, Integer> mSmileyToRes = new HashMap<String, Integer>();

    public static synchronized New1EmojiParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new New1EmojiParser(context);
        }
        return sInstance;
    }

    private New1EmojiParser(Context context) {
        mSmileyTexts = context.getResources().getStringArray(R.array.emoji_new1_texts);
        EmojiParser.load(context, mSmileyTexts, R.array.emoji_new1_res, mSmileyToRes);
    }
}
