/*
 * Response type for browsing goods, with no fields beyond BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class BrowseGoodsRes extends BasicRes {

}
