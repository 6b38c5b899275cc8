package com.belrebex.core.widget.letter;

import java.util.List;

/**
 * A LetterIndexer that LetterView can jump with: from a letter to its section and row.
 */
public class LetterIndex extends LetterIndexer {

    /** The section of this letter, or -1 when no row has it. */
    public int getSectionForItem(String letter) {
        return mSectionLetters.indexOf(letter);
    }

    public int getPositionForSection(int section) {
        return section >= 0 && section < mSectionPositions.size() ? mSectionPositions.get(section) : -1;
    }

    public List<String> getSections() {
        return mSectionLetters;
    }
}
