package com.solnedex.workbench.ui.littlec;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.solnedex.workbench.ui.TApplication;

import java.util.regex.Matcher;

/**
 * Emoji in chat texts: shows each known smiley text as its picture, and fills the emoji picker.
 */
public class EmojiManager {

    /** text with every smiley of EmojiParserAll drawn as its picture. */
    public static CharSequence addSmileySpans(CharSequence text) {
        if (text == null) {
            return "";
        }
        Context context = TApplication.getInstance();
        EmojiParserAll parser = EmojiParserAll.getInstance(context);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = parser.mPattern.matcher(text);
        while (matcher.find()) {
            Integer res = parser.mSmileyToRes.get(matcher.group());
            if (res != null) {
                builder.setSpan(new ImageSpan(context, res), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Shows emoji set type (0 unicode emoji, 1 and 2 the bracket sets) in container; a tap
     * inserts the smiley at editText's cursor.
     */
    public static void initEmojiGrid(Context context, View container, final EditText editText, int type) {
        final String[] texts = type == 0 ? EmojiParser.getInstance(context).mSmileyTexts
                : type == 1 ? NewEmojiParser.getInstance(context).mSmileyTexts
                : New1EmojiParser.getInstance(context).mSmileyTexts;
        final EmojiParserAll parser = EmojiParserAll.getInstance(context);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return texts.length;
            }

            @Override
            public Object getItem(int position) {
                return texts[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView == null ? new ImageView(parent.getContext()) : (ImageView) convertView;
                view.setImageResource(parser.mSmileyToRes.get(texts[position]));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int start = Math.max(editText.getSelectionStart(), 0);
                editText.getText().insert(start, addSmileySpans(texts[position]));
            }
        });
        ViewGroup group = (ViewGroup) container;
        group.removeAllViews();
        group.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
