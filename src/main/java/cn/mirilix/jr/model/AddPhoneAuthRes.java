package cn.mirilix.jr.model;

import cn.mirilix.jr.url.BasicRes;

/**
 * 验证码校验结果返回参数
 */
public class AddPhoneAuthRes extends BasicRes {

}
