/*
 * Serializable named group holding two contact lists, contacts and individuals, plus a helper that
 * concatenates two lists.
 */
package com.solnedex.workbenck.data.common.pojo;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("serial")
public class Groups implements Serializable{
	/** 组ID */
	public int id = 0;
	/** 组名 */
	public String name = "";
	
	public ArrayList<Contact> contacts ;
    public ArrayList<Contact> individuals ;
	
	/**
	 * Returns a new list with all of e1 followed by all of e2; duplicates are kept and neither
	 * input is changed.
	 */
	public static ArrayList<Contact> mergeContact (ArrayList<Contact> e1, ArrayList<Contact> e2) throws Exception
	{
			ArrayList<Contact> temp = new ArrayList<Contact>();
			temp.addAll(e1);
			temp.addAll(e2);
			return temp;
	}
}
