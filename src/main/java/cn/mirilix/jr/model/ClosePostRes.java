/*
 * Response type for closing a post, adding nothing to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class ClosePostRes extends BasicRes {

}
