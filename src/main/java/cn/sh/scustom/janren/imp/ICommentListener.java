package cn.sh.scustom.janren.imp;

/**
 * 评论删除的回调
 */
public interface ICommentListener {
	/**
	 * @param isClear 是否已删除
	 * @param position 被删除评论所在的行
	 */
	void isMyCommentClear(boolean isClear, int position);
}
