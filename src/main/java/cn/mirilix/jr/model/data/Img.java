/*
 * Carries one picture's ids, URLs and upload time through the IImageUrl accessors, plus local
 * state for where the picture is stored, its load status and a selection flag.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

/**
 * 图片信息
 *
 */
public class Img implements IImageUrl, Serializable {

	/**
	 * Values for type; a new Img starts as TYPE_WEB because of the field initializer, and setType
	 * accepts any int without checking it against these two.
	 */
	public static final int TYPE_FILE = 1;
	public static final int TYPE_WEB = 2;

	/**
	 * Values for loadType, which starts at LOAD_NONE; nothing in this class moves it between
	 * states, so the caller sets each change through setLoadType.
	 */
	public static final int LOAD_NONE = 0;
	public static final int LOAD_SUCCESS = 1;
	public static final int LOAD_FAIL = 2;

	private String id;
	private int type = TYPE_WEB;   //存储位置
	private String filePath;
	private String qiniuPath;
	private int loadType = LOAD_NONE;  //加载情况
	/**
	 * Public and without accessors, so it is read and written directly; it defaults to false.
	 */
	public boolean isSeleted;
	private String imgId;
	private String imgUrl;
	private String imgHdUrl;
	private String imgUploadTime;

    public String getImgUploadTime() {
        return imgUploadTime;
    }

    public void setImgUploadTime(String imgUploadTime) {
        this.imgUploadTime = imgUploadTime;
    }

    @Override
	public String getImgId() {
		return imgId;
	}

	@Override
	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	@Override
	public String getImgUrl() {
		return imgUrl;
	}

	@Override
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public String getImgHdUrl() {
		return imgHdUrl;
	}

	@Override
	public void setImgHdUrl(String imgHdUrl) {
		this.imgHdUrl = imgHdUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getLoadType() {
		return loadType;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	public String getQiniuPath() {
		return qiniuPath;
	}

	public void setQiniuPath(String qiniuPath) {
		this.qiniuPath = qiniuPath;
	}
}
