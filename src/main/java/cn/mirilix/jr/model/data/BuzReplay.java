package cn.mirilix.jr.model.data;

import java.util.List;

/**
 * No accessors are declared, so these private fields can be reached only through reflection.
 */
public class BuzReplay {

    private String replayId;
    private String replayTime;
    private List<ComImg> imgs;
    private String replayContent;
}
