/*
 * Callback that receives a button state (invalid, half or valid) and a chosen check-in and
 * check-out range in milliseconds.
 */
package cn.sh.scustom.janren.widget.callistview;

/**
 * 闲选定日历状态
 */
public interface CalendarSelector {

    /**
     *  按钮状态
     */
    int invalid = -1;
    int half = 0;
    int valid = 1;

    /**
     *  返回按钮状态
     */
    public void  isValid(int state);

    /**
     *  返回选择日期
     */
    public void getSelector(long start, long end);
}
