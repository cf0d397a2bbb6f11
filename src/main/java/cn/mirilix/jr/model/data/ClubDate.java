/*
 * Describes one cell with dName and dCount, plus a type that marks a normal cell or a blank filler
 * cell.
 */
package cn.mirilix.jr.model.data;

public class ClubDate {

    private int dName;
    private int dCount;
    private int type;
    // 0是正常，1是外面的空白格子占位
    public final static int type_normal = 0;
    public final static int type_null = 1;

    public ClubDate() {

    }

    /**
     * Pass type_null to build a filler cell, whose dName and dCount stay 0. The no-argument
     * constructor leaves type at 0, which equals type_normal.
     */
    public ClubDate(int type) {
        this.type = type;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
