package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbenck.data.common.pojo.BmmcEntity;

import java.util.ArrayList;

/**
 * listView 适配器 构造
 */
public class MyDepartmentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BmmcEntity> list = new ArrayList<BmmcEntity>();

	public MyDepartmentAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<BmmcEntity> list) {
		// The entries are copied into the adapter's own list. Passing getList() itself would
		// clear it before the copy, leaving it empty.
		this.list.clear();
		this.list.addAll(list);
		this.notifyDataSetInvalidated();
	}

	public ArrayList<BmmcEntity> getList() {
		return list == null ? new ArrayList<BmmcEntity>() : list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holders holder;
		if (convertView == null) {
			holder = new Holders();
			convertView = (RelativeLayout) View
					.inflate(context, R.layout.my_department_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_department);
			holder.image = (ImageView) convertView
			.findViewById(R.id.depaer_img);
			convertView.setTag(holder);
		} else {
			holder = (Holders) convertView.getTag();
		}
		BmmcEntity bmmc = list.get(position);
		holder.name.setText(bmmc.BMMC);
		try {
			// Each row runs its own child query to decide whether the arrow is shown.
			ArrayList<BmmcEntity> bmmcArrayList = BusinessManager.getBmmcArrayListByParentId(bmmc.ID);
			String bm = null;
			if (bmmcArrayList.size()>0) {
				bm = bmmcArrayList.get(bmmcArrayList.size()-1).BMMC;
			}
			
			// 有下级部门（非直属人员）时显示箭头
			if (bmmcArrayList.size()==0||bm.equals("直属人员")) {
				holder.image.setVisibility(View.GONE);

			}else{
				holder.image.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class Holders {
		private TextView name;
		private ImageView image;
	}

}
