/*
 * Hands the comment tapped in a post's detail view to the listener.
 */
package cn.sh.scustom.janren.imp;

import cn.mirilix.jr.model.data.Comments;

/**
 * 点击帖子(动态)详情中的某条评论
 */
public interface ImpPostDetailCom {
	void getCommentItem(Comments comments);
}
