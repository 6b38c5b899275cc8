/*
 * A department picker: it shows a list of departments, lets the user drill down into child
 * departments, and keeps the chosen path in departmentTopList as the titles of the horizontal
 * navigation bar. onCreate builds the view, loads the cached user's department and firm, and then
 * shows the list for the last level of that path. Tapping a bar title goes back to that level and
 * drops the deeper entries. Tapping a department with no children, or the "直属人员" row, returns its
 * name and id with result code 5 and finishes.
 */
package com.solnedex.workbench.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.adapter.MyDepartmentAdapter;
import com.solnedex.workbench.ui.ctrol.HorizontalScrollController;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbench.ui.view.XListView;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;

import java.util.ArrayList;

/**
 * 组织架构部门信息类
 */
public class DepartmentActivity extends HorizontalScrollController {
	/**
	 * 部门列表信息
	 */
	private ArrayList<BmmcEntity> departments;
	/**
	 * 点击层级计数标示
	 */
	private static int flagmath = 0;
	/**
	 * listView适配器
	 */
	private MyDepartmentAdapter departAdapter;
	/**
	 * 部门排列顺序信息列表
	 */
	private ArrayList<BmmcEntity> departmentTopList = new ArrayList<BmmcEntity>();
	WindowManager windowManager;
	String TAG = "getContatData";
	/** 加载控件 */
	private LoadStateView loading;
	/** 通过公司mode获取公司所有部门信息 */
	private JtmcEntity firmEntity;

	/**
	 * 初始化活动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			// Any exception from setup is only printed, so the activity stays open even if it is
			// partly initialised.
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化控件信息
	 */
	private void init() {
		departments = new ArrayList<BmmcEntity>();
		// initView must run first, because initData reads departmentTopList, departAdapter and
		// listView, which initView fills in.
		initView();
		initData();
	}

	/**
	 * 部门list转换成string
	 * 
	 * @param list
	 * @return
	 */
	private static ArrayList<String> depart2String(
			ArrayList<BmmcEntity> list) {
		// Keeps the order of the input list, so title i on the bar matches departmentTopList entry
		// i; an empty list gives no titles.
		ArrayList<String> alList = new ArrayList<String>();
		for (BmmcEntity bmmc : list) {
			alList.add(bmmc.BMMC);
		}
		return alList;

	}

	/**
	 * 初始化界面及当前用户所在部门
	 */
	private void initView() {
		LayoutInflater factory = LayoutInflater.from(this);
		View roomView = factory.inflate(R.layout.department_activity, null);
		// departmentTopList is still empty here, so the bar starts with no titles until
		// updateAllTitles is called.
		roomView = createHorizontalScrollController(roomView,
				depart2String(departmentTopList));
		if (roomView == null) {
			Toast.makeText(this, "功能失败！", Toast.LENGTH_LONG).show();
		} else {
			setContentView(roomView);
			loading = (LoadStateView) findViewById(R.id.loading);
			loading.setVisibility(View.GONE);
			listView = (XListView) findViewById(R.id.contacts_list);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The clicked position minus one is used as the index into the adapter's list,
					// so list row 1 maps to entry 0.
					departmentOnClick(position - 1);
				}
			});
			departAdapter = new MyDepartmentAdapter(this);
			BmmcEntity bmmc = null;
			// If there is no cached user, or a lookup throws, the empty BmmcEntity and JtmcEntity
			// created below are used instead.
			if(CacheData.user!=null){
				try {
					bmmc = BusinessManager
							.getBmmcArrayList(CacheData.user.BMID);
					firmEntity = BusinessManager
							.getToJtmc(CacheData.user.JTID);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bmmc == null) {
				bmmc = new BmmcEntity();
			}
			if (firmEntity == null) {
				firmEntity = new JtmcEntity();
			}
			initByBmmc(firmEntity, bmmc);

		}
	}

	/** 按导航栏当前层级加载部门数据 */
	private void initData() {
		// Replaces the sibling list that initByBmmc showed with the list for the last level of the
		// navigation path.
		repickFirmMode();

	}

	/**
	 * 获取选中节点的子节点
	 * 
	 * @param jtmc
	 * @param bmmc
	 */
	private void initByBmmc(JtmcEntity jtmc, BmmcEntity bmmc) {
		if (bmmc != null) {
			try {
				departmentTopList.clear();
				BusinessManager.getBmmcParentsArrayListByChildId(bmmc.PARENTID,
						departmentTopList);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			try {
				departments = BusinessManager
						.getBmmcArrayListByParentId(bmmc.PARENTID);
				departAdapter.setList(departments);
				listView.setAdapter(departAdapter);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 重新选择公司信息
	 */
	private void repickFirmMode() {
		// Picks the last path index, for example 2 for a path of three entries, or 0 when the path
		// is empty.
		int selectIndex = departmentTopList.size() - 1;
		if (selectIndex < 0) {
			selectIndex = 0;
		}
		initFirmByNavigationBar(selectIndex);
	}

	/**
	 * 通过navigationBar获取部门信息
	 * 
	 * @param index
	 */

	private void initFirmByNavigationBar(int index) {
		if (index <= 0) {
			index = 0;
		}

		BmmcEntity bmmc = null;
		try {
			// An index out of range throws here; the exception is swallowed and an empty
			// BmmcEntity is used instead.
			bmmc = departmentTopList.get(index);
		} catch (Exception e) {

		}
		if (bmmc == null) {
			bmmc = new BmmcEntity();
		}
		 // Level 0 shows the firm's top-level departments by JTID, so bmmc is unused there; deeper
		 // levels show the children of that path entry.
		 if (index <= 0) {
		 departments = getDepartByJtmc(firmEntity);
		 }else{
			 departments = getDepartByBmmc(bmmc);
		 }
		// If the lookup finds nothing, the adapter keeps showing its previous list.
		if (departments.size() > 0 && departAdapter != null) {
			departAdapter.setList(departments);
			listView.setAdapter(departAdapter);
		}
		// Cuts the path to index+1 entries, so the titles match the level now shown.
		syncBmmcData(index);
	}

	/**
	 * 单击列表显示点击相关信息，代替了ArrayAdapter的展示效果
	 * 
	 * @param postion
	 */
	private void departmentOnClick(int postion) {
		try {
			BmmcEntity bmmc = null;
			if (departAdapter.getList() != null) {
				// If the list is null, bmmc stays null and the bmmc.ID below throws; that
				// exception is caught by the inner handler.
				bmmc = departAdapter.getList().get(postion);
			}
			try {
				departments = BusinessManager.getBmmcArrayListByParentId(bmmc.ID);
				if (departments.size() > 0) {
					if (departments.get(departments.size() - 1).PARENTID == -99) {
						// flagmath is static, so this count is shared by every instance and
						// survives until it is reset when a department is picked.
						flagmath++;
					}
				}
				// 没有下级部门或点击的是直属人员时，返回所选部门
				if (departments.size() == 0 || bmmc.BMMC.equals("直属人员")) {
					flagmath = 0;
					// 返回时将点击的部门名称和id一并传回
					Intent Inten = new Intent();
					Inten.putExtra("department_name", bmmc.BMMC);
					Inten.putExtra("department_id", bmmc.ID);
					// finish() does not return from this method, so the path and list updates
					// below still run.
					DepartmentActivity.this.setResult(5, Inten);
					DepartmentActivity.this.finish();

				}
				// Adds the clicked department as a new level on the bar and shows its children.
				departmentTopList.add(bmmc);
				updateAllTitles(depart2String(departmentTopList));
				departAdapter.setList(departments);
				listView.setAdapter(departAdapter);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 点击返回键关闭当前页面
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes without calling setResult here, so the caller gets the activity's default
			// result unless a result was already set.
			DepartmentActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onClickItem(int index) {
		try {
			initFirmByNavigationBar(index);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onUpdateFinish(int code) {

	}

	@Override
	protected void qiehuanqiye() {
	}

	/**
	 * 同步navigation数据信息
	 * 
	 * @param index
	 */
	private void syncBmmcData(int index) {
		// Removes entries from the end down to index+1; for example, size 4 with index 1 removes
		// entries 3 and 2.
		for (int i = departmentTopList.size() - 1; i > index; i--) {
			departmentTopList.remove(i);
		}
		updateAllTitles(depart2String(departmentTopList));
	}

	/**
	 * 获取indexItem中所选的部门信息
	 * 
	 * @param bmmc
	 * @return
	 */
	private ArrayList<BmmcEntity> getDepartByBmmc(BmmcEntity bmmc) {
		try {
			// Also writes the departments field; if the lookup throws, the field's previous list
			// is returned.
			departments = BusinessManager.getBmmcArrayListByParentId(bmmc.ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (departments == null) {
			departments = new ArrayList<BmmcEntity>();
		}
		return departments;
	}

	/**
	 * 获取位于最顶部的所有部门信息
	 * 
	 * @param firmEntity
	 * @return
	 */
	private ArrayList<BmmcEntity> getDepartByJtmc( JtmcEntity firmEntity) {
		// The parameter hides the field of the same name; only its JTID is read.
		int JTID = firmEntity.JTID;		
		try {
			departments = BusinessManager.getBmmcTopArrayListByParentId(JTID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (departments == null) {
			departments = new ArrayList<BmmcEntity>();
		}
		return departments;
	}

	/**
	 * 按返回键关闭当前Activity
	 * 
	 * @param view
	 */
	public void doBack(View view) {
		this.finish();
	}

}
