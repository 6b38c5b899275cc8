package com.belrebex.component.utils.pinyin;

/** One character of a name with its pinyin (the character itself when it has none). */
public class PinyinUnit {
    public final char character;
    public final String pinyin;

    public PinyinUnit(char character, String pinyin) {
        this.character = character;
        this.pinyin = pinyin;
    }
}
