/*
 * Response type for the order check, adding nothing to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class CheckOrderRes extends BasicRes {

}
