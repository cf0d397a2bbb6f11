/*
 * Holds a group's id, name, sign, two image URLs, its size and used size, a joined flag and a tag
 * id, all as plain mutable fields that are stored and returned unchanged.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

public class JRGroupData implements Serializable {
	private String groupId;
	/**
	 * groupSize and groupUsedSize are independent ints; nothing here keeps the used count at or
	 * below the size, so any relation between them is left to the caller.
	 */
	private int groupSize;
	private String groupImgURL;
	private int groupUsedSize;
	private String groupSign;
	private String groupName;
    private String groupAvaURL;
    /**
     * An int rather than a boolean, with no constants for its values in this class; it reads 0
     * until setIsJoined is called.
     */
    private int isJoined;
    private String tagId;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public int getGroupSize() {
		return groupSize;
	}

	public void setGroupSize(int groupSize) {
		this.groupSize = groupSize;
	}

	public String getGroupImgURL() {
		return groupImgURL;
	}

	public void setGroupImgURL(String groupImgURL) {
		this.groupImgURL = groupImgURL;
	}

	public int getGroupUsedSize() {
		return groupUsedSize;
	}

	public void setGroupUsedSize(int groupUsedSize) {
		this.groupUsedSize = groupUsedSize;
	}

	public String getGroupSign() {
		return groupSign;
	}

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupSign(String groupSign) {
		this.groupSign = groupSign;
	}

    public int getIsJoined() {
        return isJoined;
    }

    public String getGroupAvaURL() {
        return groupAvaURL;
    }

    public void setGroupAvaURL(String groupAvaURL) {
        this.groupAvaURL = groupAvaURL;
    }

    public void setIsJoined(int isJoined) {
        this.isJoined = isJoined;
    }

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
}
