package cn.sh.scustom.janren.data;

import java.io.Serializable;

/**
 * 兴趣页的分组缓存项; 以 HashMap 放进 Fragment 的参数 Bundle, 所以须可序列化
 */
public class InterestMap implements Serializable {

}
