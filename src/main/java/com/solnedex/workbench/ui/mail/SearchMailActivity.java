/*
 * Mail search screen: a search field added to the toolbar triggers a query on every text change,
 * and results come back through onEventMainThread as a SearchMailEvent. wantToSearch either
 * empties the shared list for blank text or asks SearchMgr to search. The event handler replaces
 * the list contents and shows or hides the empty image. The same list instance is handed to
 * SearchMailAdapter, so the activity changes it in place and then notifies the adapter.
 */
package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.greenDao.db.bean.MailMessages;

import java.util.ArrayList;
import java.util.List;

public class SearchMailActivity extends BaseEventActivity implements View.OnClickListener, View.OnTouchListener{

	public static void showActivity(Context context) {
		Intent intent = new Intent(context, SearchMailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Shared by reference with the adapter, so it must be changed in place and never reassigned,
	 * or the adapter keeps showing the old list.
	 */
	private List<MailMessages> list = new ArrayList<MailMessages>();

	private Toolbar toolbar;
	private ImageView mEmptyLayout;
	private RecyclerView mSearchRv;

	private EditText mSearchEt;
	private ImageButton mClearButton;

	private SearchMailAdapter mSearchAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_main);
		findViewById(R.id.main_layout).setBackgroundResource(R.color.bgcor1);

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});

		mEmptyLayout = (ImageView) findViewById(R.id.fl_search_empty);
		View searchView = View.inflate(this, R.layout.toolbar_search_view, null);
		mSearchEt = (EditText) searchView.findViewById(R.id.search_et);
		mSearchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					mClearButton.setVisibility(View.VISIBLE);
				} else {
					mClearButton.setVisibility(View.GONE);
					// Blank text hides the empty image so no "no results" picture stays up while
					// nothing is being searched.
					mEmptyLayout.setVisibility(View.GONE);
				}
				wantToSearch(s.toString());
			}
		});
		// The watcher above already uses this button without a null check, so it has to be
		// assigned before any text can change.
		mClearButton = (ImageButton) searchView.findViewById(R.id.clear_btn);
		mClearButton.setOnClickListener(this);
		toolbar.addView(searchView);

		mSearchRv = (RecyclerView) findViewById(R.id.search_rv);
		mSearchRv.setHasFixedSize(true);
		mSearchRv.setItemAnimator(new DefaultItemAnimator());
		mSearchRv.setLayoutManager(new LinearLayoutManager(this));

		// 列表项下方的分割线
		mSearchRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

		mSearchAdapter = new SearchMailAdapter(list, this);
		mSearchRv.setAdapter(mSearchAdapter);
	}

	private void wantToSearch(String searchContent) {
		if (TextUtils.isEmpty(searchContent)) {
			list.clear();
			mSearchAdapter.notifyDataSetChanged();
		} else {
			SearchMgr.getInstance().searchMail(searchContent, 4);
		}
	}

	@Override
	public void onEventMainThread(IEventType event) {
		if (event instanceof SearchMailEvent) {
			// Drops results that arrive after the field was cleared, so a late reply cannot refill
			// the list that the blank-text branch just emptied.
			if (TextUtils.isEmpty(mSearchEt.getText())) {
				return;
			}
			list.clear();
			list.addAll(((SearchMailEvent) event).getSearchList());
			if (list.size() == 0) {
				mEmptyLayout.setVisibility(View.VISIBLE);
			} else {
				mEmptyLayout.setVisibility(View.GONE);
			}
			mSearchAdapter.notifyDataSetChanged();
		}
	}

	private void finishActivity() {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.clear_btn) {
			// Setting empty text fires afterTextChanged, which hides this button and empties the
			// list.
			mSearchEt.setText("");
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves every touch event unconsumed.
		return false;
	}

}
