package com.solnedex.workbench.ui.littlec.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of the chat's tool panel: its items ("image" a drawable id, "text" the label) in a
 * grid; a tap goes to the listener that the pager's adapter hands on.
 */
public class ViewPageFragment extends Fragment {

    private static final String ITEMS = "items";
    private static final String PAGE = "page";

    private AdapterView.OnItemClickListener mOnItemClickListener;

    public static ViewPageFragment newInstance(List<Map<String, Object>> items, int page) {
        ArrayList<HashMap<String, Object>> copy = new ArrayList<HashMap<String, Object>>();
        for (Map<String, Object> item : items) {
            copy.add(new HashMap<String, Object>(item));
        }
        Bundle args = new Bundle();
        args.putSerializable(ITEMS, copy);
        args.putInt(PAGE, page);
        ViewPageFragment fragment = new ViewPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Serializable items = getArguments().getSerializable(ITEMS);
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(new SimpleAdapter(getActivity(), (List<Map<String, Object>>) items,
                android.R.layout.activity_list_item, new String[]{"image", "text"},
                new int[]{android.R.id.icon, android.R.id.text1}));
        grid.setOnItemClickListener(mOnItemClickListener);
        return grid;
    }
}
