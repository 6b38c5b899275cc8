/*
 * Builds and keeps a clickable row of title items inside an activity. Each item is inflated from
 * horizontalscroll_item and gets an id equal to its position in rootPanel.
 * createHorizontalScrollController must run first, since it stores the rootPanel, inflater, layout
 * and totalWidth that later calls use. Clicks, appends and full replacements all become messages
 * on one Handler, so each change runs in queue order. A click hands the id to the subclass and
 * then trims every item after it, and each change ends with setSelected restyling the row.
 */
package com.solnedex.workbench.ui.ctrol;

import android.content.Context;
import android.graphics.Color;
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
import com.solnedex.workbench.ui.base.AbsListViewHomeBaseActivity;

import java.util.ArrayList;

public abstract class XYHorizontalScrollController extends AbsListViewHomeBaseActivity
{

	private int totalWidth; // 整个水平滚动控制器的宽度
	LayoutInflater inflater; // inflater布局
	/**
	 * Index of the last item, kept equal to the child count minus one so that ids, which additem
	 * assigns as ++lastId, stay equal to positions.
	 */
	private int lastId; // 水平滚动 控制器里可用id
	private static final int ON_CLICK = 0; // 点击哪一项的消息
	private static final int ON_ADD_NEWITEM = 1; // 添加新标题栏目

	public static final int xuanzeqiye = 1;
	/**
	 * Container holding one child per title; it is null until createHorizontalScrollController
	 * assigns it.
	 */
	private ViewGroup rootPanel = null;
	private static final int UPDATE_ALL_TITLES = 2; // 修改所有标题
	private View layout; // 水平滚动控制器所在的布局
	private static final int QIEHUANQIYE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
   
	
	/**
	 * 自动滚动到最右边
	 */
	protected void autoScroll(final View layout) {
		final HorizontalScrollView hsview = (HorizontalScrollView) layout
				.findViewById(R.id.hsview);
		// Measuring with two zero specs means unspecified, so the measured width is the natural
		// width of all items rather than the visible width.
		hsview.measure(0, 0);
		int viewWidth = hsview.getMeasuredWidth();
		// It scrolls only when the content is wider than the layout: with content 900 and
		// totalWidth 600 it scrolls to x = 300, leaving the last item at the right edge; otherwise
		// the position stays as it is.
		if (viewWidth > totalWidth) {
			hsview.smoothScrollTo(viewWidth - totalWidth, 0);
		}
	}

	/**
	 * Uses the same measurement as autoScroll, but when everything fits it scrolls back to x = 0;
	 * additem and update post it, so it runs after the current message has added the views.
	 */
	public Runnable AutoScroll = new Runnable() {
		public void run() {
			HorizontalScrollView hsview = (HorizontalScrollView) layout
					.findViewById(R.id.hsview);
			hsview.measure(0, 0);
			int viewWidth = hsview.getMeasuredWidth();
			if (viewWidth > totalWidth) {
				hsview.smoothScrollTo(viewWidth - totalWidth, 0);
			} else {
				hsview.smoothScrollTo(0, 0);
			}
		}
	};

	/**
	 * 创建水平滚动控制器控制器
	 * 
	 * @param layout
	 * @param titles
	 * 
	 * @return
	 */
	protected View createHorizontalScrollController(View layout,
			ArrayList<String> titles) {
		rootPanel = (LinearLayout) layout.findViewById(R.id.rootPanel);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int startId = 0; // 标题栏目id
		// lastTitleIndex holds the title count, so i < lastTitleIndex - 1 selects every title but
		// the last.
		int lastTitleIndex = titles.size();
		for (int i = 0; i < lastTitleIndex; i++) {
			final ViewGroup itemLayout = (ViewGroup) inflater.inflate(
					R.layout.horizontalscroll_item, null);
			// Ids run 0, 1, 2 ... in insertion order, matching each item's index in rootPanel;
			// deleteAfterAllItem relies on this.
			itemLayout.setId(startId++);
			TextView title = (TextView) itemLayout.findViewById(R.id.text);
			// Here every title, the last included, gets a trailing ">"; update leaves it off the
			// last one.
			title.setText(titles.get(i) + ">");
			if (i < lastTitleIndex - 1) { // 除了最后一个栏目不添加未选中样式
				title.setTextColor(Color.parseColor("#53AADD"));
			}
			rootPanel.addView(itemLayout);
			// The click is not handled here: the id is queued as an ON_CLICK message, so the
			// subclass callback and the trimming run from the handler.
			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Message msg = horizontalScrollControllerHandler
							.obtainMessage();
					msg.what = ON_CLICK;
					msg.obj = v.getId();
					horizontalScrollControllerHandler.sendMessage(msg);
				}
			});
		}
		lastId = titles.size() - 1;
		this.layout = layout;
		// 取得布局的宽度
		totalWidth = layout.getWidth();
		// This replaces the #53AADD colour just set, turning every title but the last black.
		setSelected(); // 设置标题栏目选中状态
		return layout;
	}

	/**
	 * 添加新标题栏目
	 * 
	 * @param newTitle
	 */
	public void AddNewItem(String newTitle) {
		// Appends asynchronously: the title is added only when the handler processes the message,
		// so getAllTitles called right after may not include it yet.
		Message msg = horizontalScrollControllerHandler.obtainMessage();
		msg.what = ON_ADD_NEWITEM;
		msg.obj = newTitle;
		horizontalScrollControllerHandler.sendMessage(msg);
	}

	/**
	 * 获得所有标题栏目
	 * 
	 * @return
	 */
	public ArrayList<String> getAllTitles() {
		ArrayList<String> resultList = new ArrayList<String>();
		// Reads the displayed text, so titles come back with their ">" suffix where one was added;
		// an empty row gives an empty list.
		int totalCount = rootPanel.getChildCount();
		if (totalCount > 0) {
			for (int i = 0; i < totalCount; i++) {
				ViewGroup itemLayout = (ViewGroup) rootPanel.getChildAt(i);
				TextView title = (TextView) itemLayout.findViewById(R.id.text);
				resultList.add(title.getText().toString());
			}
		}
		return resultList;
	}

	/**
	 * 修改所有标题栏目
	 */
	
	@SuppressWarnings("unchecked")
	public void updateAllTitles(ArrayList<String> newTitles) {
		// The caller's list object travels in the message and is read when the handler runs, not
		// now.
		Message msg = horizontalScrollControllerHandler.obtainMessage();
		msg.what = UPDATE_ALL_TITLES;
		msg.obj = newTitles;
		horizontalScrollControllerHandler.sendMessage(msg);
	}

	/**
	 * 处理标题栏目的点击、追加、修改和切换企业消息
	 */
	public Handler horizontalScrollControllerHandler = new Handler() {
		// Made with the no-argument Handler constructor while the activity is constructed, so
		// messages run on that thread's looper, which for an activity is the main thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ON_CLICK:
				// The subclass sees the click before the row is trimmed; then every item after the
				// clicked id is removed, so clicking id 1 in a row of 4 leaves ids 0 and 1.
				onClickItem((Integer) msg.obj);
				deleteAfterAllItem((Integer) msg.obj);
				break;
			case ON_ADD_NEWITEM:
				additem((String) msg.obj);
				break;
			case UPDATE_ALL_TITLES:
				ArrayList<String> newTitles = (ArrayList<String>) msg.obj;
				update(newTitles);
				break;
			case QIEHUANQIYE:
				qiehuanqiye();
				// Here msg.obj is taken as the number of items to keep: a value of 2 keeps ids 0
				// and 1 and removes the rest.
				deleteAfterAllItem((Integer) msg.obj - 1);
				break;
			}
		}

	};

	/**
	 * 修改所有标题栏目
	 */
	private void update(ArrayList<String> newTitles) {
		// Discards every existing item and rebuilds from index 0, so ids restart at 0 whatever was
		// appended before.
		rootPanel.removeAllViews();

		int startId = 0; // 标题栏目id
		int lastTitleIndex = newTitles.size();
		for (int i = 0; i < lastTitleIndex; i++) {
			final ViewGroup itemLayout = (ViewGroup) inflater.inflate(
					R.layout.horizontalscroll_item, null);
			itemLayout.setId(startId++);
			TextView title = (TextView) itemLayout.findViewById(R.id.text);
			title.setText(newTitles.get(i) + ">");
			if (i < lastTitleIndex - 1) { // 除了最后一个栏目不添加未选中样式
				title.setTextColor(Color.parseColor("#53AADD"));
			} else {
				// The last title is reset without ">", overwriting the text set above.
				title.setText(newTitles.get(i));
			}
			rootPanel.addView(itemLayout);
			itemLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Message msg = horizontalScrollControllerHandler
							.obtainMessage();
					msg.what = ON_CLICK;
					msg.obj = v.getId();
					horizontalScrollControllerHandler.sendMessage(msg);
				}
			});
		}
		lastId = newTitles.size() - 1;
		setSelected(); // 设置标题栏目选中状态
		horizontalScrollControllerHandler.post(AutoScroll);
	}

	/**
	 * 设置标题栏目选中状态
	 */
	private void setSelected() {
		// Gives every title the bread_backgroud background and turns every title but the last
		// black; the last keeps the colour it was created with, which marks it as the current
		// item.
		int totalCount = rootPanel.getChildCount();
		for (int i = 0; i < totalCount; i++) {
			// 取得水平滚动控制器中的栏目
			ViewGroup itemLayout = (ViewGroup) rootPanel.getChildAt(i);
			TextView title = (TextView) itemLayout.findViewById(R.id.text);
			title.setBackgroundColor(getResources().getColor(
					R.color.bread_backgroud));
			// 除了最后一项 文字颜色修改成黑色
			if (i < totalCount - 1) {
				title.setTextColor(getResources().getColor(R.color.black));
			}

			if (totalCount == 1) {
				itemLayout = (ViewGroup) rootPanel.getChildAt(0);
				title = (TextView) itemLayout.findViewById(R.id.text);
				title.setBackgroundColor(getResources().getColor(
						R.color.bread_backgroud));
			} else if (i == totalCount - 2) {
				itemLayout = (ViewGroup) rootPanel.getChildAt(i);
			} else if (i == totalCount - 1) {
				itemLayout = (ViewGroup) rootPanel.getChildAt(i);
				title = (TextView) itemLayout.findViewById(R.id.text);
				title.setBackgroundColor(getResources().getColor(
						R.color.bread_backgroud));
			}
		}
	}

	/**
	 * 追加条目
	 * 
	 * @param newTitle
	 *            追加条目内容
	 */
	private void additem(String newTitle) {
		final ViewGroup itemLayout = (ViewGroup) inflater.inflate(
				R.layout.horizontalscroll_item, null);
		// Pre-increment takes the next free position: with three items lastId is 2, so the new
		// item gets id 3 and lastId becomes 3.
		itemLayout.setId(++lastId);
		TextView title = (TextView) itemLayout.findViewById(R.id.text);
		// 上一个最后栏目没有 ">" 时补上，新的最后栏目同样不带 ">"
		boolean lastWithoutSeparator = false;
		// When the previous last item has no ">", it gets one and the new item is left bare; if
		// the previous one already had it, the new item gets one too; with an empty row the new
		// item gets ">".
		int count = rootPanel.getChildCount();
		if (count > 0) {
			TextView prevTitle = (TextView) rootPanel.getChildAt(count - 1)
					.findViewById(R.id.text);
			String prevText = prevTitle.getText().toString();
			if (!prevText.endsWith(">")) {
				prevTitle.setText(prevText + ">");
				lastWithoutSeparator = true;
			}
		}
		title.setText(lastWithoutSeparator ? newTitle : newTitle + ">");
		rootPanel.addView(itemLayout);
		itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = horizontalScrollControllerHandler.obtainMessage();
				msg.what = ON_CLICK;
				msg.obj = v.getId();
				horizontalScrollControllerHandler.sendMessage(msg);
			}
		});
		setSelected();
		horizontalScrollControllerHandler.post(AutoScroll);
	}

	/**
	 * 点击某一个标题栏目 
	 * 删除该标题栏目以后的所有栏目 并进行单击后的事件处理
	 * 子类必须重写这个方法
	 */
	protected abstract void onClickItem(int clickId);
	/**
	 * Subclass hook, run before the trimming for a QIEHUANQIYE message.
	 */
	protected abstract void qiehuanqiye();


	private void deleteAfterAllItem(int clickId) {
		// 删除该标题栏目以后的所有栏目
		int totalCount = rootPanel.getChildCount(); // 总计数量
		// Items to remove = total - (clickId + 1): with 5 items and clickId 2 that is 2, removing
		// indexes 4 then 3. Removing from the end keeps lower indexes stable during the loop; a
		// clickId at or past the last index gives zero or less and removes nothing.
		int afterDeleteCount = totalCount - (clickId + 1); // 要删除的数量
		for (int i = 0; i < afterDeleteCount; i++) {
			rootPanel.removeViewAt(totalCount - 1 - i);
		}
		// Resyncs lastId with the shorter row so the next additem continues at the right position.
		lastId = rootPanel.getChildCount() - 1;
		setSelected(); // 设置标题栏目选中状态
	}
}
