/*
 * Wraps an int type code and three WheelActData references named act, acts and data; each has its
 * own getter and setter, none is filled from another, and unset ones stay null.
 */
package cn.mirilix.jr.model.data;

public class WheelAct {
    private int type;
    private WheelActData act;
    private WheelActData acts;
    private WheelActData data;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WheelActData getActs() {
        return acts;
    }

    public void setActs(WheelActData acts) {
        this.acts = acts;
    }

    public WheelActData getData() {
        return data;
    }

    public void setData(WheelActData data) {
        this.data = data;
    }

    public WheelActData getAct() {
        return act;
    }

    public void setAct(WheelActData act) {
        this.act = act;
    }
}
