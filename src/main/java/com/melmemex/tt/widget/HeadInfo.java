/*
 * Computes the square bounds of each member's avatar inside a square group-avatar canvas. The
 * five-argument constructor picks a grid of at most 3×3 from the member count and derives the cell
 * size. getLeft and getTop then place one position in that grid, and getRight and getBottom add
 * the cell size to whatever left and top were last computed. The canvas width, member count,
 * padding, margin, grid size and cell size are static fields, so constructing another instance
 * changes the layout for every existing instance. Compute all positions for one group with the
 * same arguments.
 */
package com.melmemex.tt.widget;

import com.alibaba.fastjson.JSON;

/**
 *
 * 生成群头像所需的
 */
class HeadInfo {
    private float left ;
    private float top  ;
    private float right ;
    private float bottom ;
    public static int WidgetWidth =0;//界面宽度

    public static int ROWS_MAX=0;//行最大数
    public static int COLUMNS_MAX=0;//列最大数
    public static int memberCount=0;
    private int currentRows ;//当前第几行
    private int currentColumn;//第几列
    private int position;//当前位置

    public static float padding;//外边距

    public static float itemMargin;//单个头像间的间隔
    public static float itemWidth;//单个头像的尺寸

    /**
     * Sets only the stored corner. getLeft and getTop still recompute from position and the static
     * layout, and getRight and getBottom use whichever left and top were last stored.
     */
    public HeadInfo(float left, float top) {
        this.left = left;
        this.top = top;
    }

    /**
     * Writes through this to static fields, changing them for all instances. A count of 0 or
     * anything above 9 falls to the 3×3 default.
     */
    public HeadInfo(int memberCount, int position, int widgetWidth, float padding, float itemMargin) {
        this.WidgetWidth=widgetWidth;
        this.position=position;
        this.memberCount=memberCount;
        this.padding=padding;
        this.itemMargin=itemMargin;

        switch (memberCount){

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

        // Removes padding from both sides and a margin on each side of every column, then splits
        // the rest evenly. For width 100, padding 2, margin 1 and 3 members (2 columns): (100 - 4
        // - 4) / 2 = 46.
        itemWidth = (WidgetWidth - padding * 2.0f - (itemMargin * 2.0f) * COLUMNS_MAX) / COLUMNS_MAX;//单个头像的尺寸

    }


    /**
     * Fills rows left to right. The last row is shifted right by half a cell for each empty slot,
     * which centres an incomplete row. With the example above, position 0 gets 2 + 1 = 3. Position
     * 2 sits on the last row with one empty slot, so it gets offset (int)(48 / 2) = 24 and left
     * 27, making the cell span 27 to 73 around the centre at 50. COLUMNS_MAX must already be set
     * by the constructor, or the integer division throws.
     */
    public float getLeft() {
        currentColumn = position % COLUMNS_MAX; //第几列
        currentRows = position / COLUMNS_MAX;//第几行

        if(currentRows<ROWS_MAX-1){

            left = padding + itemMargin + currentColumn * (itemMargin *2.0f+ itemWidth) ;
        }else{//最后一行头像展示处理
            int x_Offset=((COLUMNS_MAX-Math.min(memberCount, ROWS_MAX*COLUMNS_MAX)%COLUMNS_MAX)%COLUMNS_MAX)*(int)((itemMargin *2.0f+itemWidth)/2.0f);
            left = x_Offset + padding + itemMargin + currentColumn * (itemMargin*2.0f + itemWidth) ;
        }

        return left;
    }


    /**
     * Row 0 is placed at the bottom and later rows stack upward. When there are fewer rows than
     * columns, the grid is lifted by half a cell for each missing row so it is centred vertically.
     * In the 3-member example the offset is 0: position 0 gets 100 - 49 = 51, and position 2 gets
     * 100 - (49 + 48) = 3.
     */
    public float getTop() {
        currentColumn = position % COLUMNS_MAX; //第几列
        currentRows = position / COLUMNS_MAX;//第几行
        int y_Offset=(COLUMNS_MAX-ROWS_MAX)*(int)((itemMargin*2.0f +itemWidth)/2.0f);

        top=WidgetWidth-(padding + itemMargin + itemWidth + currentRows * (itemMargin*2.0f + itemWidth))-y_Offset;
        return top;

    }
    /**
     * Valid only after getLeft has run for this position, or after setLeft; setRight has no effect
     * on this result.
     */
    public float getRight() {
        return left + itemWidth;
    }



    /**
     * Valid only after getTop has run for this position, or after setTop; setBottom has no effect
     * on this result.
     */
    public float getBottom()  {
        return top + itemWidth;
    }




    public static float getPadding() {
        return padding;
    }

    public static void setPadding(float padding) {
        HeadInfo.padding = padding;
    }


    public static float getItemMargin() {
        return itemMargin;
    }

    public static void setItemMargin(float itemMargin) {
        HeadInfo.itemMargin = itemMargin;
    }

    public static float getItemWidth() {
        return itemWidth;
    }

    /**
     * Replaces the computed cell size for all instances until the next five-argument construction
     * recomputes it.
     */
    public static void setItemWidth(float itemWidth) {
        HeadInfo.itemWidth = itemWidth;
    }


    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;

    }

    public void setRight(float right) {
        this.right = right;

    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String toString(int position) {
        return JSON.toJSONString(this);
    }

}
