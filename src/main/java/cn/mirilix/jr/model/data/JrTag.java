/*
 * Holds a tag's image URL, id, name, sign, counters and an auth flag, and can travel in an Android
 * Parcel. writeToParcel writes the eight fields in a fixed order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package cn.mirilix.jr.model.data;

import android.os.Parcel;
import android.os.Parcelable;

public class JrTag implements Parcelable {
	private String tagSmallImgURL;
    private String tagId;
    private String tagName;
	private int postCount;
	private int isNeedAuth ;//是否认证   0 不需要认证   1 需要认证
	private String tagSign;
	private int joinCount;
	private int browseCount;

	public JrTag() {
		
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	public String getTagSign() {
		return tagSign;
	}
	public void setTagSign(String tagSign) {
		this.tagSign = tagSign;
	}
	public String getTagSmallImgURL() {
		return tagSmallImgURL;
	}
	public void setTagSmallImgURL(String tagSmallImgURL) {
		this.tagSmallImgURL = tagSmallImgURL;
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public int getPostCount() {
		return postCount;
	}
	public void setPostCount(int postCount) {
		this.postCount = postCount;
	}
	public int getIsNeedAuth() {
		return isNeedAuth;
	}
	public void setIsNeedAuth(int isNeedAuth) {
		this.isNeedAuth = isNeedAuth;
	}

	/**
	 * Values for isNeedAuth, matching the field's inline comment; setIsNeedAuth does not check
	 * that its argument is one of them.
	 */
	public static final int auth_need_no = 0;
	public static final int auth_need_yes = 1;
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(tagSmallImgURL);
		out.writeString(tagId);
		out.writeString(tagName);
		out.writeInt(postCount);
		out.writeInt(isNeedAuth);
		out.writeString(tagSign);
		out.writeInt(joinCount);
		out.writeInt(browseCount);
	}

	public static final Parcelable.Creator<JrTag> CREATOR
			= new Parcelable.Creator<JrTag>() {
		public JrTag createFromParcel(Parcel in) {
			return new JrTag(in);
		}

		public JrTag[] newArray(int size) {
			return new JrTag[size];
		}
	};

	/**
	 * Private, so reading from a Parcel goes through CREATOR; each read mirrors writeToParcel, and
	 * a null string written there comes back as null.
	 */
	private JrTag(Parcel in) {
		tagSmallImgURL = in.readString();
		tagId = in.readString();
		tagName = in.readString();
		postCount = in.readInt();
		isNeedAuth = in.readInt();
		tagSign = in.readString();
		joinCount = in.readInt();
		browseCount = in.readInt();
	}
}
