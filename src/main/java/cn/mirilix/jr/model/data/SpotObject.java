/*
 * Groups SpotData entries under a module name. block starts as an empty list, and setBlock
 * replaces it with the caller's list reference.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

public class SpotObject {
	private List<SpotData> block = new ArrayList<SpotData>();
	private String moduleName;

	public List<SpotData> getBlock() {
		return block;
	}

	public void setBlock(List<SpotData> block) {
		this.block = block;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	
}
