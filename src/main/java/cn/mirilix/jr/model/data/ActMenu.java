/*
 * Pairs a menu type code with its ActData; neither field has a setter here.
 */
package cn.mirilix.jr.model.data;

/**
 * 活动详情菜单 (menuType: 1 详情, 2 信息, 4 评论)
 */
public class ActMenu {

    private int menuType;
    private ActData data;

    public int getMenuType() {
        return menuType;
    }

    public ActData getData() {
        return data;
    }
}
