/*
 * Builds and shows a dialog that lists strings, using a dialog layout and a row layout read from
 * the dialogListStyle theme attribute. The Builder collects the items, listener, position and
 * title, and show() calls create() to inflate the layout, bind the rows and set the title. Tapping
 * a row reports the dialog, the stored position and the tapped row index to the listener, then
 * dismisses the dialog. The position is passed back unchanged, so the caller can tell which entry
 * opened the popup.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.action;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrebex.uban.R;

public class PopupListDialog extends Dialog {

    /**
     * Private, so dialogs are made only through Builder.create().
     */
    private PopupListDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context mContext;

        private int mLayoutResId;

        private int mItemLayoutResId;

        private String[] mItemsData;

        private IActionListener mActionListener;

        /**
         * Stays 0 unless setPosition is called; it is only handed back to the listener.
         */
        private int mPosition;

        private String mTitle;

        public Builder(Context context) {
            mContext = context;
            // The first and second attributes of listDialogTheme give the dialog layout and the
            // row layout, each falling back to 0 when unset; the TypedArray must not be read after
            // recycle().
            TypedArray typedArray = mContext.obtainStyledAttributes(null, R.styleable.listDialogTheme, com.belrebex.base.R.attr.dialogListStyle, 0);
            mLayoutResId = typedArray.getResourceId(0, 0);
            mItemLayoutResId = typedArray.getResourceId(1, 0);
            typedArray.recycle();
        }

        public Builder setItems(String[] itemsData) {
            mItemsData = itemsData;
            return this;
        }

        public Builder setActionListener(IActionListener actionListener) {
            mActionListener = actionListener;
            return this;
        }

        public Builder setPosition(int position) {
            mPosition = position;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public void show() {
            PopupListDialog dialog = create();
            dialog.show();
        }

        private PopupListDialog create() {
            final PopupListDialog dialog = new PopupListDialog(mContext);
            // The no-title feature must be requested before any content view is added, so this
            // call comes before addContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View dlgView = View.inflate(mContext, mLayoutResId, null);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.addContentView(dlgView, lp);

            // The list view and title view are both optional; if the layout has no list view, no
            // rows or click handling are set up.
            ListView listView = (ListView) dlgView.findViewById(com.belrebex.base.R.id.contacts_dialog_list_view);
            if (listView != null) {
                // Each string goes into the TextView with this id inside every inflated row.
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(mContext, mItemLayoutResId, com.belrebex.base.R.id.contacts_dialog_list_item_tv, mItemsData);
                listView.setAdapter(arrayAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                        // which is the index into mItemsData; the listener runs before the dialog
                        // is dismissed.
                        mActionListener.onPopUpDialogItemSelected(dialog, mPosition, which);
                        dialog.dismiss();
                    }
                });
            }
            // With no title set, the layout's own title text is left as it is.
            if (mTitle != null) {
                TextView textView = (TextView) dlgView.findViewById(com.belrebex.base.R.id.contacts_dialog_title_tv);
                if (textView != null) {
                    textView.setText(mTitle);
                }
            }
            return dialog;
        }

    }
}
