/*
 * Goods category with id, name and image URL, exposed only through getters.
 */
package cn.mirilix.jr.model.data;

/**
 * 商品类型
 */
public class GoodsType {

    private String typeId;
    private String typeName;
    private String typeImgURL;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeImgURL() {
        return typeImgURL;
    }
}
