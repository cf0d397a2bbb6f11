package cn.mirilix.jr.model.data;

/**
 * 地点
 */
public class Place {
}
