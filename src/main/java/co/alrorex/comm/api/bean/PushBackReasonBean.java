/*
 * Stores whether a reason is done as a boolean preference keyed by reasonId, so reasonId "7"
 * writes "push_back_reason_7". result stays false until setResult, and SharePerfenceHelper.init
 * must have run first.
 */
package co.alrorex.comm.api.bean;

import co.alrorex.comm.util.SharePerfenceHelper;

/**
 * 退回原因，result 为 true 表示已经补充完成
 */
public class PushBackReasonBean {

	private String reasonId;
	private boolean result;

	public PushBackReasonBean(String reasonId) {
		this.reasonId = reasonId;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public static void saveReasonStatus(PushBackReasonBean bean) {
		SharePerfenceHelper.getSharedPreferences().edit().putBoolean("push_back_reason_" + bean.reasonId, bean.result).commit();
	}
}
