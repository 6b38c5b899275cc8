/*
 * Renders one segment of a navigation path through firm, department and contact levels. bind
 * copies a FirmNav's content into the single text view, appending an arrow separator when more
 * segments follow. It also attaches a click listener that hands the segment's content, type and id
 * back to an OnFirmItemClickListener. FirmNav is the value object carrying those four fields, and
 * its equals and hashCode compare content, type and id only.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_firm_nav)
public class ItemFirmNav extends LinearLayout {

    /**
     * Type codes stored in FirmNav.type; the click handler only forwards a segment whose type is
     * one of these three values.
     */
    public static final int TYPE_FIRM = 0;
    public static final int TYPE_FIRM_DEPARTMENT = 1;
    public static final int TYPE_FIRM_CONTACT = 2;

    @ViewById(R.id.i_firm_nav_tv)
    TextView firmNavTv;

    public ItemFirmNav(Context context) {
        super(context);
    }


    /**
     * A null firmNav leaves the view's current text and click listener untouched, so a reused view
     * keeps showing whatever it showed before.
     */
    public void bind(final FirmNav firmNav, final OnFirmItemClickListener itemClickListener) {
        if (firmNav != null) {
            // Example: content "Sales" with hasNext true shows "Sales  >  "; a segment with
            // hasNext false shows its content bare.
            if (firmNav.hasNext) {
                firmNavTv.setText(firmNav.content + "  >  ");
            } else {
                firmNavTv.setText(firmNav.content);
            }

            // The listener captures this firmNav, so clicks report the segment from the latest
            // bind that had a non-null firmNav.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Each case passes the matching constant, so the reported type equals
                        // firmNav's type; any other type value produces no callback.
                        switch (firmNav.getType()) {
                            case ItemFirmNav.TYPE_FIRM:
                                itemClickListener.onFirmItemClick(firmNav.getContent(), ItemFirmNav.TYPE_FIRM, firmNav.getId());
                                break;
                            case ItemFirmNav.TYPE_FIRM_DEPARTMENT:
                                itemClickListener.onFirmItemClick(firmNav.getContent(), ItemFirmNav.TYPE_FIRM_DEPARTMENT, firmNav.getId());
                                break;
                            case ItemFirmNav.TYPE_FIRM_CONTACT:
                                itemClickListener.onFirmItemClick(firmNav.getContent(), ItemFirmNav.TYPE_FIRM_CONTACT, firmNav.getId());
                                break;
                        }
                    }
                }
            });
        }
    }

    public static class FirmNav {
        private String content;
        private int type;
        private long id;
        private boolean hasNext;

        public FirmNav(String content, int type, long id, boolean hasNext) {
            this.content = content;
            this.type = type;
            this.id = id;
            this.hasNext = hasNext;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FirmNav firmNav = (FirmNav) o;

            // hasNext is left out of equality, so two segments that differ only in whether an
            // arrow follows are equal.
            if (type != firmNav.type) return false;
            if (id != firmNav.id) return false;
            return content.equals(firmNav.content);

        }

        @Override
        public int hashCode() {
            // Uses the usual 31-multiplier combination, and the id term folds the long's high 32
            // bits into the low 32 with XOR. For example, id 5 contributes 5, giving 31 * (31 *
            // content.hashCode() + type) + 5.
            int result = content.hashCode();
            result = 31 * result + type;
            result = 31 * result + (int) (id ^ (id >>> 32));
            return result;
        }
    }
}
