/*
 * Response to a main image upload that adds the value bgPic to BasicRes.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class UploadMainRes extends BasicRes {

	private String bgPic;

	public String getBgPic() {
		return bgPic;
	}
	public void setBgPic(String bgPic) {
		this.bgPic = bgPic;
	}
	
}
