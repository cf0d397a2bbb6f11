/*
 * Response type for cancelling an order, adding nothing to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class CancelOrderRes extends BasicRes {

}
