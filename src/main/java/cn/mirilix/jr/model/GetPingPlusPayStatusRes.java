/*
 * Response holding an integer payResult, which is 0 until set; this code gives its values no
 * meaning.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

public class GetPingPlusPayStatusRes extends BasicRes {
    private int payResult;

    public int getPayResult() {
        return payResult;
    }

    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

}
