/*
 * Builds a phone keypad in code: twelve key buttons, a close button, a delete button and a
 * single-line phone-type text field, all created in the constructors and placed by onLayout in
 * five rows anchored to the bottom edge. Key clicks append their character to the field, move the
 * caret to the end and pass the clicked view to the IDialClickListener, and long clicks are passed
 * on too. Holding delete removes one character at once and then, through DelTask and handler,
 * keeps removing one every 100 ms until the touch ends. Each text change starts a new background
 * poll, and only a poll that sees no newer change for 500 ms posts to TimerHandler, which hands
 * the text to the listener. open and close slide the panel in or out and report its visibility to
 * the listener.
 */
package com.solnedex.workbench.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.inter.IDialClickListener;

/**
 *  拨号键盘
 */

public class TalkWebDialView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, TextWatcher {
    /**
     * Each constant is both the view id given to a child in initButton and the case key in
     * onLayout, onClick, mTouchDown and mTouchUp, so the values must stay distinct; ID_0 to ID_9
     * match the digit their button types.
     */
    public static final int ID_0 = 0;
    public static final int ID_1 = 1;
    public static final int ID_2 = 2;
    public static final int ID_3 = 3;
    public static final int ID_4 = 4;
    public static final int ID_5 = 5;
    public static final int ID_6 = 6;
    public static final int ID_7 = 7;
    public static final int ID_8 = 8;
    public static final int ID_9 = 9;
    public static final int ID_START = 11;
    public static final int ID_JING = 13;
    public static final int ID_DEL = 15;
    public static final int ID_EDIT = 16;
    public static final int ID_CLOSE = 20;
    /**
     * Receives clicks, long clicks, debounced text and visibility changes; onClick and onLongClick
     * skip it when it is null.
     */
    private IDialClickListener listener;

    /**
     * Rebuilt with a fresh 300 ms slide by each open and close call that changes visibility.
     */
    private Animation myAnimation_Translate;
    private DisplayMetrics dm;
    private EditText mEditText;
    /**
     * Per onClick, btnStart types '*' and btnJing types '#'.
     */
    private Button btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn0, btnStart, btnJing, btnDel, btnClose;
    private InputMethodManager imm;

    /**
     * Latest repeat-delete task; mTouchUp and reset cancel it and clear isDel, the flag its loop
     * polls.
     */
    private DelTask delTask;
    // Removes the last character on each message while the delete key is held
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mEditText != null && mEditText.getText().toString().length() > 0 && !mEditText.getText().toString().equals("")) {
                String curText = mEditText.getText().toString();
                curText = curText.substring(0, curText.length() - 1);
                mEditText.setText(curText);
                mEditText.setSelection(mEditText.getText().toString().length());
            }
        }
    };
    private boolean isShowSave = false;

    /**
     * Both constructors run init, so every child exists before the first measure or layout.
     */
    public TalkWebDialView(Context context) {
        super(context);
        init();
    }

    public TalkWebDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public boolean getShowSaveBtn() {
        return isShowSave;
    }

    /**
     * True while the delete key is held; DelTask's loop repeats only while this stays true.
     */
    private boolean isDel = false;

    /**
     * Creates every child in code, giving each the ID_ constant that onLayout and the handlers
     * switch on, then sets selector backgrounds and registers this view as click, long-click and
     * text listener. Only btnDel gets the touch listener, so within this class onTouch sees only
     * delete-key events.
     */
    private void initButton() {
        btn1 = new Button(getContext());
        btn1.setId(ID_1);
        btn2 = new Button(getContext());
        btn2.setId(ID_2);
        btn3 = new Button(getContext());
        btn3.setId(ID_3);
        btn4 = new Button(getContext());
        btn4.setId(ID_4);
        btn5 = new Button(getContext());
        btn5.setId(ID_5);
        btn6 = new Button(getContext());
        btn6.setId(ID_6);
        btn7 = new Button(getContext());
        btn7.setId(ID_7);
        btn8 = new Button(getContext());
        btn8.setId(ID_8);
        btn9 = new Button(getContext());
        btn9.setId(ID_9);
        btn0 = new Button(getContext());
        btn0.setId(ID_0);
        btnStart = new Button(getContext());
        btnStart.setId(ID_START);
        btnJing = new Button(getContext());
        btnJing.setId(ID_JING);
        btnClose = new Button(getContext());
        btnClose.setId(ID_CLOSE);
        btnDel = new Button(getContext());
        btnDel.setId(ID_DEL);
        mEditText = new EditText(getContext());
        mEditText.setId(ID_EDIT);
        mEditText.setSingleLine(true);
        // The phone input type asks the soft keyboard for its phone layout when the field is typed
        // into directly.
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        // Every change to the field, including the setText calls made by key clicks and deletions,
        // reaches onTextChanged and restarts the debounce.
        mEditText.addTextChangedListener(this);
        mEditText.setHint("输入号码或拼音查询");

        mEditText.setMaxWidth(mEditText.getWidth());

        {
            // The _style drawables are set only here; mTouchUp and reset later put the plain
            // drawables in their place.
            btn1.setBackgroundResource(R.drawable.dial_01_style);
            btn2.setBackgroundResource(R.drawable.dial_02_style);
            btn3.setBackgroundResource(R.drawable.dial_03_style);

            btn4.setBackgroundResource(R.drawable.dial_04_style);
            btn5.setBackgroundResource(R.drawable.dial_05_style);
            btn6.setBackgroundResource(R.drawable.dial_06_style);

            btn7.setBackgroundResource(R.drawable.dial_07_style);
            btn8.setBackgroundResource(R.drawable.dial_08_style);
            btn9.setBackgroundResource(R.drawable.dial_09_style);

            btn0.setBackgroundResource(R.drawable.dial_11_style);
            btnStart.setBackgroundResource(R.drawable.dial_10_style);
            btnJing.setBackgroundResource(R.drawable.dial_12_style);

            btnDel.setBackgroundResource(R.drawable.dial_del);
            btnClose.setBackgroundResource(R.drawable.key_brad_close);
            mEditText.setBackgroundResource(R.drawable.key_bard_bg);
        }

        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btnStart.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnJing.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        // Clicking the field itself lands in onClick's ID_EDIT case, which hides the soft
        // keyboard.
        mEditText.setOnClickListener(this);


        // Long clicks go only to the listener; onLongClick returns false, so releasing after a
        // long press still runs onClick and appends the key.
        btn1.setOnLongClickListener(this);
        btn2.setOnLongClickListener(this);
        btn3.setOnLongClickListener(this);
        btn4.setOnLongClickListener(this);
        btn5.setOnLongClickListener(this);
        btn6.setOnLongClickListener(this);
        btn7.setOnLongClickListener(this);
        btn8.setOnLongClickListener(this);
        btn9.setOnLongClickListener(this);
        btn0.setOnLongClickListener(this);

        btnStart.setOnLongClickListener(this);
        btnDel.setOnLongClickListener(this);
        btnJing.setOnLongClickListener(this);
        btnClose.setOnLongClickListener(this);
        // The touch listener drives the hold-to-repeat deletion; onTouch returns false so the
        // button's own press and click handling still run.
        btnDel.setOnTouchListener(this);
    }


    /**
     * The cast requires the view's context to be an Activity; any other context throws
     * ClassCastException during construction.
     */
    private void getDisplayMetrics() {
        dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    private void init() {
        getDisplayMetrics();
        initButton();
        // Children are added in the order 1-9, 0, close, *, #, field, delete, and onLayout walks
        // them in that order, so btnClose is laid out before mEditText reads its width.
        this.addView(btn1);
        this.addView(btn2);
        this.addView(btn3);

        this.addView(btn4);
        this.addView(btn5);
        this.addView(btn6);

        this.addView(btn7);
        this.addView(btn8);
        this.addView(btn9);

        this.addView(btn0);
        this.addView(btnClose);

        this.addView(btnStart);
        this.addView(btnJing);

        this.addView(mEditText);
        this.addView(btnDel);
        // Fetched once here; hideSoftInput fetches it again if it is ever null.
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int computedWidth, computedHeight;

        computedWidth = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        computedHeight = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);

        setMeasuredDimension(computedWidth, computedHeight);

        // UNSPECIFIED mode passes the panel size only as a hint, so each child measures to its own
        // natural size, usually that of its background drawable, instead of being clamped.
        int desiredWidth = MeasureSpec.makeMeasureSpec(computedWidth, MeasureSpec.UNSPECIFIED);
        int desiredHeight = MeasureSpec.makeMeasureSpec(computedHeight, MeasureSpec.UNSPECIFIED);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(desiredWidth, desiredHeight);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Raw pixel counts used as measure specs carry zero mode bits, which is
                // UNSPECIFIED, so each child again keeps its natural size.
                child.measure(r - l, b - t);
                switch (child.getId()) {
                    case ID_0:
                        child.layout(child.getMeasuredWidth(), this.getHeight() - child.getMeasuredHeight(), child.getMeasuredWidth() * 2,
                                this.getHeight());
                        break;
                    case ID_1:
                        child.layout(0, this.getHeight() - child.getMeasuredHeight() * 4, child.getMeasuredWidth(),
                                this.getHeight() - child.getMeasuredHeight() * 3);
                        break;
                    case ID_2:
                        child.layout(child.getMeasuredWidth(), this.getHeight() - child.getMeasuredHeight() * 4,
                                child.getMeasuredWidth() * 2, this.getHeight() - child.getMeasuredHeight() * 3);
                        break;
                    case ID_3:
                        child.layout(child.getMeasuredWidth() * 2, this.getHeight() - child.getMeasuredHeight() * 4,
                                this.getWidth(), this.getHeight() - child.getMeasuredHeight() * 3);
                        break;
                    case ID_4:
                        child.layout(0, this.getHeight() - child.getMeasuredHeight() * 3, child.getMeasuredWidth(),
                                this.getHeight() - child.getMeasuredHeight() * 2);
                        break;
                    case ID_5:
                        child.layout(child.getMeasuredWidth(), this.getHeight() - child.getMeasuredHeight() * 3,
                                child.getMeasuredWidth() * 2, this.getHeight() - child.getMeasuredHeight() * 2);
                        break;
                    case ID_6:
                        child.layout(child.getMeasuredWidth() * 2, this.getHeight() - child.getMeasuredHeight() * 3,
                                this.getWidth(), this.getHeight() - child.getMeasuredHeight() * 2);
                        break;
                    case ID_7:
                        child.layout(0, this.getHeight() - child.getMeasuredHeight() * 2, child.getMeasuredWidth(),
                                this.getHeight() - child.getMeasuredHeight());
                        break;
                    case ID_8:
                        child.layout(child.getMeasuredWidth(), this.getHeight() - child.getMeasuredHeight() * 2,
                                child.getMeasuredWidth() * 2, this.getHeight() - child.getMeasuredHeight());
                        break;
                    case ID_9:
                        child.layout(child.getMeasuredWidth() * 2, this.getHeight() - child.getMeasuredHeight() * 2,
                                this.getWidth(), this.getHeight() - child.getMeasuredHeight());
                        break;
                    case ID_START:
                        child.layout(0, this.getHeight() - btnStart.getMeasuredHeight(), child.getMeasuredWidth(), this.getHeight());
                        break;
                    case ID_JING:
                        child.layout(child.getMeasuredWidth() * 2, this.getHeight() - child.getMeasuredHeight(), this.getWidth(),
                                this.getHeight());
                        break;
                    case ID_DEL:
                        // The top row uses btn1's height rather than its own, so it sits directly
                        // above the 1-3 row even if delete, field or close measure taller or
                        // shorter.
                        child.layout(this.getWidth() - child.getMeasuredWidth(), this.getHeight() - btn1.getMeasuredHeight() * 5, this.getWidth(),
                                this.getHeight() - btn1.getMeasuredHeight() * 4);
                        break;
                    case ID_EDIT:
                        // btnClose.getWidth() is its laid-out width, which is already set because
                        // btnClose comes earlier in the child order and was laid out earlier in
                        // this same loop.
                        child.layout(btnClose.getWidth(), this.getHeight() - btn1.getMeasuredHeight() * 5,
                                child.getMeasuredWidth() + btnClose.getWidth(), this.getHeight() - btn1.getMeasuredHeight() * 4);
                        break;

                    case ID_CLOSE:
                        child.layout(0, this.getHeight() - btn1.getMeasuredHeight() * 5, child.getMeasuredWidth(), this.getHeight() - btn1.getMeasuredHeight() * 4);
                        break;
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off click and long-click forwarding.
     */
    public void setViewGroupClickListener(IDialClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_0:
                mEditText.setText(mEditText.getText().toString() + "0");
                break;
            case ID_1:
                mEditText.setText(mEditText.getText().toString() + "1");
                break;
            case ID_2:
                mEditText.setText(mEditText.getText().toString() + "2");
                break;
            case ID_3:
                mEditText.setText(mEditText.getText().toString() + "3");
                break;
            case ID_4:
                mEditText.setText(mEditText.getText().toString() + "4");
                break;
            case ID_5:
                mEditText.setText(mEditText.getText().toString() + "5");
                break;
            case ID_6:
                mEditText.setText(mEditText.getText().toString() + "6");
                break;
            case ID_7:
                mEditText.setText(mEditText.getText().toString() + "7");
                break;
            case ID_8:
                mEditText.setText(mEditText.getText().toString() + "8");
                break;
            case ID_9:
                mEditText.setText(mEditText.getText().toString() + "9");
                break;
            case ID_START:
                mEditText.setText(mEditText.getText().toString() + "*");
                break;
            case ID_JING:
                mEditText.setText(mEditText.getText().toString() + "#");
                break;
            case ID_EDIT:
                hideSoftInput();
                break;
            default:
                break;
        }

        mEditText.setSelection(mEditText.getText().toString().length());
        mEditText.requestFocus();

        if (listener != null) {
            listener.clickButton(v);
        }
    }

    /**
     * Gives focus back to the field without touching its text.
     */
    public void mRequestFocus() {
        mEditText.requestFocus();
    }

    @Override
    public boolean onLongClick(View v) {
        if (listener != null) {
            listener.longClickButton(v);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.mTouchDown(v.getId());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.mTouchUp(v.getId());
                break;
            case MotionEvent.ACTION_MOVE:
                this.mTouchMovie(v.getId());
                break;
        }
        return false;
    }

    /**
     * Puts the plain drawable back on a released key; for delete it clears isDel, which ends
     * DelTask's loop at its next check, and cancel(true) interrupts the task's sleep so it stops
     * at once.
     */
    public void mTouchUp(int id) {
        switch (id) {
            case ID_0:
                btn0.setBackgroundResource(R.drawable.dial_11);
                break;

            case ID_1:
                btn1.setBackgroundResource(R.drawable.dial_01);
                break;

            case ID_2:
                btn2.setBackgroundResource(R.drawable.dial_02);
                break;

            case ID_3:
                btn3.setBackgroundResource(R.drawable.dial_03);

                break;

            case ID_4:
                btn4.setBackgroundResource(R.drawable.dial_04);
                break;

            case ID_5:
                btn5.setBackgroundResource(R.drawable.dial_05);
                break;

            case ID_6:
                btn6.setBackgroundResource(R.drawable.dial_06);
                break;

            case ID_7:
                btn7.setBackgroundResource(R.drawable.dial_07);
                break;

            case ID_8:
                btn8.setBackgroundResource(R.drawable.dial_08);
                break;

            case ID_9:
                btn9.setBackgroundResource(R.drawable.dial_09);
                break;

            case ID_START:
                btnStart.setBackgroundResource(R.drawable.dial_10);
                break;

            case ID_JING:
                btnJing.setBackgroundResource(R.drawable.dial_12);

                break;
            case ID_DEL:
                if (delTask != null) {
                    isDel = false;
                    delTask.cancel(true);
                }
                break;
        }
    }

    /**
     * Flag 0 hides the keyboard for the field's window with no extra conditions.
     */
    public void hideSoftInput() {
        if (imm == null)
            imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * Shows the pressed drawable for a key, or for delete trims one character at once and starts
     * the repeat.
     */
    public void mTouchDown(int id) {
        String curText = mEditText.getText().toString();
        switch (id) {
            case ID_0:
                btn0.setBackgroundResource(R.drawable.dial_11_hover);
                break;
            case ID_1:
                btn1.setBackgroundResource(R.drawable.dial_01_hover);
                break;
            case ID_2:
                btn2.setBackgroundResource(R.drawable.dial_02_hover);
                break;
            case ID_3:
                btn3.setBackgroundResource(R.drawable.dial_03_hover);
                break;

            case ID_4:
                btn4.setBackgroundResource(R.drawable.dial_04_hover);
                break;
            case ID_5:
                btn5.setBackgroundResource(R.drawable.dial_05_hover);
                break;
            case ID_6:
                btn6.setBackgroundResource(R.drawable.dial_06_hover);
                break;
            case ID_7:
                btn7.setBackgroundResource(R.drawable.dial_07_hover);
                break;
            case ID_8:
                btn8.setBackgroundResource(R.drawable.dial_08_hover);
                break;
            case ID_9:
                btn9.setBackgroundResource(R.drawable.dial_09_hover);
                break;
            case ID_START:
                btnStart.setBackgroundResource(R.drawable.dial_10_hover);
                break;
            case ID_JING:
                btnJing.setBackgroundResource(R.drawable.dial_12_hover);
                break;
            case ID_DEL:
                // An empty field skips the immediate trim, but the repeat task still starts;
                // handler ignores an empty field.
                if (curText != null && curText.length() > 0) {
                    curText = curText.substring(0, curText.length() - 1);
                    mEditText.setText(curText);
                    mEditText.setSelection(mEditText.getText().toString().length());
                }

                // Keep deleting while the key stays pressed
                delTask = new DelTask();
                // The task sleeps 500 ms before it first reads isDel, so setting the flag just
                // after execute still comes first; a tap shorter than that deletes one character
                // only. Holding for one second deletes one at touch-down and about five more, one
                // per 100 ms after the first 500 ms.
                delTask.execute("");
                isDel = true;
                break;
        }
    }

    /**
     * Runs for each move event on the delete key and does nothing, so sliding a finger off the key
     * keeps the repeat going until UP or CANCEL.
     */
    public void mTouchMovie(int id) {

    }

    /**
     * Runs on a background thread and only posts empty messages; the text edit itself happens in
     * handler on the looper thread.
     */
    private class DelTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                // Hold delay before repeating starts; after it, one message every 100 ms.
                Thread.sleep(500);
                while (isDel) {
                    handler.sendEmptyMessage(0);
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Gives an empty string rather than null when the field is absent.
     */
    public String getEditString() {
        if (mEditText == null)
            return "";
        else
            return mEditText.getText().toString();
    }

    private double lastKeyDwonTime = 0;
    /**
     * Quiet period in ms after the last text change before the listener is told; the poll works in
     * 100 ms steps, so the real delay lands a little above this.
     */
    private long DELAY_TIME = 500;
    /**
     * Wall-clock time of the newest text change; poll threads compare against it so that only the
     * thread started by that change posts.
     */
    private double lastTime = 0;
    /**
     * Shared by the UI thread and the poll threads: onTextChanged sets it false to stop the
     * running poll, and each new poll thread sets it true.
     */
    private boolean isContinue = false;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isContinue = false;
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        lastTime = System.currentTimeMillis();
        timer(System.currentTimeMillis());
    }

    // Notifies the listener once the text has stopped changing for DELAY_TIME ms
    private void timer(final long time) {
        // Starts one thread per change; it sleeps in 100 ms steps while less than DELAY_TIME has
        // passed since time, leaving as soon as isContinue turns false. After 500 ms it posts only
        // if isContinue is still true and more than 500 ms have passed since lastTime. Example: a
        // change at 1000 and a reading of 1502 gives 502 > 500 and posts; a second change at 1300
        // moves lastTime, so the first thread exits or fails that test, and only the 1300 thread
        // posts, near 1800.
        new Thread(new Runnable() {

            @Override
            public void run() {
                isContinue = true;
                long sumTime = System.currentTimeMillis();
                while (true) {
                    if (sumTime - time < DELAY_TIME) {
                        try {
                            if (isContinue) {
                                Thread.sleep(100);
                                sumTime = System.currentTimeMillis();
                            } else
                                break;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (isContinue && sumTime - lastTime > DELAY_TIME) {
                            TimerHandler.sendEmptyMessage(0);
                        }
                        break;
                    }
                }

            }
        }).start();
    }

    /**
     * Bound like handler to the constructing thread's looper, so the listener gets the text on
     * that thread rather than the poll thread; the text is read when the message is delivered, not
     * when it was sent.
     */
    private Handler TimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listener.editStringChange(mEditText.getText().toString());
        }
    };

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void close() {
        // Acts only when visible: starts a 300 ms slide down by the panel's own height, sets GONE
        // so the panel leaves the layout, and reports false to the listener.
        if (getVisibility() == View.VISIBLE) {
            myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) this.getHeight());
            myAnimation_Translate.setDuration(300);
            this.setAnimation(myAnimation_Translate);
            this.setVisibility(View.GONE);
            listener.dialShowChange(false);
        }
    }

    private boolean isNotify = true;

    /**
     * Sets VISIBLE before attaching a slide from one panel height below; getHeight is the last
     * laid-out height, so a panel never laid out slides by 0. Focus is requested even when the
     * panel was already open.
     */
    public void open() {
        if (this.getVisibility() != View.VISIBLE) {
            mEditText.requestFocus();
            this.setVisibility(View.VISIBLE);
            myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, (float) this.getHeight(), 0.0f);
            myAnimation_Translate.setDuration(300);
            this.setAnimation(myAnimation_Translate);
            listener.dialShowChange(true);
        }
        mRequestFocus();
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Setting empty text fires onTextChanged, so this also restarts the debounce.
     */
    public void clear() {
        if (mEditText != null)
            mEditText.setText("");
    }

    /**
     * Does for all twelve keys at once what mTouchUp does per key: restores the plain drawables
     * and stops any delete repeat.
     */
    public void reset() {
        btn0.setBackgroundResource(R.drawable.dial_11);
        btn1.setBackgroundResource(R.drawable.dial_01);
        btn2.setBackgroundResource(R.drawable.dial_02);
        btn3.setBackgroundResource(R.drawable.dial_03);

        btn4.setBackgroundResource(R.drawable.dial_04);
        btn5.setBackgroundResource(R.drawable.dial_05);
        btn6.setBackgroundResource(R.drawable.dial_06);

        btn7.setBackgroundResource(R.drawable.dial_07);
        btn8.setBackgroundResource(R.drawable.dial_08);
        btn9.setBackgroundResource(R.drawable.dial_09);

        btnStart.setBackgroundResource(R.drawable.dial_10);
        btnJing.setBackgroundResource(R.drawable.dial_12);
        if (delTask != null) {
            isDel = false;
            delTask.cancel(true);
        }
    }

}
