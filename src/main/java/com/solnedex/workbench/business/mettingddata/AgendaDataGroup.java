/*
 * Groups AgendaData entries under one time string; the list starts out empty.
 */
package com.solnedex.workbench.business.mettingddata;

import java.util.ArrayList;

public class AgendaDataGroup {
    public ArrayList<AgendaData> agendaList = new ArrayList<>();
    public String time;

}
