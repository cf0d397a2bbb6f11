package cn.sh.scustom.janren.imp;

/**
 * 适配器加载结束的回调
 */
public interface IAdapterEndCallback {
	/**
	 * @param hasData 适配器中是否有内容
	 */
	void onAdapterEndCallback(boolean hasData);
}
