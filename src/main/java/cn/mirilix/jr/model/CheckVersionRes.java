/*
 * Version check response holding VersionInfo: a dotted versionCode string, a download URL, the
 * change notes and a flag for a mandatory update.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 版本更新响应
 */
public class CheckVersionRes extends BasicRes {
    private VersionInfo versionInfo; // 最新版本信息

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * 版本信息
     */
    public static class VersionInfo {
        private String versionCode; // 版本号, 如 2.1.3
        private String updateUrl; // 下载地址
        private String updateInfo; // 更新内容
        private boolean need; // 是否强制更新

        public String getVersionCode() {
            return versionCode;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }

        public String getUpdateInfo() {
            return updateInfo;
        }

        /**
         * Returns the need field, which is false when nothing sets it, since that is the boolean
         * default.
         */
        public boolean isNeed() {
            return need;
        }
    }
}
