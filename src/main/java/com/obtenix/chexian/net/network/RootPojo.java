package com.obtenix.chexian.net.network;

/**
 * 接口返回的公共信息: every response carries ErrCode ("0" = OK) and ErrMsg. Gson fills the fields
 * by name, so they are spelled as the JSON keys. A transport error gives ErrCode "" and the
 * exception text as ErrMsg.
 */
public class RootPojo {
	private String ErrCode;
	private String ErrMsg;

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String errCode) {
		ErrCode = errCode;
	}

	public String getErrMsg() {
		return ErrMsg;
	}

	public void setErrMsg(String errMsg) {
		ErrMsg = errMsg;
	}

	/**
	 * Screens test errorObj.equals(ErrorState.SOKETOUTTIME): a text is compared with ErrMsg.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof String) {
			return o.equals(ErrMsg);
		}
		return super.equals(o);
	}
}
