/*
 * Response for the service detail page, holding its ServicesIntro blocks as an ArrayList that is
 * returned by reference and is null until set.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.ServicesIntro;
import cn.mirilix.jr.url.BasicRes;

import java.util.ArrayList;

/*  服务详情页面 */
public class GetServiceDetailRes extends BasicRes {

    private ArrayList<ServicesIntro> blocks;

    public ArrayList<ServicesIntro> getBlocks() {
        return blocks;
    }

    public void setBlocks(ArrayList<ServicesIntro> blocks) {
        this.blocks = blocks;
    }


}
