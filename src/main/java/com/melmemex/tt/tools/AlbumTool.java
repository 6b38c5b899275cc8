/*
 * Computes the pixel size of an image grid container from WorkCircleConfig's screen width and
 * density and writes it into a caller's LayoutParams. The setAlbumParameter variants split the
 * screen into ascopy columns after subtracting the outer margins and the per-item margins in dp,
 * and store the per-image and whole-grid widths in IMAGE_WIDTH and ALBUM_WIDTH.
 * getParamsByImageWidth starts instead from a fixed image width and gets columns and rows from
 * getAlbumColumns and getAlbumRows.
 */
package com.melmemex.tt.tools;

import android.view.ViewGroup;

import com.melmemex.tt.WorkCircleConfig;

public class AlbumTool {
    /**
     * Both hold pixels, stay 0 until a setAlbumParameter variant runs, and are overwritten by
     * every such call.
     */
    public static int IMAGE_WIDTH = 0;
    public static int ALBUM_WIDTH = 0;

    public static ViewGroup.LayoutParams setAlbumParameter(int length,int images_layout_margin,int item_margin,int ascopy,ViewGroup.LayoutParams params){
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        // e.g. 1080 px wide, density 3, margin 10, item margin 5, ascopy 3: (10*2 + 5*2*3) = 50 dp
        // = 150 px, so (1080-150)/3 = 310 px per image and 930 px for the album.
        int imageWidth = (int)((WorkCircleConfig.screen_width_px - WorkCircleConfig.screen_density*(images_layout_margin*2 + item_margin*2*ascopy))/ascopy);
        int albumWidth = (int)(WorkCircleConfig.screen_width_px - WorkCircleConfig.screen_density*(images_layout_margin*2 + item_margin*2*ascopy));
        IMAGE_WIDTH = imageWidth;
        ALBUM_WIDTH = albumWidth;
        params.width = ALBUM_WIDTH;

        // Row height is image width plus both item margins in px, times the row count
        // (length-1)/ascopy+1; e.g. 310+30 = 340 and length 7 gives 3 rows, so 1020 px; length 0
        // still gives 1 row because -1/3 truncates to 0.
        params.height = (int)(imageWidth + (float)(item_margin * 2) * WorkCircleConfig.screen_density) * ( (length - 1)/ascopy + 1 );
        return params;
    }

    /**
     * Same width math, but params.width stays MATCH_PARENT and height is left as it was.
     */
    public static ViewGroup.LayoutParams setAlbumParameterNoHeight(int length,int images_layout_margin,int item_margin,int ascopy,ViewGroup.LayoutParams params){
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        int imageWidth = (int)((WorkCircleConfig.screen_width_px - WorkCircleConfig.screen_density*(images_layout_margin*2 + item_margin*2*ascopy))/ascopy);
        int albumWidth = (int)(WorkCircleConfig.screen_width_px - WorkCircleConfig.screen_density*(images_layout_margin*2 + item_margin*2*ascopy));
        IMAGE_WIDTH = imageWidth;
        ALBUM_WIDTH = albumWidth;

        return params;
    }


    /**
     *
     * @param imageWidthDp 图片宽度
     * @param imagePaddingDp 图片间距
     * @param totalWidthDp 容器的总宽度
     * @param size 图片的数量
     * @param params 相册容器的宽高
     * @return 相册容器的宽高
     */
    public static ViewGroup.LayoutParams getParamsByImageWidth(int imageWidthDp,
                                                               int imagePaddingDp,
                                                               int totalWidthDp,
                                                               int size,
                                                               ViewGroup.LayoutParams params) {
        // Precondition: totalWidthDp must be at least one cell (imageWidthDp + 2*imagePaddingDp)
        // wide; otherwise columns is 0 and getAlbumRows throws ArithmeticException. E.g. 100, 5,
        // 360 gives cells of 110 dp and 3 columns, and 7 images give 3 rows.
        int columns = getAlbumColumns(imageWidthDp, imagePaddingDp, totalWidthDp);
        int rows = getAlbumRows(size, columns);

        // Width and height are whole cells only, converted to px; with density 2 the example above
        // gives 2*110*3 = 660 px for both.
        params.width = (int) (WorkCircleConfig.screen_density * (imagePaddingDp * 2 + imageWidthDp) * columns);
        params.height = (int) (WorkCircleConfig.screen_density * (imagePaddingDp * 2 + imageWidthDp) * rows);
        return params;
    }

    /**
     *
     * @param imageWidthDp 图片宽度
     * @param imagePaddingDp 图片间距
     * @param totalWidthDp 容器的总宽度
     * @return 相册容器的列数
     */
    public static int getAlbumColumns(int imageWidthDp, int imagePaddingDp, int totalWidthDp){
        return totalWidthDp / (imagePaddingDp * 2 + imageWidthDp );
    }

    /**
     * Ceiling division: 7 images in 3 columns gives 2 plus 1 for the remainder, so 3 rows; 0
     * images give 0 rows.
     */
    public static int getAlbumRows(int size, int columns) {
        int rows = size / columns;
        if (size % columns != 0) {
            rows = rows + 1;
        }
        return rows;
    }


}
