/*
 * Lazily built singleton that merges several emoji sets into one lookup. It reads smiley texts
 * from resources, converts the leading ones into Unicode characters, and compiles a regex that
 * matches any of the resulting strings literally. Drawable ids come from the merged maps of
 * EmojiParser, NewEmojiParser and New1EmojiParser, so those parsers are created during this
 * constructor. A separate map is filled from the Chinese description array.
 */
package com.solnedex.workbench.ui.littlec;

import android.content.Context;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;

import java.util.HashMap;
import java.util.regex.Pattern;

public class EmojiParserAll {

    /**塞进去表情后表情的匹配模式*/
    public final Pattern mPattern;
    /** Context */
    private final Context mContext;
    public final String[] mSmileyTexts;
    /**
     * Matches mSmileyTexts index by index: entry i is the converted or copied form of
     * mSmileyTexts[i].
     */
    public final String[] mEncodedSmileyTexts;
    /**图片资源ID与文字描述的map集合，包含所有表情集合*/
    public final HashMap<String, Integer> mSmileyToRes;
    private static EmojiParserAll sInstance;
    /**存放表情的文字描述*/
    private String[] mEncodedTextsAll;
    public HashMap<String, String> mSmileyToZh;
    /**
     * Get singleton instance of EmojiParserAll<br>
     * 获得EmojiParserAll 实例
     *
     * @param context Context
     * @return EmojiParserAll instance
     */
    public static EmojiParserAll getInstance(Context context) {
		// Only the first caller's context is kept; the context passed on later calls is ignored.
		if (sInstance == null) {
            sInstance = new EmojiParserAll(context);
        }
        return sInstance;
    }

    public int getSmileyDrawableId(String smiley) {
        // The smiley must be a key in the merged map. An absent key makes get return null, and
        // unboxing that null to int throws NullPointerException.
        return mSmileyToRes.get(smiley);
    }

    public String[] getEncodedSmilyTextArray() {
        return mEncodedSmileyTexts;
    }

    /**
     * Constructor
     *
     * @param context Context
     */
    private EmojiParserAll(Context context) {
        mContext = context;
        mSmileyTexts = mContext.getResources().getStringArray(R.array.emoji_smiley_emo_all);
        mEncodedSmileyTexts = new String[mSmileyTexts.length];
        //下标在emoji_smiley_texts范围内的表情文字进行Unicode编码，其余不变
        final int emojiLength = mSmileyTexts.length;
        for (int i = 0; i < emojiLength; i++) {
            // The length of emoji_smiley_texts decides how many leading entries are converted. If
            // it had 3 entries, indices 0 to 2 would be turned into characters and the rest copied
            // unchanged.
            if (i < mContext.getResources().getStringArray(R.array.emoji_smiley_texts).length) {//Unicode编码
				mEncodedSmileyTexts[i] = convertUnicode(mSmileyTexts[i]);
            } else {//不做编码
				mEncodedSmileyTexts[i] = mSmileyTexts[i];
            }
        }
        mSmileyToRes = buildSmileyToRes();
        mPattern = buildPattern();

        //存放表情的文字描述
        mEncodedTextsAll = mContext.getResources().getStringArray(R.array.emoji_smiley_zh_all);
        mSmileyToZh = buildSmileyToZh();
    }

    private HashMap<String, Integer> buildSmileyToRes() {
    	//合并各表情集合的图片资源ID与文字描述的map集合
		HashMap<String, Integer> emoji1 = EmojiParser.getInstance(TApplication.getInstance()).mSmileyToRes;
    	HashMap<String, Integer> emoji2 = NewEmojiParser.getInstance(TApplication.getInstance()).mSmileyToRes;
    	HashMap<String, Integer> emoji3 = New1EmojiParser.getInstance(TApplication.getInstance()).mSmileyToRes;
    	HashMap<String, Integer> emojiall = new HashMap<String, Integer>();
    	// Later putAll calls overwrite earlier ones, so on a duplicate key New1EmojiParser's id
    	// wins over NewEmojiParser's, which wins over EmojiParser's.
    	emojiall.putAll(emoji1);
    	emojiall.putAll(emoji2);
    	emojiall.putAll(emoji3);
		return emojiall;
	}

	private Pattern buildPattern() {
        // Build a regex that looks like (:-)|:-(|...), but escaping the smilies
        // properly so they will be interpreted literally by the regex matcher.
		StringBuilder patternString = new StringBuilder(mEncodedSmileyTexts.length * 3);
        patternString.append('(');
		for (String s : mEncodedSmileyTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Replace the extra '|' with a ')'
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

	private HashMap<String, String> buildSmileyToZh() {
		HashMap<String, String> smileyToZh = new HashMap<String, String>(mEncodedTextsAll.length);
		for (int i = 0; i < mEncodedTextsAll.length; i++) {
			// Each description is stored as both key and value, so a lookup returns the same
			// string it was given.
			smileyToZh.put(mEncodedTextsAll[i], mEncodedTextsAll[i]);
		}
		return smileyToZh;
	}

    // Turns "prefix_HEX" or "prefix_HEX_HEX" into the matching code point characters
    private static String convertUnicode(String s) {
    	// Everything after the first underscore is taken as hex. For example, "p_41" yields "41",
    	// which becomes the single character A.
    	String mstr = s.substring(s.indexOf("_")+1);
    	String zh = null;
    	// Fewer than 6 hex characters is read as one code point. Longer text is split on
    	// underscores, so "p_0041_0042" gives "AB", and any third part is ignored.
    	if(mstr.length() < 6) {
    		zh = new String(Character.toChars(Integer.parseInt(mstr, 16)));
    	}else {
    		String[] arr = mstr.split("_");
    		char[] c1 = Character.toChars(Integer.parseInt(arr[0], 16));
    		char[] c2 = Character.toChars(Integer.parseInt(arr[1], 16));
    		// Character.toChars returns one or two chars per code point, so the combined array is
    		// sized from both results before copying.
    		char[] c = new char[c1.length + c2.length];
    		for(int i = 0; i < c1.length; i++) {
    			c[i] = c1[i];
    		}
    		for(int i = c1.length; i < c.length; i++) {
    			c[i] = c2[i - c1.length];
    		}
    		zh = new String(c);
    	}
    	return zh;
	}

}
