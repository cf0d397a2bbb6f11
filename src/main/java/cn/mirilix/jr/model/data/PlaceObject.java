/*
 * Holds one page of Place results with a total page count. block starts as an empty list, and
 * setBlock replaces that reference as given.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

public class PlaceObject {
	private int tatalPage;
	private List<Place> block = new ArrayList<Place>();

	public int getTatalPage() {
		return tatalPage;
	}

	public List<Place> getBlock() {
		return block;
	}

	public void setTatalPage(int tatalPage) {
		this.tatalPage = tatalPage;
	}

	public void setBlock(List<Place> block) {
		this.block = block;
	}

}
