/*
 * Holds two TagSimpleVo lists, sameCity and tour, both null until set.
 */
package cn.mirilix.jr.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes both lists, which works only if the lists and their elements
 * are serializable.
 */
public class TagSimpleVoData implements Serializable {

	private List<TagSimpleVo> sameCity;
	private List<TagSimpleVo> tour;

	public List<TagSimpleVo> getSameCity() {
		return sameCity;
	}

	public void setSameCity(List<TagSimpleVo> sameCity) {
		this.sameCity = sameCity;
	}

	public List<TagSimpleVo> getTour() {
		return tour;
	}

	public void setTour(List<TagSimpleVo> tour) {
		this.tour = tour;
	}
	
}
