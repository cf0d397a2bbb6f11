/*
 * Response holding one LocalsAuthInfo object alongside the BasicRes content; it stays null until
 * setLocalsAuthInfo runs.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.LocalsAuthInfo;
import cn.mirilix.jr.url.BasicRes;

public class GetLocalSauthRes extends BasicRes {

    private LocalsAuthInfo localsAuthInfo;

    public LocalsAuthInfo getLocalsAuthInfo() {
        return localsAuthInfo;
    }

    public void setLocalsAuthInfo(LocalsAuthInfo localsAuthInfo) {
        this.localsAuthInfo = localsAuthInfo;
    }
}
