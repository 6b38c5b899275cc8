package com.belrebex.core.widget.tagview;

/**
 * An item that TagView shows as a selectable tag.
 */
public interface TagItem {

    String getName();
}
