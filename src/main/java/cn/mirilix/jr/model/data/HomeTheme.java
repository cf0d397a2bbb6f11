/*
 * Read-only entry for one themed section of the store home page, holding a name, intro text, an
 * image address and a target address.
 */
package cn.mirilix.jr.model.data;

/**
 * 商城首页主题
 */
public class HomeTheme {

    private String themeName;
    private String themeIntro;
    private String themeImgURL;
    private String themeURL;

    public String getThemeName() {
        return themeName;
    }

    public String getThemeIntro() {
        return themeIntro;
    }

    public String getThemeImgURL() {
        return themeImgURL;
    }

    public String getThemeURL() {
        return themeURL;
    }
}
