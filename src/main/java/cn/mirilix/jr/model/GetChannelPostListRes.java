/*
 * Response for a channel post list that adds nothing to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class GetChannelPostListRes extends BasicRes {
}
