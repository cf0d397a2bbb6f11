package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.AvaVo;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 获取用户的关系列表接口
 * GetUserFollowListReq GetUserFollowListRes
 */
public class GetUserFollowListRes extends BasicRes{
    
    /**
     * 关系列表
     */
    private List<AvaVo> list;

    /**
     * Gets the list.
     *
     * @return the list
     */
    public List<AvaVo> getList() {
        // Null until set, not an empty list, so check it before iterating. setList keeps the
        // caller's own list.
        return list;
    }

    /**
     * Sets the list.
     *
     * @param list the new list
     */
    public void setList(List<AvaVo> list) {
        this.list = list;
    }
    
}
