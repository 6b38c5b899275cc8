package com.melmemex.tt.widget.fresco;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.MultiDraweeHolder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.melmemex.tt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * View that draws several avatars in a grid of at most 3x3 inside a square. Each avatar loads
 * through its own DraweeHolder, and all of them are grouped in one MultiDraweeHolder.
 */
public class MultiFrescoView extends View {
    private List<String> headList = new ArrayList<>();
    /**
     * Density is fixed at 3.0, not read from the display. Field initializers run in declaration
     * order, so density must stay above widgetWidth, which is 46 * 3 = 138 px. The default width
     * and height start at that same 138.
     */
    private float density = 3.0F;
    /**
     * 控件宽度
     */
    private int widgetWidth = (int) (46 * density);

    MultiDraweeHolder<GenericDraweeHierarchy> mMultiDraweeHolder;
    private Drawable placeHolder;
    private Drawable errorImage;

    /**
     * 默认的显示宽度
     */
    private int default_width = widgetWidth;
    private int default_height = widgetWidth;
    private float radius = 4;

    private List<HeadInfo> headInfoList = new ArrayList<>();
    private List<DrawableLoader> drawableLoaderList  = new ArrayList<>();


    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public MultiFrescoView(Context context) {
        super(context);
        init(context, null);
    }

        /**
         * Constructor that is called when inflating a view from XML. This is called
         * when a view is being constructed from an XML file, supplying attributes
         * that were specified in the XML file. This version uses a default style of
         * 0, so the only attribute values applied are those in the Context's Theme
         * and the given AttributeSet.
         * <p>
         * <p>
         * The method onFinishInflate() will be called after all children have been
         * added.
         *
         * @param context The Context the view is running in, through which it can
         *                access the current theme, resources, etc.
         * @param attrs   The attributes of the XML tag that is inflating the view.
         * @see #MultiFrescoView(Context, AttributeSet, int)
         */
        public MultiFrescoView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init(context, attrs);
        }

        /**
         * Perform inflation from XML and apply a class-specific base style from a
         * theme attribute. This constructor of View allows subclasses to use their
         * own base style when they are inflating. For example, a Button class's
         * constructor would call this version of the super class constructor and
         * supply <code>R.attr.buttonStyle</code> for <var>defStyleAttr</var>; this
         * allows the theme's button style to modify all of the base view attributes
         * (in particular its background) as well as the Button class's attributes.
         *
         * @param context      The Context the view is running in, through which it can
         *                     access the current theme, resources, etc.
         * @param attrs        The attributes of the XML tag that is inflating the view.
         * @param defStyleAttr An attribute in the current theme that contains a
         *                     reference to a style resource that supplies default values for
         *                     the view. Can be 0 to not look for defaults.
         * @see #MultiFrescoView(Context, AttributeSet)
         */
        public MultiFrescoView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init(context, attrs);
        }


        /**
         * Perform inflation from XML and apply a class-specific base style from a
         * theme attribute or style resource. This constructor of View allows
         * subclasses to use their own base style when they are inflating.
         * <p>
         * When determining the final value of a particular attribute, there are four inputs that come into play:
         * <ol>
         * <li>Any attribute values in the given AttributeSet.
         * <li>The style resource specified in the AttributeSet (named "style").
         * <li>The default style specified by <var>defStyleAttr</var>.
         * <li>The default style specified by <var>defStyleRes</var>.
         * <li>The base values in this theme.
         * </ol>
         * <p>
         * Each of these inputs is considered in-order, with the first listed
         * taking precedence over the following ones.  In other words, if in the
         * AttributeSet you have supplied <code>&lt;Button * textColor="#ff000000"&gt;</code>
         * , then the button's text will <em>always</em> be black, regardless of
         * what is specified in any of the styles.
         *
         * @param context      The Context the view is running in, through which it can
         *                     access the current theme, resources, etc.
         * @param attrs        The attributes of the XML tag that is inflating the view.
         * @param defStyleAttr An attribute in the current theme that contains a
         *                     reference to a style resource that supplies default values for
         *                     the view. Can be 0 to not look for defaults.
         * @param defStyleRes  A resource identifier of a style resource that
         *                     supplies default values for the view, used only if
         *                     defStyleAttr is 0 or can not be found in the theme. Can be 0
         *                     to not look for defaults.
         * @see #MultiFrescoView(Context, AttributeSet, int)
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public MultiFrescoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            init(context, attrs);
        }

    private void init(Context context, AttributeSet attributeSet) {
        // From the code constructor the attribute set is null, so only theme values apply and the
        // defaults below are used.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.MultiHeadView);

        placeHolder = typedArray.getDrawable(R.styleable.MultiHeadView_placeHolder);
        errorImage = typedArray.getDrawable(R.styleable.MultiHeadView_errorImage);
        default_width = typedArray.getDimensionPixelSize(R.styleable.MultiHeadView_default_width, default_width);
        default_height = typedArray.getDimensionPixelSize(R.styleable.MultiHeadView_default_height, default_height);


        // Falls back to a gray placeholder. Its bounds are the default size until a slot's bounds
        // replace them.
        if (placeHolder == null) {
            placeHolder = new ColorDrawable(Color.GRAY);
        }
        placeHolder.setBounds(0, 0, default_width, default_height);

        if (errorImage == null) {
            errorImage = new ColorDrawable(Color.GRAY);
        }
        errorImage.setBounds(0, 0, default_width, default_height);
        // Recycled only after every value is read; the TypedArray must not be touched afterwards.
        typedArray.recycle();

        initDraweeHolder();
    }

    private void initDraweeHolder() {
        mMultiDraweeHolder =  new MultiDraweeHolder<>();
    }

    /**
     * 设置头像
     * @param headList
     * url
     */
    public void setHeadList( List<String> headList){
        // The list is copied, and a null list throws here. Up to nine urls each get a slot whose
        // member count is the number shown and whose position is its index. Its DrawableLoader
        // starts loading at once.
        this.headList.clear();
        this.headList.addAll(headList);

        initListInfo();
    }

    /**
     * 显示一张图片
     * @param url
     */
    public void setHead(String url){
        // A single url is laid out as a one-member list, so it fills the whole width.
        this.headList.clear();
        this.headList.add(url);

        initListInfo();
    }



    /**
     * No checking is done; the string is parsed as given.
     */
    public Uri pauseUri(String iconUri) {
        return Uri.parse(iconUri);
    }


    /**
     * 计算矩阵信息
     */
    private void initListInfo(){
        headInfoList.clear();
        drawableLoaderList.clear();
        mMultiDraweeHolder.clear();
        int count = Math.min(headList.size(), 9);
        for (int i=0; i < count; i++){
            headInfoList.add(new HeadInfo(count, i, widgetWidth,1,1));
            drawableLoaderList.add(new DrawableLoader(pauseUri(headList.get(i)),headInfoList.get(i)));
        }
    }

    /**
     * Geometry of one avatar slot inside the square widget. Rows are counted from the bottom.
     */
    private final class HeadInfo {
        public int ROWS_MAX = 0;
        public int COLUMNS_MAX = 0;
        public int memberCount = 0;
        private int currentColumn;
        private int currentRows;

        private float left;
        private float top;
        private float right;
        private float bottom;

        /**
         * 控件宽度
         */
        public int WidgetWidth;

        /**
         * 内边距
         */
        public float padding;

        /**
         * 头像间距
         */
        public float itemMargin;

        /**
         * 单一头像的宽度
         */
        public float itemWidth;
        private int position;



        public HeadInfo(float l, float t) {
            this.left = l;
            this.top = t;
        }

        /***
         * @param memberCount 当前控件需要显示的头像个数
         * @param widget_Width 但一控件宽度
         * @param padding 内边距
         * @param itemMargin 头像之间的间距
         */
        public HeadInfo( int memberCount, int position, int widget_Width, float padding, float itemMargin) {
            this.WidgetWidth = widget_Width;
            this.position = position;
            this.memberCount = memberCount;
            this.padding = padding;
            this.itemMargin = itemMargin;
            // Maps member count to a grid. For example, 3 or 4 members use 2x2, and 5 or 6 use 2
            // rows of 3. Nine or more, zero and negative counts all fall to 3x3.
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
            // Every cell has a margin on both sides. With width 138, padding 1, margin 1 and 2
            // columns: (138 - 2 - 4) / 2 = 66. With 3 columns: 130 / 3 ≈ 43.33.
            this.itemWidth = (WidgetWidth - padding * 2 - itemMargin*2*COLUMNS_MAX) / COLUMNS_MAX;
        }

        /**
         * This also stores left, which getRight reads, so it must be called before getRight.
         */
        public float getLeft() {
            currentColumn = position % COLUMNS_MAX;
            currentRows = position / COLUMNS_MAX;
            if (currentRows < ROWS_MAX -1){
                left = padding + itemMargin + currentColumn*(itemMargin*2 + itemWidth);
            }else { // 当是最后一行的时候
                // Centers a short last row by shifting half a cell per empty slot. For example, 5
                // members in 3 columns leave 1 empty, giving an offset of 1 * (int)(45.33 / 2) =
                // 22. The outer % makes a full last row 0.
                int x_Offset = ((COLUMNS_MAX - memberCount % COLUMNS_MAX) % COLUMNS_MAX)* (int)((itemMargin*2 + itemWidth)/2);
                left =x_Offset +  padding + itemMargin + currentColumn*(itemMargin*2 + itemWidth);
            }
            return left;
        }

        /**
         * This stores top, which getBottom reads, so it must be called before getBottom. Row 0
         * sits at the bottom, and y_Offset centers grids with fewer rows than columns. For
         * example, 2 members in 1x2: offset (2-1)*34 = 34, so top = 138 - 68 - 34 = 36 and bottom
         * = 102.
         */
        public float getTop() {
            currentColumn = position % COLUMNS_MAX;
            currentRows = position / COLUMNS_MAX;
            int y_Offset = (COLUMNS_MAX - ROWS_MAX)* (int)((itemMargin*2 + itemWidth)/2);
            top = WidgetWidth - (padding + itemMargin + itemWidth+ currentRows*(itemMargin*2 + itemWidth)) - y_Offset;
            return top;
        }

        public float getRight() {
            return left + itemWidth;
        }

        public float getBottom() {
            return top + itemWidth;
        }

        public float getPadding() {
            return padding;
        }

        public void setPadding(float padding) {
            this.padding = padding;
        }

        public float getItemMargin() {
            return itemMargin;
        }

        public void setItemMargin(float itemMargin) {
            this.itemMargin = itemMargin;
        }

        public float getItemWidth() {
            return itemWidth;
        }

        public void setItemWidth(float itemWidth) {
            this.itemWidth = itemWidth;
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


    @Override
    protected void onDraw (Canvas canvas){
        // The save count is taken first so restoreToCount also unwinds any saves left by the
        // holders' drawing.
        int sc = canvas.getSaveCount();
        canvas.save();
        for (DrawableLoader loader : drawableLoaderList) {
            loader.urlDrawable.draw(canvas);
        }
        canvas.restoreToCount(sc);
        super.onDraw(canvas);
    }


    @Override
    protected boolean verifyDrawable (Drawable who){
        // Drawables are wrapped in URLDrawable, so the inner drawable is checked against the
        // holders. That way their invalidations are accepted by this view.
        if (who instanceof URLDrawable) {
            if (mMultiDraweeHolder.verifyDrawable(((URLDrawable) who).getDrawable())) {
                return true;
            }
        }
        return super.verifyDrawable(who);

    }

    @Override
    public void onDetachedFromWindow () {
        super.onDetachedFromWindow();
        // Detaching releases all the avatar holders together. Temporary detach below does the
        // same.
        this.mMultiDraweeHolder.onDetach();
    }

    @Override
    public void onStartTemporaryDetach () {
        super.onStartTemporaryDetach();
        this.mMultiDraweeHolder.onDetach();
    }

    @Override
    public void onAttachedToWindow () {
        super.onAttachedToWindow();
        this.mMultiDraweeHolder.onAttach();
    }


    @Override
    public void onFinishTemporaryDetach () {
        super.onFinishTemporaryDetach();
        this.mMultiDraweeHolder.onAttach();
    }


    /**
     * Each loader adds a fresh holder to the group and starts loading. The URLDrawable then
     * receives the placeholder, the final image or the error image, always placed in the slot's
     * bounds.
     */
    private final class DrawableLoader {
        private final URLDrawable urlDrawable;

        public  DrawableLoader(Uri uri, final HeadInfo headInfo){

            urlDrawable = new URLDrawable();

            GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
            final DraweeHolder mDraweeHolder = new DraweeHolder<>(mHierarchy);

            mMultiDraweeHolder.add(mDraweeHolder);

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setOldController(mDraweeHolder.getController())
                    .setControllerListener(new ControllerListener<ImageInfo>() {
                        @Override
                        public void onSubmit(String id, Object callerContext) {
                            // The getters run in left, top, right, bottom order, because right and
                            // bottom depend on values stored by left and top.
                            urlDrawable.setBounds((int)headInfo.getLeft(),(int)headInfo.getTop(),(int)headInfo.getRight(),(int)headInfo.getBottom());
                            urlDrawable.setDrawable(placeHolder);
                            postInvalidate();
                        }

                        @Override
                        public void onFinalImageSet(
                                String id,
                                ImageInfo imageInfo,
                                Animatable animatable) {

                            // The hierarchy's top-level drawable is what gets drawn in the slot.
                            // postInvalidate is used because it may be called from any thread.
                            Drawable drawable = mDraweeHolder.getHierarchy().getTopLevelDrawable();

                            drawable.setBounds((int)headInfo.getLeft(),(int)headInfo.getTop(),(int)headInfo.getRight(),(int)headInfo.getBottom());
                            urlDrawable.setBounds((int)headInfo.getLeft(),(int)headInfo.getTop(),(int)headInfo.getRight(),(int)headInfo.getBottom());

                            urlDrawable.setDrawable(drawable);
                            postInvalidate();

                        }

                        @Override
                        public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                            postInvalidate();
                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {

                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            // On failure the slot shows the error image, gray if none was given.
                            urlDrawable.setBounds((int)headInfo.getLeft(),(int)headInfo.getTop(),(int)headInfo.getRight(),(int)headInfo.getBottom());
                            urlDrawable.setDrawable(errorImage);
                            postInvalidate();
                        }

                        @Override
                        public void onRelease(String id) {
                            // On release the slot is emptied, so an old image is no longer drawn.
                            urlDrawable.setDrawable(null);
                            postInvalidate();
                        }
                    })
                    .build();
            mDraweeHolder.setController(controller);
        }

    }

    /**
     * 显示头像的实体类
     */
    private final class URLDrawable extends BitmapDrawable {

        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if(drawable != null) {
                drawable.setBounds(getBounds());
                drawable.draw(canvas);
            }
        }

        /**
         * 设置来之Frecso位图工厂的显示图
         * @param b
         */
        public void setDrawable(Drawable b){
            drawable = b;
        }

        public Drawable getDrawable(){
            return drawable;
        }
    }

}
