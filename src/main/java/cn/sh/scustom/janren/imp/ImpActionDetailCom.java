package cn.sh.scustom.janren.imp;

import cn.mirilix.jr.model.data.ActivityComment;

/**
 * 活动详情评论页与活动详情界面之间的回调
 */
public interface ImpActionDetailCom {
	/**
	 * 点击某条评论, 回复此人
	 */
	void getActionComment(ActivityComment item);

	/**
	 * 发表评论成功
	 */
	void sendSuccess();
}
