package cn.sh.scustom.janren.imp;

/**
 * 回传某一类评论的条数
 */
public interface ImpComCount {
	/**
	 * @param type 评论类型
	 * @param count 条数
	 */
	void getComListCount(int type, int count);
}
