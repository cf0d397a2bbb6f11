/*
 * Holds a search keyword with an int key type and two ids, a destination id and a tag id, as plain
 * mutable fields; keyType is not checked against any set of values here.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;

public class KeyWord implements Serializable {
	private int keyType;
	private String keywords;
	private String destinationId;
	private String tagId;

	public int getKeyType() {
		return keyType;
	}

	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

}
