package com.solnedex.workbench.ui.littlec;

import android.content.Context;

import com.solnedex.workbench.R;

import java.util.HashMap;

/**
 * The first set of bracket texts ("[微笑]"...): R.array.emoji_new_texts drawn with R.array.emoji_new_res.
 */
public class NewEmojiParser {

    private static NewEmojiParser sInstance;

    /** The set's texts in picker order. */
    public final String[] mSmileyTexts;
    /** Text to drawable id. */
    public final HashMap<String, Integer> mSmileyToRes = new HashMap<String, Integer>();

    public static synchronized NewEmojiParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new NewEmojiParser(context);
        }
        return sInstance;
    }

    private NewEmojiParser(Context context) {
        mSmileyTexts = context.getResources().getStringArray(R.array.emoji_new_texts);
        EmojiParser.load(context, mSmileyTexts, R.array.emoji_new_res, mSmileyToRes);
    }
}
