package cn.sh.scustom.janren.imp;

/**
 * 上下两屏切换
 */
public interface ImpScrllMove {
	/**
	 * 当前是否已切到下屏
	 */
	boolean isMove2DownOn();

	/**
	 * 回到上屏
	 */
	void move2Up();

	/**
	 * 切到下屏
	 */
	void move2Down();
}
