/*
 * Holds one page of ListPost results with a total page count. block starts as an empty list, and
 * setBlock replaces that reference as given.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

public class PostObject {
	private int tatalPage;
	private List<ListPost> block = new ArrayList<ListPost>();

	public int getTatalPage() {
		return tatalPage;
	}

	public List<ListPost> getBlock() {
		return block;
	}

	public void setTatalPage(int tatalPage) {
		this.tatalPage = tatalPage;
	}

	public void setBlock(List<ListPost> block) {
		this.block = block;
	}

}
