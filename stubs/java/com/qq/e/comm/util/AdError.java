// Stand-in for the com.qq.e splash-ad SDK: why no ad came.
package com.qq.e.comm.util;

public class AdError {
	private final int errorCode;
	private final String errorMsg;

	public AdError(int code, String msg) {
		errorCode = code;
		errorMsg = msg;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}
}
