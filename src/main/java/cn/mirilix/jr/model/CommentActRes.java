/*
 * Response type for commenting, adding nothing to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class CommentActRes extends BasicRes {
}
