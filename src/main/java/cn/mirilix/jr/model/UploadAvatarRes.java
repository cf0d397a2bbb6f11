package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 上传头像
 */
public class UploadAvatarRes extends BasicRes {
}
