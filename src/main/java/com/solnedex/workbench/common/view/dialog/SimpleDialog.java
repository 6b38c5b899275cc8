package com.solnedex.workbench.common.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with a message, a content layout, or a single or multiple choice list, built by its
 * Builder and shown through DialogFragment.newInstance(builder).
 */
public class SimpleDialog extends Dialog {

    public SimpleDialog(Context context, int style) {
        super(context, style);
    }

    public static class Builder extends Dialog.Builder {

        private final int mStyleId;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private boolean mTitleLine, mActionLine;
        private boolean mCanceledOnTouchOutside = true;
        private CharSequence mPositive, mNegative;
        private int mPositiveColor;
        private int mContentLayout;
        private CharSequence[] mItems;
        private int mChoiceMode = ListView.CHOICE_MODE_NONE;
        private int[] mSelected = new int[0];
        private ListView mList;

        /** With the context's own dialog theme. */
        public Builder() {
            this(0);
        }

        public Builder(int styleId) {
            mStyleId = styleId;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder message(CharSequence message) {
            mMessage = message;
            return this;
        }

        /** Whether a line separates the title from the content, and the content from the buttons. */
        public Builder line(boolean titleLine, boolean actionLine) {
            mTitleLine = titleLine;
            mActionLine = actionLine;
            return this;
        }

        public Builder cancel(boolean cancelable, boolean canceledOnTouchOutside) {
            this.cancelable = cancelable;
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder positiveAction(CharSequence text) {
            mPositive = text;
            return this;
        }

        /** A colour resource for the positive button's text. */
        public Builder positiveColor(int colorRes) {
            mPositiveColor = colorRes;
            return this;
        }

        public Builder negativeAction(CharSequence text) {
            mNegative = text;
            return this;
        }

        public Builder contentView(int layoutId) {
            mContentLayout = layoutId;
            return this;
        }

        public Builder items(CharSequence[] items, int selectedIndex) {
            mItems = items;
            mChoiceMode = ListView.CHOICE_MODE_SINGLE;
            mSelected = new int[]{selectedIndex};
            return this;
        }

        public Builder multiChoiceItems(CharSequence[] items, int... selectedIndexes) {
            mItems = items;
            mChoiceMode = ListView.CHOICE_MODE_MULTIPLE;
            mSelected = selectedIndexes == null ? new int[0] : selectedIndexes;
            return this;
        }

        /** The chosen item of a single choice list, or null. */
        public CharSequence getSelectedValue() {
            if (mList == null || mList.getCheckedItemPosition() == ListView.INVALID_POSITION) {
                return null;
            }
            return mItems[mList.getCheckedItemPosition()];
        }

        /** The chosen items of a multiple choice list, or null when none is chosen. */
        public CharSequence[] getSelectedValues() {
            if (mList == null) {
                return null;
            }
            List<CharSequence> values = new ArrayList<>();
            for (int i = 0; i < mItems.length; i++) {
                if (mList.isItemChecked(i)) {
                    values.add(mItems[i]);
                }
            }
            return values.isEmpty() ? null : values.toArray(new CharSequence[0]);
        }

        public Dialog build(Context context) {
            SimpleDialog dialog = new SimpleDialog(context, mStyleId);
            dialog.setTitle(mTitle);
            dialog.titleLine.setVisibility(mTitleLine ? View.VISIBLE : View.GONE);
            dialog.actionLine.setVisibility(mActionLine ? View.VISIBLE : View.GONE);
            if (mMessage != null) {
                TextView message = new TextView(context);
                message.setText(mMessage);
                message.setTextSize(16);
                message.setTextColor(0xFF424242);
                dialog.body.addView(message);
            }
            if (mContentLayout != 0) {
                LayoutInflater.from(context).inflate(mContentLayout, dialog.body, true);
            }
            if (mItems != null) {
                mList = new ListView(context);
                mList.setChoiceMode(mChoiceMode);
                int row = mChoiceMode == ListView.CHOICE_MODE_SINGLE
                        ? android.R.layout.simple_list_item_single_choice
                        : android.R.layout.simple_list_item_multiple_choice;
                mList.setAdapter(new ArrayAdapter<>(context, row, mItems));
                for (int i : mSelected) {
                    if (i >= 0 && i < mItems.length) {
                        mList.setItemChecked(i, true);
                    }
                }
                dialog.body.addView(mList);
            }
            show(dialog.positiveButton, mPositive);
            show(dialog.negativeButton, mNegative);
            if (mPositiveColor != 0) {
                dialog.positiveButton.setTextColor(context.getResources().getColor(mPositiveColor));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            onBuildDone(dialog);
            return dialog;
        }

        private static void show(TextView button, CharSequence text) {
            button.setText(text);
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }

        /** Called once the dialog holds its content, before it is shown. */
        protected void onBuildDone(Dialog dialog) {
        }

        public void onPositiveActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }

        public void onNegativeActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }
    }
}
