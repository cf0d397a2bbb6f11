/*
 * Holds one kind of play (per its doc comment) with a name, intro, id and a list of ServicesType
 * entries.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩法
 */
public class Type {
    private String typeName;
    private String typeIntro;
    private String typeId;
    /**
     * Starts as an empty ArrayList, so the getter returns null only after setServicesTypes(null);
     * the getter returns this same list, so callers' edits change this object.
     */
    private List<ServicesType> servicesTypes = new ArrayList<>();

    public String getTypeName() {
        return typeName;
    }

    public String getTypeIntro() {
        return typeIntro;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeIntro(String typeIntro) {
        this.typeIntro = typeIntro;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public List<ServicesType> getServicesTypes() {
        return servicesTypes;
    }

    public void setServicesTypes(List<ServicesType> servicesTypes) {
        this.servicesTypes = servicesTypes;
    }
}
