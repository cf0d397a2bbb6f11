/*
 * Merchant reply with time, images and text; replayId is stored but has no getter, so it cannot be
 * read through this class.
 */
package cn.mirilix.jr.model.data;

import java.util.ArrayList;

/**
 * 商家回复
 */
public class BusReplay {

    private String replayId;
    private String replayTime;
    private ArrayList<ComImg> imgs;
    private String replayContent;

    public String getReplayTime() {
        return replayTime;
    }

    public ArrayList<ComImg> getImgs() {
        return imgs;
    }

    public String getReplayContent() {
        return replayContent;
    }
}
