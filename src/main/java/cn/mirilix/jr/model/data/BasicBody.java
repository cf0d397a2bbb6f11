/*
 * Holds a menu name and menu image URL plus two ints, moduleOneType and moduleOntCount, each
 * behind its own getter and setter with no checks.
 */
package cn.mirilix.jr.model.data;

public class BasicBody {
    private String menuName;
    private String menuImgURL;
    private int moduleOneType;
    private int moduleOntCount;

    public int getModuleOneType() {
        return moduleOneType;
    }

    /**
     * The getter and setter keep the field's spelling, so callers must use getModuleOntCount and
     * setModuleOntCount.
     */
    public int getModuleOntCount() {
        return moduleOntCount;
    }

    public void setModuleOneType(int moduleOneType) {
        this.moduleOneType = moduleOneType;
    }

    public void setModuleOntCount(int moduleOntCount) {
        this.moduleOntCount = moduleOntCount;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuImgURL() {
        return menuImgURL;
    }

    public void setMenuImgURL(String menuImgURL) {
        this.menuImgURL = menuImgURL;
    }
}
