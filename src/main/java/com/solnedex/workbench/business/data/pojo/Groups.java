/*
 * Names a group by id and name and merges two contact lists into one.
 */
package com.solnedex.workbench.business.data.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class Groups implements Serializable {
    public int id;
    public String name;
    public ArrayList<Contact> individuals;
    public ArrayList<Contact> contacts;


    /**
     * individuals and contacts stay null until assigned.
     */
    public Groups() {
        id = 0;
        name = "";
    }

    /**
     * Returns a new list with firm contacts first, then individual ones; duplicates are kept and a
     * null argument throws.
     */
    public static ArrayList<Contact> mergeContact(ArrayList<Contact> firmArrayList, ArrayList<Contact> individualList) throws
            Exception {
        ArrayList<Contact> arrayList = new ArrayList<Contact>();
        arrayList.addAll(firmArrayList);
        arrayList.addAll(individualList);
        return arrayList;
    }
}
