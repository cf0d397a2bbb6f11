package cn.sh.scustom.janren.imp;

/**
 * 选中状态变化的回调
 */
public interface OnChoosedListener {
	/**
	 * @param anyChoosed 是否有任一项被选中
	 */
	void isAnyChoosed(boolean anyChoosed);
}
