package cn.sh.scustom.janren.widget.scrollviewcontainer;

/**
 * ScrollViewContainer 的切屏回调. state 1: 切到下屏, state 2: 回到上屏
 */
public interface ImpSVContainer {
	/**
	 * 开始切屏之前
	 */
	void goMoveBeforeState(int state);

	/**
	 * 切屏完成之后
	 */
	void goMoveAfterState(int state);

	/**
	 * 为 true 时子控件正在下拉, 容器不接管滑动
	 */
	boolean isPullState();
}
