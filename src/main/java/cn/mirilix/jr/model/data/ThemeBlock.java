package cn.mirilix.jr.model.data;

/**
 * 美文里面的标签实体
 */
public class ThemeBlock {
	/**
	 * 所属主题名称
	 */
	private String tagName;
	
	/**
	 * 标签内对应美文数量
	 */
	private int tagPostCount;
	
	/**
	 * 标签图片地址
	 */
	private String tagSmallImgURL;
	
	/**
	 * 标签id
	 */
	private String tagId;
	
	

	/**
	 * Leaves every field unset: names and ids stay null and tagPostCount reads 0 until a setter
	 * runs.
	 */
	public ThemeBlock() {
		super();
	}

	/**
	 * @return 所属主题名称
	 */
	public String getTagName() {
		return tagName;
	}

	/**
	 * @return 标签内对应美文数量
	 */
	public int getTagPostCount() {
		return tagPostCount;
	}

	/**
	 * @return 标签图片地址
	 */
	public String getTagSmallImgURL() {
		return tagSmallImgURL;
	}

	/**
	 * @return 标签id
	 */
	public String getTagId() {
		return tagId;
	}

	/**
	 * @param tagName 所属主题名称
	 */
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * @param tagPostCount 标签内对应美文数量
	 */
	public void setTagPostCount(int tagPostCount) {
		// Any int is stored as given; a negative count is not rejected.
		this.tagPostCount = tagPostCount;
	}

	/**
	 * @param tagSmallImgURL 标签图片地址
	 */
	public void setTagSmallImgURL(String tagSmallImgURL) {
		this.tagSmallImgURL = tagSmallImgURL;
	}

	/**
	 * @param tagId 标签id
	 */
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

}
