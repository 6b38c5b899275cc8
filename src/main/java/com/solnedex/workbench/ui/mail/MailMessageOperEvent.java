/*
 * An event carrying one integer code for a mail message operation (flag, move, delete or error),
 * read back through getType.
 */
package com.solnedex.workbench.ui.mail;

public class MailMessageOperEvent implements IEventType {

	public static final int TYPE_FLAG = 1;
	
	public static final int TYPE_MOVE = 2;
	
	public static final int TYPE_DELETE = 3;
	
	public static final int TYPE_ERROR = 4;

	int type;
	
	public MailMessageOperEvent(int type){
		this.type = type;
	}

	public int getType(){
		return type;
	}

}
