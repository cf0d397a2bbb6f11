/*
 * Response for a user info update, with only the inherited BasicRes fields.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class UpdateUserInfoRes extends BasicRes {

}
