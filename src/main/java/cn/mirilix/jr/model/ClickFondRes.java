/*
 * Response type for the click request, adding nothing to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class ClickFondRes extends BasicRes {

}
