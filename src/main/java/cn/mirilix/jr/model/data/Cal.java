/*
 * Holds an int count, an int mtime and two strings, ytime and ymtime. The getters are grouped
 * before the setters, and each method simply returns or stores its field.
 */
package cn.mirilix.jr.model.data;

public class Cal {
    private int count;
    private int mtime;
    private String ytime;
    private String ymtime;

    public int getCount() {
        return count;
    }

    public int getMtime() {
        return mtime;
    }

    public String getYtime() {
        return ytime;
    }

    public String getYmtime() {
        return ymtime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMtime(int mtime) {
        this.mtime = mtime;
    }

    public void setYtime(String ytime) {
        this.ytime = ytime;
    }

    public void setYmtime(String ymtime) {
        this.ymtime = ymtime;
    }

}
