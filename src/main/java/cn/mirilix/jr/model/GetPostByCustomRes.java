/*
 * Declares no members, so its fields and accessors are exactly those of PostListNewRes.
 */
package cn.mirilix.jr.model;

public class GetPostByCustomRes extends PostListNewRes {//这个接口是自定义查询，所以和首页那个返回的很像 直接使用父类好了
}
