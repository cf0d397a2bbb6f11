package cn.mirilix.jr.model;

/**
 * 判断是否服务确认更新
 */
public class IfServicesOkRes {

    // 返回码

    private int statusCode;

    // 返回状态，true/false
    private boolean status;

    // 返回值说明
    private String discribe;

    /**
     * 是否有okId
     */
    // 返回成功
    public static final int HAVEOK = 1;
    // 返回非成功
    public static final int NOOK = 0;

    /**
     * Compare with HAVEOK (1) or NOOK (0). An unset value reads 0, the same as NOOK.
     */
    private int ifOk;

    /**
     * 服务确认Url
     */
    private String okId;

    /**
     * Checks if is status.
     * 
     * @return true, if is status
     */
    public boolean isStatus() {
        // This class is not a BasicRes subclass, so its status fields are declared here and filled
        // only by these setters.
        return status;
    }

    /**
     * Gets the status code.
     * 
     * @return the status code
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Gets the discribe.
     * 
     * @return the discribe
     */
    public String getDiscribe() {
        return discribe;
    }

    public int getIfOk() {
        return ifOk;
    }

    public String getOkId() {
        return okId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    public void setIfOk(int ifOk) {
        this.ifOk = ifOk;
    }

    public void setOkId(String okId) {
        this.okId = okId;
    }

}
