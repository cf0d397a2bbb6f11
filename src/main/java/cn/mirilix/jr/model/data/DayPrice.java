/*
 * Holds an int dayTime with a double minPrice and an int count, behind getters and setters only;
 * every value starts at zero.
 */
package cn.mirilix.jr.model.data;

public class DayPrice {
    private int dayTime;
    private double minPrice;
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDayTime() {
        return dayTime;
    }

    public void setDayTime(int dayTime) {
        this.dayTime = dayTime;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }
}
