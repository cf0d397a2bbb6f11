package cn.mirilix.jr.model.data;

/**
 * 场馆
 */
public class Room {
}
