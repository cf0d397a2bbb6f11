/*
 * Pairs an int dName with an int dCount; both stay 0 until their lowercase-d setters are called.
 */
package cn.mirilix.jr.model.data;

public class ClubCalD {
    private int dName;
    private int dCount;

    public int getdName() {
        return dName;
    }

    public void setdName(int dName) {
        this.dName = dName;
    }

    public int getdCount() {
        return dCount;
    }

    public void setdCount(int dCount) {
        this.dCount = dCount;
    }

}
