package com.solnedex.android.mms.pdu;

import java.util.ArrayList;

/**
 * The parts of a multipart message, in order.
 */
public class PduBody {

    final ArrayList<PduPart> parts = new ArrayList<>();

    public int getPartsNum() {
        return parts.size();
    }

    public PduPart getPart(int index) {
        return parts.get(index);
    }
}
