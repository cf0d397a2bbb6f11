/*
 * Response type for the phone-binding call, adding nothing to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class BindPhoneRes extends BasicRes{

}
