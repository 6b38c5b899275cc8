/*
 * Event value that pairs a TYPE_PLAY or TYPE_RECORD type with an int message code, fixed at
 * construction.
 */
package com.solnedex.workbench.ui.mail;

public class RecordEvent implements IEventType {

	public static final int TYPE_PLAY = 0;
	public static final int TYPE_RECORD = 1;
	
	private int type = TYPE_PLAY;
	private int msg;

	public RecordEvent(int type, int msg) {
		super();
		this.type = type;
		this.msg = msg;
	}

	public int getType() {
		return type;
	}

	public int getMsg() {
		return msg;
	}
}
