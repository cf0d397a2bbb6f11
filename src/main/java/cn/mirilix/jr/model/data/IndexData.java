package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * 目的地首页模块
 */
public class IndexData {
	private int moduleType;	// 模块类型 1:主题 2:推荐目的地 3:文化探索 4:海岛
	private String moduleName;	// 模块名称
	private List<IndexBlockData> block;	// 模块内容

	public int getModuleType() {
		return moduleType;
	}

	public String getModuleName() {
		return moduleName;
	}

	public List<IndexBlockData> getBlock() {
		return block;
	}
}
