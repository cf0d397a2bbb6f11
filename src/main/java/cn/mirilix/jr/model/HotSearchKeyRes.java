package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.HotSearchKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 华性搜索关键字
 * HotSearchKeyReq HotSearchKeyRes
 */
public class HotSearchKeyRes {
    // 返回码
    private int statusCode;

    // 返回状态，true/false
    private boolean status;

    // 返回值说明
    private String discribe;

    /**
     * Starts as an empty list, so getBlock never returns null unless setBlock(null) was called.
     */
    private List<HotSearchKey> block = new ArrayList<HotSearchKey>();

    /**
     * Gets the status code.
     * 
     * @return the status code
     */
    public int getStatusCode() {
        // This class does not extend BasicRes, so it declares its own status code, status and
        // description fields.
        return statusCode;
    }

    /**
     * Checks if is status.
     * 
     * @return true, if is status
     */
    public boolean isStatus() {
        return status;
    }

    /**
     * Gets the discribe.
     * 
     * @return the discribe
     */
    public String getDiscribe() {
        return discribe;
    }

    /**
     * Gets the block.
     * 
     * @return the block
     */
    public List<HotSearchKey> getBlock() {
        return block;
    }

    /**
     * Sets the status code.
     * 
     * @param statusCode
     *            the new status code
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Sets the status.
     * 
     * @param status
     *            the new status
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Sets the discribe.
     * 
     * @param discribe
     *            the new discribe
     */
    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    /**
     * Sets the block.
     * 
     * @param block
     *            the new block
     */
    public void setBlock(List<HotSearchKey> block) {
        // Keeps the given list itself; passing null here makes getBlock return null.
        this.block = block;
    }

}
