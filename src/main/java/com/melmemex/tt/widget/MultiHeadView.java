/*
 * Draws up to nine avatar images, loaded through Fresco, inside one view, each image in its own
 * rectangle. setHeads or setHead turns each URL into bounds and then calls getDrawable.
 * getDrawable picks a URI, builds a rounded DraweeHolder, and adds it to mMultiDraweeHolder.
 * onDraw then paints those holders before the base view draws. The load callbacks share the
 * position and size counters, so only one postInvalidate is posted per set. Attach and detach
 * events are passed on to every holder, so their controllers follow the view's lifecycle.
 */
package com.melmemex.tt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.MultiDraweeHolder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;
import com.melmemex.tt.widget.fresco.FrescoImageView;

import java.util.ArrayList;
import java.util.List;

public class MultiHeadView extends FrescoImageView {
    /**
     * Holds one DraweeHolder per head, in the order getDrawable added them. That order is the draw
     * order in onDraw.
     */
    MultiDraweeHolder<GenericDraweeHierarchy> mMultiDraweeHolder;
    private List<String> headList = new ArrayList<>();//群头像集合
    /**
     * The value 3 is used only by the field initializers below, so widgetWidth starts at 46 * 3 =
     * 138 px. init later replaces density with the configured screen density, but widgetWidth
     * keeps 138 until setHead recomputes it.
     */
    private float density = 3;
    private int widgetWidth = (int) (46 * density);
    private int default_width = widgetWidth;
    private int default_height = widgetWidth;
    /**
     * Corner radius before scaling; getDrawable multiplies it by density, so density 3 gives 12 px
     * corners.
     */
    private float radius = 4;
    /**
     * Number of heads in the current set: capped at nine by setHeads and one for setHead. The load
     * callbacks compare position against it to detect the last completion.
     */
    private int size = 0;
    /**
     * Count of finished loads (success or failure) for the current set; setHeads and setHead reset
     * it to 0 before starting any load.
     */
    private int position = 0;
    private Drawable placeHolder;
    private Drawable errorImage;
    /**
     * 记录有多少个控件
     */
    private static int staticPosition = 0;
    private int outerPosition = 0;
    /**
     * 是否加载完成
     */
    private boolean isLoaded = false;
    /**
     * Parallel to headList: entry i supplies the int bounds used for head i.
     */
    private List<HeadInfo> headInfoList = new ArrayList<>();

    public MultiHeadView(Context context) {
        super(context);
        init(context, null);
    }

    public MultiHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultiHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads the placeholder, error image and default size from the view's attributes, falling back
     * to gray drawables and 138 px. It bounds both drawables to the default size before the
     * TypedArray is recycled.
     */
    private void init(Context context, AttributeSet attrs) {
        staticPosition++;
        density = WorkCircleConfig.screen_density;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiHeadView);
        placeHolder = typedArray.getDrawable(R.styleable.MultiHeadView_placeHolder);
        errorImage = typedArray.getDrawable(R.styleable.MultiHeadView_errorImage);
        default_width = typedArray.getDimensionPixelSize(R.styleable.MultiHeadView_default_width, default_width);
        default_height = typedArray.getDimensionPixelSize(R.styleable.MultiHeadView_default_height, default_height);
        if (placeHolder == null) {
            placeHolder = new ColorDrawable(Color.GRAY);
        }
        placeHolder.setBounds(0, 0, default_width, default_height);
        if (errorImage == null) {
            errorImage = new ColorDrawable(Color.GRAY);
        }
        errorImage.setBounds(0, 0, default_width, default_height);
        typedArray.recycle();
        initDraweeHolder();
    }

    private void initDraweeHolder() {
        mMultiDraweeHolder = new MultiDraweeHolder<>();
    }

    /**
     * The list must not be null, because addAll dereferences it. An empty list creates no holders,
     * so no callback ever posts a redraw.
     */
    public void setHeads(List<String> headList) {
        this.position = 0;

        // Old holders are removed so onDraw shows only the current set and the holder indices line
        // up with headInfoList.
        if (mMultiDraweeHolder.size() > 0) {
            mMultiDraweeHolder.clear();
        }
        if (this.headList == null) {
            this.headList = new ArrayList<>();
        }
        this.headList.clear();
        this.headList.addAll(headList);
        headInfoList.clear();
        // At most nine heads fit the 3x3 grid; more would be drawn above the view.
        size = Math.min(headList.size(), 9);
        for (int i = 0; i < size; i++) {
            // HeadInfo receives the head count, the head index and widgetWidth; its left, top,
            // right and bottom, truncated to int, become the bounds passed to getDrawable.
            HeadInfo headInfo = new HeadInfo(size, i, widgetWidth, 1f, 1f);
            headInfoList.add(headInfo);
            getDrawable(this.headList.get(i), (int) headInfoList.get(i).getLeft(), (int) headInfoList.get(i).getTop(), (int) headInfoList.get(i).getRight(), (int) headInfoList.get(i).getBottom());
        }
    }

    /**
     * Shows a single head at width * density px; for example, width 40 at density 3 gives 120. The
     * new widgetWidth also applies to later setHeads calls.
     */
    public void setHead(String headUrl, int width) {
        this.position = 0;

        if (mMultiDraweeHolder.size() > 0) {
            mMultiDraweeHolder.clear();
        }
        widgetWidth = (int) (width * density);
        default_width = widgetWidth;
        default_height = widgetWidth;
        if (headList == null) {
            headList = new ArrayList<>();
        }
        headList.clear();
        headList.add(headUrl);
        headInfoList.clear();
        size = headList.size();
        for (int i = 0; i < headList.size(); i++) {
            HeadInfo headInfo = new HeadInfo(headList.size(), i, widgetWidth, 1f, 1f);
            headInfoList.add(headInfo);
            getDrawable(headList.get(i), (int) headInfoList.get(i).getLeft(), (int) headInfoList.get(i).getTop(), (int) headInfoList.get(i).getRight(), (int) headInfoList.get(i).getBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is saved and restored to its original count, so drawing the holders leaves no
        // canvas state behind for super.onDraw.
        int saveCount = canvas.getSaveCount();
        canvas.save();
        // Holder drawables carry their own bounds from getDrawable, so they are drawn without
        // translating the canvas; super.onDraw then paints on top of them.
        for (int index = 0; index < mMultiDraweeHolder.size(); index++) {
            Drawable drawable = mMultiDraweeHolder.get(index).getTopLevelDrawable();
            if (drawable != null) {
                drawable.draw(canvas);
                Log.e("onDraw", "onDraw    mMultiDraweeHolder    position      " + index + "  size  " + mMultiDraweeHolder.size());
            } else {
                Log.e("onDraw", "onDraw    drawable == null " + mMultiDraweeHolder.size());
            }
        }
        canvas.restoreToCount(saveCount);
        super.onDraw(canvas);
    }


    public Drawable getDrawable(String source, int left, int top, int right, int bottom) {
        Uri uri = null;
        if (source != null && (source.contains("http://") || source.contains("https://"))) {
            uri = Uri.parse(source);
        } else {
            if (source == null) {
                uri = Uri.parse("res://" + this.getContext().getPackageName() + "/" + R.mipmap.avatar);
            } else {
                // The parity of hashCode fixes the default avatar for each string. For example,
                // "abc".hashCode() is 96354, which is even, so the string gets defaultavatar_1
                // every time.
                int uid_int_hash = source.hashCode();
                // hashCode may be negative, so take the absolute remainder
                int model = Math.abs(uid_int_hash % 2);

                if (model == 0) {
                    uri = Uri.parse("res://" + this.getContext().getPackageName() + "/" + R.mipmap.defaultavatar_1);
                } else if (model == 1) {
                    uri = Uri.parse("res://" + this.getContext().getPackageName() + "/" + R.mipmap.defaultavatar_2);
                }
            }
        }

        if (uri == null) {
            return null;
        }

        // Start time for the elapsed-time log written when the final image is set.
        final Long startTime = System.currentTimeMillis();

        final URLDrawable urlDrawable = new URLDrawable();

        RoundingParams roundingParams = RoundingParams.fromCornersRadius(density * radius);

        // copyOf gives each hierarchy its own placeholder and failure drawables when they have a
        // constant state, because a Drawable holds a single set of bounds and a single callback.
        GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setRoundingParams(roundingParams)
                .setPlaceholderImage(copyOf(placeHolder))
                .setFailureImage(copyOf(errorImage))
                .build();

        final DraweeHolder draweeHolder = DraweeHolder.create(mHierarchy, getContext());

        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).build();

        PipelineDraweeController controller = (PipelineDraweeController)
                Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(draweeHolder.getController())
                        .setControllerListener(
                                new ControllerListener<ImageInfo>() {

                                    @Override
                                    public void onSubmit(String id, Object callerContext) {
                                        // On submit, the returned URLDrawable takes this head's
                                        // rectangle and shows the placeholder until the load ends.
                                        urlDrawable.setBounds(left, top, right, bottom);
                                        urlDrawable.setDrawable(placeHolder);
                                    }

                                    @Override
                                    public void onFinalImageSet(String id, final ImageInfo imageInfo, Animatable animatable) {
                                        // The top-level drawable is re-bounded to this head's
                                        // rectangle when the image arrives.
                                        Drawable drawable = draweeHolder.getHierarchy().getTopLevelDrawable();
                                        drawable.setBounds(left, top, right, bottom);
                                        // Final-image and failure callbacks both count towards
                                        // size. Once the last image arrives, a single
                                        // postInvalidate is posted. The extra increment makes
                                        // position size + 1, so later callbacks in the same set do
                                        // not redraw again.
                                        position = position + 1;
                                        if (position == size) {
                                            postInvalidate();
                                            position = position + 1;
                                            isLoaded = true;
                                        }

                                        final Long endTime = System.currentTimeMillis();
                                        Log.e("deltaTime", "deltaTime   " + (endTime - startTime));

                                    }

                                    @Override
                                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                                    }

                                    @Override
                                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                                    }

                                    // A failure counts toward completion just like a success, so a
                                    // set that contains failed heads still reaches size and
                                    // redraws. For example, with size 4, the fourth callback of
                                    // either kind posts the redraw.
                                    @Override
                                    public void onFailure(String id, Throwable throwable) {
                                        urlDrawable.setBounds(left, top, right, bottom);
                                        urlDrawable.setDrawable(errorImage);
                                        position = position + 1;
                                        if (position == size) {
                                            postInvalidate();
                                            position = position + 1;
                                            isLoaded = true;
                                        }
                                    }

                                    @Override
                                    public void onRelease(String id) {
                                    }
                                })
                        .build();

        // The holder's drawable is bounded, and this view becomes its callback, so the holder's
        // invalidations reach this view; verifyDrawable must accept them for the view to redraw.
        draweeHolder.setController(controller);
        Drawable topLevelDrawable = draweeHolder.getTopLevelDrawable();
        topLevelDrawable.setBounds(left, top, right, bottom);
        topLevelDrawable.setCallback(this);

        mMultiDraweeHolder.add(draweeHolder);

        return urlDrawable;

    }

    /**
     * Returns the same instance when the drawable has no constant state, so in that case
     * hierarchies share one drawable.
     */
    private static Drawable copyOf(Drawable source) {
        Drawable.ConstantState state = source.getConstantState();
        return state != null ? state.newDrawable() : source;
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return mMultiDraweeHolder.verifyDrawable(who) || super.verifyDrawable(who);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isLoaded = false;
        mMultiDraweeHolder.onDetach();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        mMultiDraweeHolder.onDetach();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isLoaded = false;
        mMultiDraweeHolder.onAttach();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        mMultiDraweeHolder.onAttach();
    }

    /**
     * A BitmapDrawable that also draws whichever inner drawable was last set; setDrawable
     * invalidates itself so that its callback host redraws.
     */
    private static final class URLDrawable extends BitmapDrawable {

        private Drawable drawable;

        public URLDrawable() {
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            if (drawable != null) {
                drawable.draw(canvas);
            }

            Log.e("setDrawable", "setDrawable    draw    invalidateSelf      ");
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            invalidateSelf();
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

}
