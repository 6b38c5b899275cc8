/*
 * Title bar that inflates a fixed layout into itself and binds its child views with ButterKnife.
 * When built from XML, it reads attributes for the title, an optional subtitle, a text color and
 * whether the back and help buttons show, then sets visibility, text size and title margin from
 * them. After construction, callers adjust it through the setters. onDraw adds a bottom line with
 * the paint prepared in setLineColor whenever hasBottomLine is true.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.happly.link.R;
import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.widget.fonticon.FontIcon;

public class TitleTopBar extends LinearLayout {

    @BindView(com.belrebex.base.R.id.title)
    TextView titleTv;
    @BindView(com.belrebex.base.R.id.back)
    FontIcon backBtn;
    @BindView(com.belrebex.base.R.id.back_layout)
    LinearLayout backLayout;
    @BindView(com.belrebex.base.R.id.sub_title)
    TextView subTitleTv;
    @BindView(com.belrebex.base.R.id.help_iv)
    FontIcon helpIv;
    @BindView(com.belrebex.base.R.id.close)
    FontIcon closeBtn;
    @BindView(com.belrebex.base.R.id.divider)
    View divider;
    /**
     * Configured only by setLineColor; onDraw draws the bottom line with it.
     */
    private Paint paint = new Paint();
    private boolean hasBottomLine = false;
    private boolean hasBackButton = true;
    private boolean hasHelpButton = false;

    public TitleTopBar(Context context) {
        this(context, null);
    }

    public TitleTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup without a background normally skips onDraw, so clearing this flag is what
        // lets the bottom line be painted.
        this.setWillNotDraw(false);

        // Attaching to this bar makes the returned view the bar itself, so the bind call finds the
        // layout's children by id beneath it.
        View rootView = LayoutInflater.from(context).inflate(com.belrebex.base.R.layout.title_top_bar, this, true);
        ButterKnife.bind(this, rootView);

        setPadding(0, 0, DensityUtils.dp2px(context, 6.0F), 0);
        // Acts as a marker: the attribute color is applied to the children only when it differs,
        // so an explicit c_dark value behaves like no value.
        int defaultColor = ContextCompat.getColor(context, com.belrebex.base.R.color.c_dark);
        // When the bar is built in code, attrs is null and none of the setup below runs, so the
        // views keep their layout defaults.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.belrebex.base.R.styleable.TitleTopBar);
            String title = a.getString(com.belrebex.base.R.styleable.TitleTopBar_bar_title);
            hasBackButton = a.getBoolean(com.belrebex.base.R.styleable.TitleTopBar_bar_have_back, true);
            hasHelpButton = a.getBoolean(com.belrebex.base.R.styleable.TitleTopBar_bar_have_help, false);
            String subTitle = a.getString(com.belrebex.base.R.styleable.TitleTopBar_bar_sub_title);
            int lineColor = a.getColor(com.belrebex.base.R.styleable.TitleTopBar_bar_line_color,
                    ContextCompat.getColor(context, com.belrebex.base.R.color.c_gray2));
            int color = a.getColor(com.belrebex.base.R.styleable.TitleTopBar_bar_text_color, defaultColor);
            // The typed array must not be read after recycling, so every attribute is copied into
            // locals first.
            a.recycle();
            if (hasBottomLine) {
                setLineColor(lineColor);
            }

            if (defaultColor != color) {
                backBtn.setTextColor(color);
                // Besides the texts, the same color fills the divider's background.
                divider.setBackgroundColor(color);
                titleTv.setTextColor(color);
                subTitleTv.setTextColor(color);
                helpIv.setTextColor(color);
            }

            if (hasBackButton) {
                backLayout.setVisibility(VISIBLE);
            } else {
                backLayout.setVisibility(GONE);
            }

            if (hasHelpButton) {
                helpIv.setVisibility(VISIBLE);
            } else {
                helpIv.setVisibility(GONE);
            }

            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
            }
            // With a subtitle the title shrinks to 16sp to make room; without one the subtitle is
            // hidden and the title uses 18sp.
            if (!TextUtils.isEmpty(subTitle)) {
                subTitleTv.setText(subTitle);
                subTitleTv.setVisibility(View.VISIBLE);
                titleTv.setTextSize(16);
            }else{
                subTitleTv.setVisibility(View.GONE);
                titleTv.setTextSize(18);
            }

            // The cast requires the title's parent in the layout to be a LinearLayout. Without a
            // back button the title gets a 15 dp left margin; with one it sits flush.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
            if (!hasBackButton) {
                layoutParams.leftMargin = DensityUtils.dp2px(context, 15.0F);
            } else {
                layoutParams.leftMargin = DensityUtils.dp2px(context, 0.0F);
            }
            // Setting the params again applies the changed margin and requests a new layout.
            titleTv.setLayoutParams(layoutParams);

        }
    }

    private void setLineColor(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasBottomLine) {
            int h = getHeight();
            // The 10 px stroke is centred on y = height, so its lower half falls outside the
            // view's bounds.
            canvas.drawLine(0, h, getWidth(), h, paint);
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; the null check covers calls after the bound views are
     * cleared.
     */
    public void setTitleVisible(int visible) {
        if (titleTv != null) {
            titleTv.setVisibility(visible);
        }
    }

    /**
     * Null or empty strings keep the current title, unlike setTitle(int), which always sets the
     * text.
     */
    public void setTitle(String titleString) {
        if (!TextUtils.isEmpty(titleString)) {
            titleTv.setText(titleString);
        }
    }

    public void setTitle(int resId) {
        titleTv.setText(resId);
    }

    /**
     * Only the back button and title change; the subtitle, help icon and divider keep the colors
     * they already have.
     */
    public void setTextColor(int color) {
        backBtn.setTextColor(color);
        titleTv.setTextColor(color);
    }

    /**
     * The same drawable resource becomes the background of both views.
     */
    public void setContentBackground(int resId) {
        backBtn.setBackgroundResource(resId);
        titleTv.setBackgroundResource(resId);
    }

    /**
     * Gives callers direct access to the help icon, for example to set a click listener or change
     * its visibility.
     */
    public FontIcon getHelpIv() {
        return helpIv;
    }

}
