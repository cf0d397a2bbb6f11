package cn.sh.scustom.janren.imp;

/**
 * 兴趣群组列表刷新结果的回调
 */
public interface ImpInterestGroup {
	/**
	 * @param pFreshOk 是否刷新成功
	 */
	void getFreshState(boolean pFreshOk);
}
