package com.melmemex.tt.entity;

import java.io.Serializable;

/**
 * Result code of every work-circle call: 1 is success, 10xx are the codes in NetConfig.
 */
public class BaseResult implements Serializable {
	private static final long serialVersionUID = 1L;
	int result;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
