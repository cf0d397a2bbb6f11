/*
 * Plain data holder for one FILE_MODEL row, filled and stored by FileDao.
 */
package cn.sh.scustom.janren.dao;

/**
 * entity class: 本地下载文件记录 (网络地址 -> 本地文件)
 */
public class FileModel {
	/**
	 * Null until inserted; FileDao then copies the new rowid in.
	 */
	private Long id;
	/** 文件名 */
	private String name;
	/** 本地文件路径 */
	private String filePath;
	/** 网络地址 */
	private String webPath;
	/** 文件总大小(字节), 与本地文件长度比较判断是否下载完整 */
	private long totalsize;

	public FileModel() {
	}

	/**
	 * Argument order follows the table's column order, which FileDao's readEntity relies on.
	 */
	public FileModel(Long id, String name, String filePath, String webPath, long totalsize) {
		this.id = id;
		this.name = name;
		this.filePath = filePath;
		this.webPath = webPath;
		this.totalsize = totalsize;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getWebPath() {
		return webPath;
	}

	public void setWebPath(String webPath) {
		this.webPath = webPath;
	}

	public long getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(long totalsize) {
		this.totalsize = totalsize;
	}

}
