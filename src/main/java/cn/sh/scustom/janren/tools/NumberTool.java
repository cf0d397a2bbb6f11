/*
 * Formats view counts for display; 10000 and up become one-decimal 万 units.
 */
package cn.sh.scustom.janren.tools;

import java.text.DecimalFormat;

public class NumberTool {

	/**
	 * 格式化浏览量显示
	 * @param number
	 * @return 例如28900显示2.9万
	 */
	public static String getNumberFormat(int number){
		DecimalFormat df=new DecimalFormat("0.0");;
		String text="";
		// Example: 28900 gives 2.89, formatted as "2.9万"; negatives stay plain.
		if(number/10000>0){ //观看人数不少于10000显示xx.x万
			text = df.format(number/10000.0);
			text += "万";
		}else{
			text=""+number;
		}
		return text;
	}
}
