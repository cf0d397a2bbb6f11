package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 加入或退出小组接口（GroupJoinReq GroupJoinRes）<br>
 */
public class GroupJoinRes extends BasicRes {
}
