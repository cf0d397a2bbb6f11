package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicReq;
import cn.sh.scustom.janren.MyApplication;

/**
 * 热频景点列表
 * HotSpotsListRes
 */
public class HotSpotsListReq extends BasicReq {

    /**
     * 
     * 景点ID	guid	20	是	传GUID 为空 全部热频,有值 关联热频
     * 
     */
    private String spotsType;

    /**
     * Gets the spots type.
     * 
     * @return the spots type
     */
    public String getSpotsType() {
        return spotsType;
    }

    /**
     * Sets the spots type.
     * 
     * @param spotsType
     *            the new spots type
     */
    public void setSpotsType(String spotsType) {
        this.spotsType = spotsType;
    }

    /**
     * Instantiates a new hot spots list req.
     * 
     * @param context
     *            the application
     * @param spotsType
     *            the spots type
     */
    public HotSpotsListReq(MyApplication context, String spotsType) {
        super(context);
        // spotsType is stored unchanged. Per the field note, an empty value asks for all hot spots
        // and a spot id asks for related ones.
        this.spotsType = spotsType;
    }

}
