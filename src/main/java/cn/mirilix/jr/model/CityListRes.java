/*
 * Response carrying a list of ChooseCity entries; citys stays null until setCitys is called.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ChooseCity;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

public class CityListRes extends BasicRes{
	
    private List<ChooseCity> citys;

	public List<ChooseCity> getCitys() {
		return citys;
	}

	public void setCitys(List<ChooseCity> citys) {
		this.citys = citys;
	}

	
}
