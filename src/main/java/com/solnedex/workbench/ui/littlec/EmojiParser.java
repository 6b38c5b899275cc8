package com.solnedex.workbench.ui.littlec;

import android.content.Context;
import android.content.res.TypedArray;

import com.solnedex.workbench.R;

import java.util.HashMap;

/**
 * The unicode emoji set: each name "prefix_HEX" of R.array.emoji_smiley_texts stands for the
 * character U+HEX, drawn with the drawable at the same place in R.array.emoji_smiley_res.
 */
public class EmojiParser {

    private static EmojiParser sInstance;

    /** The set's texts in picker order. */
    public final String[] mSmileyTexts;
    /** Text to drawable id. */
    public final HashMap<String, Integer> mSmileyToRes = new HashMap<String, Integer>();

    public static synchronized EmojiParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiParser(context);
        }
        return sInstance;
    }

    private EmojiParser(Context context) {
        String[] names = context.getResources().getStringArray(R.array.emoji_smiley_texts);
        mSmileyTexts = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            mSmileyTexts[i] = new String(Character.toChars(
                    Integer.parseInt(names[i].substring(names[i].indexOf('_') + 1), 16)));
        }
        load(context, mSmileyTexts, R.array.emoji_smiley_res, mSmileyToRes);
    }

    /** Maps texts[i] to the i-th drawable of the array resource res. */
    static void load(Context context, String[] texts, int res, HashMap<String, Integer> smileyToRes) {
        TypedArray drawables = context.getResources().obtainTypedArray(res);
        for (int i = 0; i < texts.length; i++) {
            smileyToRes.put(texts[i], drawables.getResourceId(i, 0));
        }
        drawables.recycle();
    }
}
