/*
 * Holds the parts of a global search result: groups, posts, service users, itineraries, a
 * destination id, a place object and two ad blocks, along with whatever BasicRes carries. Each
 * field is a plain bean property with a getter and setter and no logic. No field has an
 * initializer, so any part that is never set stays null and readers must check before use. The
 * lists are handed out by reference, so a caller that edits a returned list edits the one stored
 * here.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.AD;
import cn.mirilix.jr.model.data.GlobalSearchPlace;
import cn.mirilix.jr.model.data.Group;
import cn.mirilix.jr.model.data.ListPost;
import cn.mirilix.jr.model.data.NormalUser;
import cn.mirilix.jr.model.data.SearchHostel;
import cn.mirilix.jr.model.data.SearchStraData;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

        /**
         * 全局搜索 GlobalSearchReq GlobalSearchRes
         */
        public class GlobalSearchRes extends BasicRes {

            /**
             * 全部分组
             */
            private List<Group> groupList;
            /**
             * 攻略信息
             */
            private List<ListPost> postList;
            /**
             * 服务集合信息
             */
            private List<NormalUser> serviceList;
            /**
             * 综合搜索行程
             */
            private List<SearchStraData> straList;
            /**
             * 综合搜索目的地id
             */
            private String destinationId;

            /**
             * Place block of the search result; like every field here it stays null until
             * setPlaceObject is called.
             */
            private GlobalSearchPlace placeObject;
            /**
             * 目的地推广信息
             */
            private AD ad;
            /**
             * Hotel 广告
             */
            private SearchHostel hotelAd;
            
            /**
             * Gets the group list.
             *
             * @return the group list
             */
            public List<Group> getGroupList() {
                // Returns the stored list itself, not a copy, and null if setGroupList was never
                // called.
                return groupList;
            }

            /**
             * Sets the group list.
             *
             * @param groupList
             *            the new group list
             */
            public void setGroupList(List<Group> groupList) {
                this.groupList = groupList;
            }

            /**
             * Gets the post list.
             *
             * @return the post list
             */
            public List<ListPost> getPostList() {
                return postList;
            }

            /**
             * Sets the post list.
             *
             * @param postList
             *            the new post list
             */
            public void setPostList(List<ListPost> postList) {
                this.postList = postList;
            }

            /**
             * Service entries are NormalUser objects; the getter hands back the stored list
             * reference, null until set.
             */
            public List<NormalUser> getServiceList() {
                return serviceList;
            }

            public void setServiceList(List<NormalUser> serviceList) {
                this.serviceList = serviceList;
            }

            public List<SearchStraData> getStraList() {
                return straList;
            }

            public void setStraList(List<SearchStraData> straList) {
                this.straList = straList;
            }

            /**
             * destinationId is a plain String kept apart from placeObject; nothing in this class
             * ties the two together or checks that they agree.
             */
            public String getDestinationId() {
                return destinationId;
            }

            public void setDestinationId(String destinationId) {
                this.destinationId = destinationId;
            }

            public AD getAd() {
                return ad;
            }

            public void setAd(AD ad) {
                this.ad = ad;
            }

            public SearchHostel getHotelAd() {
                return hotelAd;
            }

            public void setHotelAd(SearchHostel hotelAd) {
                this.hotelAd = hotelAd;
            }

            public GlobalSearchPlace getPlaceObject() {
                return placeObject;
            }

            public void setPlaceObject(GlobalSearchPlace placeObject) {
                this.placeObject = placeObject;
            }

        }
