/*
 * Holds one dynamic: its author's id, name, sex, age and avatar, the posting time, place and
 * distance, the like, browse and review counts, the text, and its images. It can be built empty
 * and filled through setters, or built through the thirteen-argument constructor, which sets every
 * field except dyPlace and browseCount. No method does more than store or return a field.
 */
package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * 每一条动态信息
 */
public class DyInfo
{
	private String dyId;

	private String dyAuthorId;

	private String dyAuthorName;

	private String dyAuthorSex;

	private String dyAge;

	private String dyAuthorAvatar;

	private String dyTime;

	private String dyPlace;
	
	private String distance;

	private int isOk;

	private int okCount;
	
	private int browseCount;
	
	private int reviewCount;
	
	private String dyContext;

	/**
	 * Holds whatever list reference the constructor or setDyImgs received, without copying it, so
	 * the caller and this object share one list. It is null after the no-argument constructor.
	 */
	private List<DyImg> dyImgs;
	
	public int getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}

	public DyInfo()
	{}

	/**
	 * The images list is stored as dyImgs as is. dyPlace and browseCount are not parameters, so
	 * they stay null and 0 until setDyPlace and setBrowseCount run. Several String parameters sit
	 * next to each other and accept each other's values without error, so arguments must follow
	 * this exact order.
	 */
	public DyInfo( String dyId, String dyAuthorId, String dyAuthorName, String dyAuthorSex, String dyAge, String dyAuthorAvatar, String dyTime, String distance, int isOk, int okCount, int reviewCount, String dyContext, List<DyImg> images )
	{
		this.dyId = dyId;
		this.dyAuthorId = dyAuthorId;
		this.dyAuthorName = dyAuthorName;
		this.dyAuthorSex = dyAuthorSex;
		this.dyAge = dyAge;
		this.dyAuthorAvatar = dyAuthorAvatar;
		this.dyTime = dyTime;
		this.distance = distance;
		this.isOk = isOk;
		this.okCount = okCount;
		this.reviewCount = reviewCount;
		this.dyContext = dyContext;
		this.dyImgs = images;
	}

	public String getDyId()
	{
		return dyId;
	}

	public void setDyId(String dyId)
	{
		this.dyId = dyId;
	}

	public String getDyAuthorId()
	{
		return dyAuthorId;
	}

	public void setDyAuthorId(String dyAuthorId)
	{
		this.dyAuthorId = dyAuthorId;
	}

	public String getDyAuthorName()
	{
		return dyAuthorName;
	}

	public void setDyAuthorName(String dyAuthorName)
	{
		this.dyAuthorName = dyAuthorName;
	}

	public String getDyAuthorSex()
	{
		return dyAuthorSex;
	}

	public void setDyAuthorSex(String dyAuthorSex)
	{
		this.dyAuthorSex = dyAuthorSex;
	}

	public String getDyAge()
	{
		return dyAge;
	}

	public void setDyAge(String dyAge)
	{
		this.dyAge = dyAge;
	}

	public String getDyAuthorAvatar()
	{
		return dyAuthorAvatar;
	}

	public void setDyAuthorAvatar(String dyAuthorAvatar)
	{
		this.dyAuthorAvatar = dyAuthorAvatar;
	}

	public String getDyTime()
	{
		return dyTime;
	}

	public void setDyTime(String dyTime)
	{
		this.dyTime = dyTime;
	}

	public String getDistance()
	{
		return distance;
	}

	public void setDistance(String distance)
	{
		this.distance = distance;
	}

	public int getIsOk()
	{
		return isOk;
	}

	public void setIsOk(int isOk)
	{
		this.isOk = isOk;
	}

	public int getOkCount()
	{
		return okCount;
	}

	public void setOkCount(int okCount)
	{
		this.okCount = okCount;
	}

	public int getReviewCount()
	{
		return reviewCount;
	}

	public void setReviewCount(int reviewCount)
	{
		this.reviewCount = reviewCount;
	}

	public String getDyContext()
	{
		return dyContext;
	}

	public void setDyContext(String dyContext)
	{
		this.dyContext = dyContext;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this dynamic's images;
	 * returns null if no list was ever given.
	 */
	public List<DyImg> getDyImgs()
	{
		return dyImgs;
	}

	public void setDyImgs(List<DyImg> dyImgs)
	{
		this.dyImgs = dyImgs;
	}

	public String getDyPlace() {
		return dyPlace;
	}

	public void setDyPlace(String dyPlace) {
		this.dyPlace = dyPlace;
	}
	
}
