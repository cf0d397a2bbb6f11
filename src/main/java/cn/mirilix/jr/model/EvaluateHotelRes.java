/*
 * Response for a hotel evaluation that adds nothing to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class EvaluateHotelRes extends BasicRes {
}
