package com.belrebex.component.aace.model;

/** Out-parameter of a paged protocol call: where the next segment starts, -1 when none is left. */
public class SegmentHolder {
    public long value;

    public SegmentHolder() {
    }

    public SegmentHolder(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
