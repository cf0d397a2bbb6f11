/*
 * Post index response that does not extend BasicRes. It declares its own statusCode, status,
 * discribe and a body list of PostIndex.
 */
package cn.mirilix.jr.model;

import cn.mirilix.jr.model.data.PostIndex;

import java.util.ArrayList;
import java.util.List;

public class PostIndexListRes {


    public int getStatusCode() {
        return statusCode;
    }

    public boolean isStatus() {
        return status;
    }

    public String getDiscribe() {
        return discribe;
    }

    public List<PostIndex> getBody() {
        return body;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    public void setBody(List<PostIndex> body) {
        this.body = body;
    }

    private int statusCode;
    private boolean status;
    private String discribe;
    /**
     * Starts as an empty ArrayList, so getBody gives an empty list until setBody replaces it.
     * Calling setBody(null) makes it null.
     */
    private List<PostIndex> body = new ArrayList<PostIndex>();
}
