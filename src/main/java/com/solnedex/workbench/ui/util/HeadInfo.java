/*
 * Computes where to place up to nine round member heads in a square widget. The four-argument
 * constructor picks a grid size for the member count and stores it in static fields along with the
 * item width. getHeadInfoList then creates one small HeadInfo per member, holding its left and
 * top. Because the grid values are static, building a new layout changes them for every instance.
 */
package com.solnedex.workbench.ui.util;

import java.util.ArrayList;
import java.util.List;

class HeadInfo {

    private int currentRows;    //记录获取位置的在第几行
    private int currentColumn;  //记录获取位置的在第几列
    /**
     * These statics are overwritten by each call to the four-argument constructor and read by
     * every position calculation.
     */
    public static int WidgetWidth;    //记录最大的宽度
    public static int ROWS_MAX = 0;//记录最大的行数
    public static int COLUMNS_MAX = 0;//记录最大的列数
    //记录实际人数
    public static int memberCount = 0;

    public static float itemWidth;    //记录每一个Item的宽度
    public static float padding;      //记录内部间距
    public static float itemMargin;   //记录外部间距
    private float marginLeft;   //记录每个Item的Left
    private float marginTop;    //记录每个Item的Top

    private List<HeadInfo> headInfoList;

    public HeadInfo(float marginLeft, float marginTop) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
    }

    /**
     * Counts above nine, and zero or negative counts, fall to the default 3×3 grid.
     */
    public HeadInfo(int memberCount, int WidgetWidth, float padding, float itemMargin) {
        headInfoList = new ArrayList<>();
        HeadInfo.WidgetWidth = WidgetWidth;
        HeadInfo.memberCount = memberCount;
        HeadInfo.padding = padding;
        HeadInfo.itemMargin = itemMargin;

        switch (memberCount) {
            case 1:
                ROWS_MAX = 1;
                COLUMNS_MAX = 1;
                break;
            case 2:
                ROWS_MAX = 1;
                COLUMNS_MAX = 2;
                break;
            case 3:
                ROWS_MAX = 2;
                COLUMNS_MAX = 2;
                break;
            case 4:
                ROWS_MAX = 2;
                COLUMNS_MAX = 2;
                break;
            case 5:
                ROWS_MAX = 2;
                COLUMNS_MAX = 3;
                break;
            case 6:
                ROWS_MAX = 2;
                COLUMNS_MAX = 3;
                break;
            case 7:
                ROWS_MAX = 3;
                COLUMNS_MAX = 3;
                break;
            case 8:
                ROWS_MAX = 3;
                COLUMNS_MAX = 3;
                break;
            case 9:
                ROWS_MAX = 3;
                COLUMNS_MAX = 3;
                break;
            default:
                ROWS_MAX = 3;
                COLUMNS_MAX = 3;
                break;
        }

        // Width minus the padding on both sides and two margins per column, split evenly: width
        // 200, padding 10, margin 5 and 2 columns give (200 − 20 − 20) / 2 = 80.
        itemWidth = (WidgetWidth - 2 * HeadInfo.padding - 2 * HeadInfo.itemMargin * COLUMNS_MAX) / COLUMNS_MAX;

    }

    //获取每个头像数据的Left
    public float getItemMarginLeft(int positoin) {
        currentColumn = positoin % COLUMNS_MAX;
        currentRows = positoin / COLUMNS_MAX;
        int x_Offset;
        if (currentRows < ROWS_MAX - 1) {
            marginLeft = padding + itemMargin + (currentColumn * (2 * itemMargin + itemWidth));
        } else {
            // A short last row is shifted right by half a cell for each empty slot. For 3 members
            // in a 2×2 grid with cell 2×5+80 = 90, one slot is empty, so the offset is 45 and the
            // lone item's left is 45+10+5 = 60. It is centred under the two items above it, at 15
            // and 105.
            x_Offset = (COLUMNS_MAX - (memberCount % COLUMNS_MAX)) % COLUMNS_MAX * (int) ((2 * itemMargin + itemWidth) / 2f);
            marginLeft = x_Offset + padding + itemMargin + (currentColumn * (2 * itemMargin + itemWidth));
        }
        return marginLeft;
    }

    //获取每个头像数据的Top
    public float getItemMarginTop(int positoin) {
        currentColumn = positoin % COLUMNS_MAX;
        currentRows = positoin / COLUMNS_MAX;
        // Rows are counted from the bottom: top is the width minus the space up to the item's
        // bottom. With the numbers above, row 0 gets 200 − 95 = 105 and row 1 gets 15. The offset
        // lifts grids with fewer rows than columns by half a cell per missing row.
        int y_Offset = (COLUMNS_MAX - ROWS_MAX) * (int) ((2 * itemMargin + itemWidth) / 2f);
        marginTop = WidgetWidth - (padding + itemMargin + itemWidth + currentRows * (2 * itemMargin + itemWidth)) - y_Offset;
        return marginTop;
    }

    public float getItemWidth() {
        return itemWidth;
    }

    /**
     * Adds to the same list on every call, so calling it twice gives each member twice.
     */
    public List<HeadInfo> getHeadInfoList(){
        for(int i=0;i<memberCount;i++){
            headInfoList.add(new HeadInfo(getItemMarginLeft(i), getItemMarginTop(i)));
        }
        return headInfoList;
    }
}
