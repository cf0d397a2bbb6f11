package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 忘记密码
 */

public class ForgetPwdRes extends BasicRes {
}
