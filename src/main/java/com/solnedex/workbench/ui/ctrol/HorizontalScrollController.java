/*
 * Abstract activity base that shows a horizontal row of title cells inside rootPanel and loads
 * firm contact data in the background. Clicks, additions and full rebuilds are posted as messages
 * to horizontalScrollControllerHandler, so every change to the row runs on that handler's thread,
 * one after another. A click trims the cells after a position and hands control to the subclass
 * through onClickItem or qiehuanqiye. createHorizontalScrollController must run first, because it
 * sets rootPanel, inflater, layout and totalWidth, which the other row methods read. refresh runs
 * LoadContactTask, which calls loadContacts and reports its result through onUpdateFinish; the
 * static Esc clears the session and opens the login screen.
 */
package com.solnedex.workbench.ui.ctrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.Config;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.data.db.MyDBHelper;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.ui.LoginActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.BackGroundService;
import com.solnedex.workbench.ui.view.XListView;
import com.solnedex.workbench.ui.base.AbsListViewHomeBaseActivity;
import com.littlec.sdk.manager.CMIMHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class HorizontalScrollController extends AbsListViewHomeBaseActivity {

    /**
     * Values 0 to 3 are the what codes that horizontalScrollControllerHandler switches on.
     */
    private static final int ON_CLICK = 0 ;
    private static final int ON_ADD_NEWITEM = 1 ;
    private static final int UPDATE_ALL_TITLES = 2 ;
    private static final int QIEHUANQIYE = 3 ;
    public static final int xuanzeqiye = 1 ;
    private ViewGroup rootPanel = null ;
    LayoutInflater inflater ;
    /**
     * Index of the last cell. It is also the view id given to the newest cell in additem, so it
     * must stay equal to the child count minus one; create, update and delete reset it to that
     * value.
     */
    private int lastId ;
    private View layout ;
    /**
     * Width of the container, read once in createHorizontalScrollController. getWidth returns 0 if
     * the view has not been laid out yet, and a later resize is not picked up.
     */
    private int totalWidth ;
    protected JtmcEntity firmEntity ;
    /**
     * measure(0, 0) passes UNSPECIFIED specs, so the measured width is the full width of the
     * content. For example, a width of 900 with totalWidth 600 scrolls to x=300, which shows the
     * right end; content no wider than totalWidth scrolls back to 0. It reads the field layout, so
     * it fails if createHorizontalScrollController has not run.
     */
    public Runnable  AutoScroll = new Runnable()
    {
        @Override
        public void run() {
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView)layout.findViewById(R.id.hsview);
            horizontalScrollView.measure(0, 0);
            int width = horizontalScrollView.getMeasuredWidth() ;
            if(width > totalWidth)
            {
                horizontalScrollView.smoothScrollTo(width - totalWidth, 0);
            }
            else
            {
                horizontalScrollView.smoothScrollTo(0, 0);
            }
        }
    };
    /**
     * Built in a field initializer, so it is bound to the looper of the thread that constructs the
     * activity. Messages are handled in the order they were sent.
     */
    public Handler horizontalScrollControllerHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // onClickItem runs before the trim, so the subclass can still read every cell
                // through getAllTitles.
                case ON_CLICK:		//当轮廓单元点击的时候删除当前单元后所有的单元 obj:是当前单元在allTitles中的位置
                    onClickItem((Integer)msg.obj) ;
                    deleteAfterAllItem((Integer)msg.obj) ;
                    break ;
                case ON_ADD_NEWITEM:	//当需要添加单元的时候
                    additem((String)msg.obj) ;
                    break ;
                case UPDATE_ALL_TITLES:
                    ArrayList<String> param = (ArrayList<String>)msg.obj ;
                    update(param) ;
                    break ;
                // Sent only by the first cell built in update, with obj 1. After qiehuanqiye, this
                // becomes deleteAfterAllItem(0), which keeps only that first cell.
                case QIEHUANQIYE:
                    qiehuanqiye();
                    deleteAfterAllItem((Integer)msg.obj - 1) ;
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Same measuring as AutoScroll, but it runs at once on the given view and only scrolls when
     * the content is wider than totalWidth; it never scrolls back to 0.
     */
    protected void autoScroll(View _layout)
    {
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView)_layout.findViewById(R.id.hsview);
        horizontalScrollView.measure(0, 0);
        int width = horizontalScrollView.getMeasuredWidth() ;
        if(width > totalWidth)
        {
            horizontalScrollView.smoothScrollTo(width - totalWidth, 0);
        }
    }

    /**
     * Builds the initial row. Each cell's id is its index, so a click sends that index unchanged.
     * Unlike update, no "  > " suffix is added.
     */
    protected View createHorizontalScrollController(View _layout ,ArrayList<String> allTitles)
    {
        rootPanel = (LinearLayout)_layout.findViewById(R.id.rootPanel) ;
		int i = 0 ;
		// Kept in a field because update and additem inflate their cells with it later.
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
		for(int size = allTitles.size() ;i < size ;i++)
		{
			ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.horizontalscroll_item, null) ;
			layout.setId(i) ;
			TextView text = (TextView)layout.findViewById(R.id.text) ;
			text.setText(allTitles.get(i)) ;
            // Every cell except the last gets the accent color, so the last title reads as the
            // current one.
            if(i < size -1) text.setTextColor(Color.parseColor("#53AADD"));
			rootPanel.addView(layout) ;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Message msg = horizontalScrollControllerHandler.obtainMessage();
                    msg.what = ON_CLICK;
                    msg.obj = view.getId();
                    horizontalScrollControllerHandler.sendMessage(msg);

                }
            });
        }

        lastId = allTitles.size() -1 ;
        layout = _layout ;
        // Captures the container width for AutoScroll and autoScroll.
        totalWidth = _layout.getWidth() ;
        setSelected();
		return _layout ;
    }

    /**
     * 添加单元
     * 刷新列表需要在子类中实现
     * @param newTitle
     */
    public void AddNewItem(String newTitle)
    {
        Message msg = horizontalScrollControllerHandler.obtainMessage();
        msg.what = ON_ADD_NEWITEM;
        msg.obj = newTitle;
        horizontalScrollControllerHandler.sendMessage(msg);
    }

    /**
     * 获取所有单元的内容
     * @return
     */
    public ArrayList<String> getAllTitles()
    {
        ArrayList<String> resultList = new ArrayList<String>() ;
        // rootPanel is null until createHorizontalScrollController runs, so calling this earlier
        // throws NullPointerException. Texts built by update and additem include the "  > "
        // suffix, and the strings returned here keep it.
        int count = rootPanel.getChildCount() ;
        if(count > 0)
        {
            ViewGroup viewGroup;
            TextView text;
            for (int i = 0;i < count ;i++){
                viewGroup = (ViewGroup)rootPanel.getChildAt(i);
                text = (TextView)viewGroup.findViewById(R.id.text) ;
                resultList.add(text.getText().toString()) ;
            }
        }

        return resultList ;
    }
    /**
     * 更新所有单元
     * 刷新列表需要在子类中实现
     * @param newTitles
     */
    public void updateAllTitles(ArrayList<String> newTitles)
    {
        // The list reference is sent as is. Changes made to it before the message is handled show
        // up in the rebuilt row.
        Message msg = horizontalScrollControllerHandler.obtainMessage();
        msg.what = UPDATE_ALL_TITLES;
        msg.obj = newTitles;
        horizontalScrollControllerHandler.sendMessage(msg);
    }

    /**
     * Receives the LoadContactTask result: -1 when the network is closed or the query fails,
     * otherwise the id that was passed in, or 0 when none was given.
     */
    protected abstract void onUpdateFinish(int err);
    protected void onContactsUpdate(){}
    /**
     * Rebuilds the whole row. Clicking cell k>0 sends k-1, so the clicked cell is removed too. For
     * example, with titles [A,B,C], clicking B calls onClickItem(0) and keeps only A.
     */
    private void update(ArrayList<String> newTitles)
    {
        rootPanel.removeAllViews() ;
        int i = 0 ;
        for(int size = newTitles.size();i < size ;i++){
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.horizontalscroll_item, null);

            layout.setId(i);

            TextView text = (TextView)layout.findViewById(R.id.text);
            text.setText(newTitles.get(i) + "  > ");
            if(i < size -1){
                text.setTextColor(Color.parseColor("#53AADD"));
            }else{
                // The last cell's text is reset without the "  > " suffix.
                text.setText(newTitles.get(i));
            }

            rootPanel.addView(layout) ;

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(view.getId() != 0){
                        Message msg = horizontalScrollControllerHandler.obtainMessage();
                        msg.what = ON_CLICK;
                        msg.obj = view.getId() - 1;
                        horizontalScrollControllerHandler.sendMessage(msg);
                    }else{
                        Message msg = horizontalScrollControllerHandler.obtainMessage();
                        msg.what = QIEHUANQIYE;
                        msg.obj = 1;
                        horizontalScrollControllerHandler.sendMessage(msg);
                    }

                }
            });
        }
        //设置lastId
        lastId = newTitles.size() - 1 ;

        //设置选中
        setSelected();

        // Posted instead of called, so the scroll runs after this message finishes and the new
        // cells are attached.
        horizontalScrollControllerHandler.post(AutoScroll);
    }

    /**
     * 设置各单元的背景色和文字颜色
     */
    private void setSelected()
    {
        // In effect, every cell gets the bread_backgroud background and every cell but the last
        // gets the accent text color. The last cell's text color is left as it was, and the later
        // branches only reapply the same background.
        int size = rootPanel.getChildCount() ;
        int i = 0;
        ViewGroup viewGroup;
        TextView text;
        for(i = 0 ;i < size ;i++)
        {
            viewGroup = (ViewGroup)rootPanel.getChildAt(i);
            text = (TextView)viewGroup.findViewById(R.id.text);
            text.setBackgroundColor(getResources().getColor(R.color.bread_backgroud));

            if(i<size-1){
                text.setTextColor(Color.parseColor("#53AADD"));
            }

            if(size == 1){
                //仅有一个单元
                viewGroup = (ViewGroup)rootPanel.getChildAt(0);
                text = (TextView)viewGroup.findViewById(R.id.text);
                text.setBackgroundColor(getResources().getColor(R.color.bread_backgroud));
            }else
            {
                //存在大于一个的单元

                if(i == size - 2)
                {
                    //前一个单元
                    viewGroup = (ViewGroup)rootPanel.getChildAt(i);
                }
                else if (i == size -1)
                {
                    //最后一个单元
                    viewGroup = (ViewGroup)rootPanel.getChildAt(i);
                    text = (TextView)viewGroup.findViewById(R.id.text);
                    text.setBackgroundColor(getResources().getColor(R.color.bread_backgroud));
                }
            }
        }
    }

    /**
     * 添加单元
     * @param newTitle
     */
    private void additem(String newTitle)
    {
        // The id comes from lastId + 1, which matches the new index only while lastId equals the
        // child count minus one. The click sends this id without subtracting 1, unlike update.
        ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.horizontalscroll_item, null) ;
        lastId ++ ;
        layout.setId(lastId) ;
        TextView text = (TextView)layout.findViewById(R.id.text) ;
        text.setText(newTitle+"  > ") ;
        rootPanel.addView(layout) ;
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = horizontalScrollControllerHandler.obtainMessage();
                msg.what = ON_CLICK;
                msg.obj = view.getId();
                horizontalScrollControllerHandler.sendMessage(msg);
            }
        });
        setSelected();
        // Posted so the scroll measures the row after the cell has been added.
        horizontalScrollControllerHandler.post(AutoScroll);
    }

    /**
     * @param position 删除position之后的单元 position当前的不删除
     */
    private void deleteAfterAllItem(int position)
    {
        // Removes cells from the end. For example, count 5 and position 1 gives delCount 3, which
        // removes indices 4, 3 and 2. A position of count-1 or more gives zero or a negative
        // number, which removes nothing.
        int count = rootPanel.getChildCount() ;
        int delCount = count - (position + 1) ;
        for(int i =0 ;i < delCount;i++)
        {
            rootPanel.removeViewAt(count - 1 - i) ;
        }
        lastId = rootPanel.getChildCount() -1 ;
        setSelected();
    }

    /**
     * 如果轮廓Item传值回 onClickItem((Integer)msg.obj) 需要在
     *
     * 所在子类中实现关联处理动作 比如根据点击的Item 刷新Activity基页面
     * @param position
     */
    protected abstract void onClickItem(int position);


    protected abstract void qiehuanqiye();

    public void refresh()
    {
        // firmEntity must be set by the subclass first, or reading JTID throws. On API 11 and
        // above, the serial executor runs successive refreshes one after another.
        LoadContactTask loadContactTask = new LoadContactTask();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            loadContactTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, firmEntity.JTID);
        } else {
            loadContactTask.execute(firmEntity.JTID);
        }
    }
    /**
     * False while a load runs and set to true in onPostExecute. loadContacts checks it on each
     * pass and stops early when it is true.
     */
    protected boolean isStop = false;
    protected class LoadContactTask extends AsyncTask<Integer, Integer, Integer> {
        LoadContactTask() {}

        @Override
        protected Integer doInBackground(Integer... params) {
            // With a null parameter, nothing is loaded and 0 is returned. resetSearchLists runs
            // even when loadContacts returns -1.
            Integer result = 0;
            isStop = false;

            if (params != null && params[0] != null) {
                result = loadContacts(params[0]);

                BusinessManager.resetSearchLists(getApplicationContext(), params[0]);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            isStop = true;
            // onUpdateFinish is called for every result; only the super call is skipped for -101
            // or -1.
            onUpdateFinish(result);
            if (result == -101 || result == -1) {
                return;
            }
            super.onPostExecute(result);
        }

    }
    /**
     * Set by loadContacts: true when the cached version equals the fetched one, which means no
     * request is built.
     */
    boolean doNotGo = false;
    private int loadContacts(int jtid)
    {
        final ArrayList<JtmcEntity> updatelist = BusinessManager.getJtmc(jtid);
        // The network is checked only when the first fetched entry has no version (VER <= 0). A
        // "close" status ends the load with -1.
        if (updatelist.size() > 0 && updatelist.get(0).VER <= 0)
        {
            BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(getApplicationContext());

            if (BusinessManager.NETWORK_STATUS.equals("close"))
            {
                return -1;
            }
        }
        final ArrayList<Map<String, String>> usersList = new ArrayList<Map<String, String>>();

        for (int j = 0; j < CacheData.firm.size(); j++)
        {
            if (!isStop)
            {
                Map<String, String> map = new HashMap<String, String>();

                // Only updatelist.get(0) is ever compared, since every path through this loop
                // breaks on its first matching pass. For example, cached VER 5 against fetched 3
                // builds {minVer 0, maxVer 5}, while 5 against 5 builds nothing.
                for (int i = 0; i < updatelist.size(); i++) {

                    if (jtid == CacheData.firm.get(j).JTID) {

                        if (updatelist.get(i).VER <= 0
                                || CacheData.firm.get(j).VER > updatelist.get(i).VER) {

                            map.put("minVer", "" + "0");
                            doNotGo = false;

                        } else if (CacheData.firm.get(j).VER < updatelist.get(i).VER) {
                            map.put("minVer", "" + "0");
                            doNotGo = false;
                        } else {
                            // 版本相同，无需更新
                            doNotGo = true;

                            break;
                        }

                        map.put("jtid", "" + jtid);
                        map.put("chm", "" + TokenResponseEntity.getUserName());
                        map.put("maxVer", "" + CacheData.firm.get(j).VER);
                        usersList.add(map);
                        break;
                    }
                }

            }
            else
            {
                break;
            }
        }

        // The server is queried only when a request map was built and the task was not stopped. A
        // -1 from the query is passed on; otherwise jtid is returned.
        if(usersList.size() > 0 && !isStop) {
            int result = ServerAgent.queryDataPage(this, usersList ,jtid ,mBaseHandler);
            if (result == -1)
            {
                return -1;
            }
        }
        return jtid;
    }


    protected XListView listView;
    /**
     * Universal Image Loader options that cache images both in memory and on disk.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Logs the user out, the IM and the token too (as the settings' clean-up does), and opens the
     * login screen.
     */
    public static void Esc(Activity from) {
        // Failures while saving the user or closing the database are only printed, and the logout
        // continues. The user is saved before the database is closed.
        try {
            if (CacheData.user != null) {
                CacheData.user.IMSI = "";
                BusinessManager.saveUser(CacheData.user);
            }
            MyDBHelper.getWriteDatabase().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CacheData.user = null;
        CacheData.isLogin = false;
        TApplication.getInstance().release();
        CMIMHelper.getCmAccountManager().doLogOut();
        from.stopService(new Intent(from, BackGroundService.class));
        TokenResponseEntity.resetTokenInstance();
        BackGroundService.isLoad = false;
        TApplication.isBackGroundServiceRunning = false;
        Config.saveStatus(0);
        TApplication.getInstance().exit();
        TApplication.getInstance().initAppKey();
        TApplication.getInstance().initDate();
        Intent intent = new Intent(from, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing task, so Back from the login screen does
        // not return to the previous activities.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        from.startActivity(intent);
    }
}
