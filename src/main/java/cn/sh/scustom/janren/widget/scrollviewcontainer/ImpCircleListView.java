package cn.sh.scustom.janren.widget.scrollviewcontainer;

import cn.sh.scustom.janren.widget.NewsRefreshListener;

/**
 * 上下两屏中列表的刷新监听
 */
public interface ImpCircleListView extends NewsRefreshListener {
}
