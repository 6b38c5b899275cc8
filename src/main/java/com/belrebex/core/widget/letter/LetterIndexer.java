package com.belrebex.core.widget.letter;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter sections of a sorted list: which rows start a section, and each section's letter.
 */
public class LetterIndexer {

    protected final List<String> mSectionLetters = new ArrayList<>();

    protected final List<Integer> mSectionPositions = new ArrayList<>();

    /** Each row's letter, in list order; a new letter starts a section. */
    protected void setItemLetters(List<String> itemLetters) {
        mSectionLetters.clear();
        mSectionPositions.clear();
        for (int i = 0; i < itemLetters.size(); i++) {
            String letter = itemLetters.get(i);
            if (mSectionLetters.isEmpty() || !mSectionLetters.get(mSectionLetters.size() - 1).equals(letter)) {
                mSectionLetters.add(letter);
                mSectionPositions.add(i);
            }
        }
    }

    /** The section that this row starts, or -1 when the row does not start one. */
    public int getAlphaSession(int position) {
        return mSectionPositions.indexOf(position);
    }

    public String getSessionAlpha(int section) {
        return section >= 0 && section < mSectionLetters.size() ? mSectionLetters.get(section) : "";
    }
}
