package cn.sh.scustom.janren.widget.scrollviewcontainer;

import cn.sh.scustom.janren.imp.ImpScrllMove;

/**
 * 列表所在的上下两屏容器, 由容器的持有者实现
 */
public interface ImpCircleListViewCallback extends ImpScrllMove {
}
