/*
 * Pairs a list of PushRecord entries with a maxPushTime. The two are set separately, nothing here
 * derives the time from the records, and pushlogs is null until set.
 */
package cn.mirilix.jr.model.data;

import cn.sh.scustom.janren.dao.PushRecord;

import java.util.List;

public class PushLogData{
	private long maxPushTime;
	private List<PushRecord> pushlogs;
	public List<PushRecord> getPushlogs() {
		return pushlogs;
	}
	public void setPushlogs(List<PushRecord> pushlogs) {
		this.pushlogs = pushlogs;
	}
	public long getMaxPushTime() {
		return maxPushTime;
	}
	public void setMaxPushTime(long maxPushTime) {
		this.maxPushTime = maxPushTime;
	}
}
