/*
 * Goods review with the reviewer's id, nickname and avatar URL, text, time, rating level, images
 * and merchant replies as BusReplay entries.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论
 */
public class GoodsComment {

    private String commentUserId;
    private String commentUserNickName;
    private String commentUserAvaURL;
    private String commentContent;
    private String commentTime;
    /** 评价等级 */
    private int commentLevel;
    /**
     * imgs is declared as ArrayList while replays is declared as List, so the two getters return
     * different static types.
     */
    private ArrayList<ComImg> imgs;
    /** 商家回复 */
    private List<BusReplay> replays;

    public String getCommentUserId() {
        return commentUserId;
    }

    public String getCommentUserNickName() {
        return commentUserNickName;
    }

    public String getCommentUserAvaURL() {
        return commentUserAvaURL;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    /**
     * commentLevel is an int with no range check in this class.
     */
    public int getCommentLevel() {
        return commentLevel;
    }

    public ArrayList<ComImg> getImgs() {
        return imgs;
    }

    public List<BusReplay> getReplays() {
        return replays;
    }
}
