/*
 * Holds one list of AvaVo entries, which is null until setList runs.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.AvaVo;
import cn.mirilix.jr.url.BasicRes;

import java.util.List;

/**
 * 想去
 */
public class PostWantRes extends BasicRes {
    public List<AvaVo> getList() {
        return list;
    }

    public void setList(List<AvaVo> list) {
        this.list = list;
    }

    private List<AvaVo> list;
}
