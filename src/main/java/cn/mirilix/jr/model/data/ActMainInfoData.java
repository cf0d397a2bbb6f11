package cn.mirilix.jr.model.data;

/**
 * 用户主页 - 活动列表
 */
public class ActMainInfoData {
}
