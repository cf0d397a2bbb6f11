/*
 * Holds one destination-detail response as plain mutable state. It keeps its own status,
 * statusCode and discribe fields instead of inheriting them. It also carries the destination and
 * spot objects, a list of basic body entries, and per-user flags, record ids and counters. Every
 * accessor only reads or writes its own field, so no value is checked, derived or kept in step
 * with another. The inland field is meant to carry one of the two constants declared here.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.BasicBody;
import cn.mirilix.jr.model.data.DestinationObject;
import cn.mirilix.jr.model.data.SpotObject;

import java.util.ArrayList;
import java.util.List;

public class DestinationDetailRes {
    private int ifBeened;//我是否去过
	private DestinationObject destinationObject;
	private SpotObject spotObject;
	/**
	 * Starts as an empty ArrayList, so getBasicBody returns a usable list until setBasicBody is
	 * given null. The setter stores the caller's list reference, so later changes to that list
	 * show through here.
	 */
	private List<BasicBody> basicBody=new ArrayList<BasicBody>();
	private String bigImgURL;
	private String togoedId;
	/**
	 * togoCount, beenCount and userCount are plain counters set from outside; none of them changes
	 * when a related flag or id is set.
	 */
	private int togoCount;
	private String discribe;
	private boolean status;
	private String beenedId;
	private int statusCode;
	private int beenCount;
	private String destinationId;
	/**
	 * ifSubed, ifTogoed and ifBeened are ints, not booleans, and nothing here limits their range.
	 * Each has an id string alongside it (subId, togoedId, beenedId), but the class never ties a
	 * flag to its id.
	 */
	private int ifSubed;
	private int ifTogoed;
	private String subId;//订阅记录Id
	private String destinationName;
	/**
	 * Compare against OUTLAND (0) and INLAND (1); setInland accepts any int, so a value outside
	 * these two is stored unchanged.
	 */
	private int inland;
	public static final int OUTLAND = 0; // 国外
	public static final int INLAND = 1; // 国内
	private String groupId;//目的地群Id
	private String themeId;//主题频道Id
	private int userCount;

    public int getIfBeened() {
        return ifBeened;
    }

    public void setIfBeened(int ifBeened) {
        this.ifBeened = ifBeened;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getBeenedId() {
		return beenedId;
	}

	public void setBeenedId(String beenedId) {
		this.beenedId = beenedId;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getSubId() {
		return subId;
	}

	public void setSubId(String subId) {
		this.subId = subId;
	}

	public int getIfTogoed() {
		return ifTogoed;
	}

	public void setIfTogoed(int ifTogoed) {
		this.ifTogoed = ifTogoed;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public int getIfSubed() {
		return ifSubed;
	}

	public void setIfSubed(int ifSubed) {
		this.ifSubed = ifSubed;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getBeenCount() {
		return beenCount;
	}

	public void setBeenCount(int beenCount) {
		this.beenCount = beenCount;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}
	public String getDiscribe() {
		return discribe;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public int getTogoCount() {
		return togoCount;
	}

	public void setTogoCount(int togoCount) {
		this.togoCount = togoCount;
	}

	public String getTogoedId() {
		return togoedId;
	}

	public void setTogoedId(String togoedId) {
		this.togoedId = togoedId;
	}

	public String getBigImgURL() {
		return bigImgURL;
	}

	public void setBigImgURL(String bigImgURL) {
		this.bigImgURL = bigImgURL;
	}

	public List<BasicBody> getBasicBody() {
		return basicBody;
	}

	public void setBasicBody(List<BasicBody> basicBody) {
		this.basicBody = basicBody;
	}


	public SpotObject getSpotObject() {
		return spotObject;
	}

	public void setSpotObject(SpotObject spotObject) {
		this.spotObject = spotObject;
	}

	public DestinationObject getDestinationObject() {
		return destinationObject;
	}

	public void setDestinationObject(DestinationObject destinationObject) {
		this.destinationObject = destinationObject;
	}

	public int getInland() {
		return inland;
	}

	public void setInland(int inland) {
		this.inland = inland;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

}
