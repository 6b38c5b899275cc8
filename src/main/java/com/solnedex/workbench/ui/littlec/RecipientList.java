package com.solnedex.workbench.ui.littlec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A recipient list whose equality and hash ignore element order.
 */
public class RecipientList extends ArrayList<RecipientInfo> {
    private static final long serialVersionUID = 5232135553963306327L;

    /**
     * Equal when the sizes match and each list contains every element of the other. Because of
     * duplicates, [a,a,b] equals [a,b,b]. RecipientInfo defines no equals, so elements match by
     * identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof RecipientList)) {
            return false;
        }

        RecipientList other = (RecipientList) obj;
        if (this.size() != other.size()) {
            return false;
        }

        for (RecipientInfo c : this) {
            if (!other.contains(c)) {
                return false;
            }
        }
        for (RecipientInfo c : other) {
            if (!this.contains(c)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Summing the hashes of distinct elements keeps the hash order- and duplicate-independent,
        // consistent with equals. Null elements add 0.
        int hashCode = 0;
        for (Iterator<RecipientInfo> i = new HashSet<RecipientInfo>(this).iterator(); i.hasNext(); ) {
            RecipientInfo obj = i.next();
            hashCode += obj == null ? 0 : obj.hashCode();
        }

        return hashCode;
    }

    // get the format name string for the recipient list. if there only is one, return
    // the only contact's name, otherwise return the concatenated string of the contacts
    // in the list. ex. Tom, Bob, Alisa
    public String getDisplayName() {
        // An empty list gives "unknown". Several entries give names joined as "Tom, Bob".
        String name = "unknown";
        if (this.size() == 1) {
            name = this.get(0).getName();
        } else {
            StringBuffer sb = new StringBuffer();
            for (RecipientInfo ci : this) {
                sb.append(ci.getName());
                sb.append(", ");
            }

            // Strips the trailing ", " that the loop appends.
            if (sb.length() >= 2) {
                name = sb.substring(0, sb.length() - 2);
            }
        }
        return name;
    }

    /**
     * Throws on an empty list.
     */
    public String getGroupUri() {
        return this.get(0).getGroupUri();
    }
}
