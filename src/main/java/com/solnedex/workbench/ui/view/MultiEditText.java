/*
 * A FlowLayout that shows one white label button per Contact in lists, with the contact's trimmed
 * XM followed by a ×. reset rebuilds every button from the list, so each change to the list ends
 * with a call to it. Tapping a button removes that contact by index and rebuilds. addContact
 * refuses duplicates found by isExits and shows a toast instead. init must be called with a
 * non-null list before reset, addContact or isExits, because they read lists directly.
 */
package com.solnedex.workbench.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.inter.IMultEditSizeChangeListener;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

public class MultiEditText extends FlowLayout implements View.OnTouchListener {
	Drawable buttonDrawable;
	Context ctxt;
	Button[] buttons;
	String btnText;
	int resourceId;
	public ArrayList<Contact> lists;
	IMultEditSizeChangeListener callback;
	public MultiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundDrawable(null);
		setFocusable(false);
		ctxt = context;
	}

	public void setListener(IMultEditSizeChangeListener callback){
		this.callback = callback;
	}

	public void init(ArrayList<Contact> list) {
		this.lists = list;
	    reset();
	}

	public ArrayList<Contact> getLists(){
		// When no list is set, callers get a new empty list, but it is not stored.
		return this.lists == null ? new ArrayList<Contact>() : lists;
	}
	
	public void setText(String name){
		
	}
	
	/**
	 * Only the data is emptied; the buttons stay until reset runs.
	 */
	public void clear() {
		if(lists != null)
			lists.clear();
	}

	public void reset() {
		setOnTouchListener(this);
		removeAllViews();
		buttons = new Button[lists.size()];
		FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(3,3);
		for(int i=0;i<buttons.length;i++){
			buttons[i] = new Button(ctxt);
			// The tag holds the button's position, which the click handler uses to remove the
			// matching contact.
			buttons[i].setTag(i);
			buttons[i].setText("  " +lists.get(i).XM.trim()+"  "+"×"+"  ");
			buttons[i].setTextColor(Color.WHITE);
			buttons[i].setBackgroundResource(R.drawable.backgroud_label);
			buttons[i].setLayoutParams(params);
			addView(buttons[i]);
			buttons[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// After the full rebuild, the remaining buttons are renumbered; removing index
					// 1 from [A,B,C] leaves [A,C] with tags 0 and 1.
					lists = remove(lists, (Integer) v.getTag());
					reset();
				}
			});
		}
	}
	
	public void addContact(Context context,Contact object) {
		if(isExits(object)){
			Toast.makeText(context, "该联系人已经存在", Toast.LENGTH_SHORT).show();
		}else{
			lists.add(object);
			reset();
		}
	}

	
	/**
	 * When the new contact's DHM is the empty string, only CHM is compared; otherwise a match on
	 * either CHM or DHM counts as a duplicate.
	 */
	public boolean isExits(Contact contact){
		for(Contact c: lists){
			if("".equals(contact.DHM)){
				if(c.CHM.equals(contact.CHM))
					return true;
			}else{
				if(c.CHM.equals(contact.CHM) || c.DHM.equals(contact.DHM)){
					return true;
				}
			}
		
		}
		return false;
	}
	
	/**
	 * Compares only CHM against the given number.
	 */
	public boolean isExits(String tel){
		for(Contact contact: lists){
			if(contact.CHM.equals(tel)){
				return true;
			}
		}
		return false;
	}
	
     /**
      * Returns a new list holding every element except index i, and an out-of-range i drops
      * nothing. The list passed in is emptied afterwards, so callers must keep the returned list.
      */
     public ArrayList<Contact> remove(ArrayList<Contact> list,int i){
		ArrayList<Contact> lists = new ArrayList<Contact>();
		if(list.size() > 0 || list != null){
			
			for(int j=0; j < list.size(); j++){
				if(j!=i){
					lists.add(list.get(j));
				}
			}
		}
		if(callback != null){
			callback.remove(getLists());
		}
		list.clear();
		return lists;
	}

	/**
	 * Returning false leaves each touch unconsumed, so the label buttons still receive their
	 * clicks.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
