/*
 * Response model for activity details, declaring getters but no setters. The nested Act holds the
 * activity's id, name, image, type name, status and menu list.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ActMenu;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 活动详情响应
 */
public class ActDetailRes extends BasicRes {
    private Act act; // 活动详情

    public Act getAct() {
        return act;
    }

    /**
     * 活动基本信息及其菜单
     */
    public static class Act {
        private String actId; // 活动id
        private String actName; // 活动名
        private String actImgURL; // 活动图片
        private String typeName; // 活动类型名
        private int actStatus; // 活动状态 1: 已结束
        private List<ActMenu> menus; // 菜单 (menuType 1: 详情, 2: 信息, 4: 评价)

        public String getActId() {
            return actId;
        }

        public String getActName() {
            return actName;
        }

        public String getActImgURL() {
            return actImgURL;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Only the value 1, meaning ended, has a stated meaning here; other values are not
         * interpreted by this class.
         */
        public int getActStatus() {
            return actStatus;
        }

        /**
         * No default list is assigned, so this is null unless the field was filled from the
         * response.
         */
        public List<ActMenu> getMenus() {
            return menus;
        }
    }
}
