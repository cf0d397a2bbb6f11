/*
 * Holds a moduleName and a list of Destination entries.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

public class DestinationObject {
	private String moduleName;
	/**
	 * Starts as an empty ArrayList, so getBlock is non-null until setBlock stores a caller's list
	 * reference without copying it.
	 */
	private List<Destination> block = new ArrayList<Destination>();

	public List<Destination> getBlock() {
		return block;
	}

	public void setBlock(List<Destination> block) {
		this.block = block;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

}
