/*
 * Reports, when there are no posts, whether to go and write one.
 */
package cn.sh.scustom.janren.imp;

/**
 * 没有帖子时, 是否去发帖
 */
public interface OnNoPostListener {
	void moveToNewPost(boolean value);
}
