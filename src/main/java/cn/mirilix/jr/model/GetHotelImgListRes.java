/*
 * Response that maps each String key to a list of ImgVo; map stays null until setMap is called.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ImgVo;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;
import java.util.Map;

public class GetHotelImgListRes extends BasicRes {
	private Map<String, List<ImgVo>> map;

	public Map<String, List<ImgVo>> getMap() {
		return map;
	}

	public void setMap(Map<String, List<ImgVo>> map) {
		this.map = map;
	}

}
