/*
 * Response type for the ban confirmation, adding nothing to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class ConfBanRes extends BasicRes {

}
