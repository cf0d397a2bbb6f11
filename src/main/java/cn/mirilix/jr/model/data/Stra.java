/*
 * Read-only summary of one travel note: its id, the author's nickname, avatar and age, a content
 * summary, and praise and comment counts with a praised flag.
 */
package cn.mirilix.jr.model.data;

/**
 * 玩乐游记
 */
public class Stra {
	private String straId;	// 游记ID
	private String nickName;	// 昵称
	private String avatarMiddle;	// 头像
	private int age;	// 年龄
	private String sumContent;	// 摘要
	private int praiseCount;	// 点赞数
	private int commentCount;	// 评论数
	/**
	 * Only 1 is labelled as praised, and the int default 0 is not that value.
	 */
	private int isParise;	// 是否已赞 1:是

	public String getStraId() {
		return straId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAvatarMiddle() {
		return avatarMiddle;
	}

	public int getAge() {
		return age;
	}

	public String getSumContent() {
		return sumContent;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getIsParise() {
		return isParise;
	}
}
