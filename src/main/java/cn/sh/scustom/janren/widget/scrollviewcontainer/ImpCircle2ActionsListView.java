package cn.sh.scustom.janren.widget.scrollviewcontainer;

/**
 * 下拉有两个动作的列表监听: 拉过刷新距离松开刷新, 拉过两倍刷新距离松开回到上屏
 */
public interface ImpCircle2ActionsListView extends ImpCircleListView {
	/**
	 * 下拉超过两倍刷新距离后松开
	 */
	void move2Up();
}
