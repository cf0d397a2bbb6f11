/*
 * Enumerates the app's error and status codes, pairing each constant with a Chinese display
 * message and an integer code. The 1001–1005 group labels network and JSON response failures; the
 * others are grouped by feature under the existing section comments.
 */
package cn.sh.scustom.janren.tools;

public enum JRErrorCode {

	// 网络请求错误代码
	NET_ERROR("网络错误", 1001),
	RESP_NULL("JSON返回为空", 1002), 
	RESP_ERROR("JSON解析失败", 1003),
	REQ_ERROR("请求服务器失败", 1004), 
	NET_TIMOUT("请求服务器连接超时", 1005),

	// 常用错误代码
	STATUS_2000("操作成功", 2000),
	STATUS_2001("暂无法提供该服务", 2001), 
	STATUS_4000("操作失败", 4000),
	STATUS_5000("服务端异常", 5000), 
	STATUS_8000("加密验证失败", 8000),
	STATUS_8001("接口恶意调用", 8001), 
	STATUS_9000("参数错误", 9000),

	// 1对1
	STATUS_4201("用户不存在", 4201),

	// 群聊
	STATUS_4202("群组不存在", 4202),

	// 群组资料
	STATUS_4002("群不存在", 4002),

	// 加群
	STATUS_4003("重复加入", 4003), 
	STATUS_4004("加入群组失败", 4004), 
	STATUS_4827("普通会员最多只能加入3个群组，请退出其它群组或开通会员", 4827),
	STATUS_4828("您最多只能加入10个群组，请退出其它群组", 4828),

	// 退群
	STATUS_4205("退群失败", 4205), 
	STATUS_4206("退群失败", 4206),

	// 举报
	STATUS_4207("重复举报", 4207),

	// 屏蔽
	STATUS_4209("群中无此用户,无法屏蔽", 4209),

	// 添加好友
	STATUS_4401("已发送请求重复发送等待对方处理", 4401), 
	STATUS_4402("已为好友，不再发送", 4402), 
	STATUS_4403("已屏蔽请勿重复屏蔽", 4403),

	// 发验证码
	STATUS_4311("手机号被占用", 4311), 
	STATUS_4306("验证码发送失败", 4306),

	// 验证验证码
	STATUS_4309("验证码错误", 4309),

	// 注册
	STATUS_4308("号码已被注册", 4308),

	// 发帖
	STATUS_4101("无发帖权限，被屏蔽了", 4101), 
	STATUS_4102("超过每天能发帖最高数", 4102),
	STATUS_4103("发帖用户不存在", 4103), 
	/**
	 * Despite sitting among the posting errors, this code's message means success.
	 */
	STATUS_4106("成功", 4106),

	// 登陆
	STATUS_4301("用户不存在", 4301), 
	STATUS_4302("用户未完成注册", 4302),
	STATUS_4304("该账号已在其他设备登陆，请重新登陆", 4304),
	STATUS_4305("密码不正确", 4305), 
	STATUS_4307("设备被屏蔽不能注册", 4307),
	/**
	 * Shares its message with 4305, as 4205/4206 and 4702/4703 also share theirs, so only the
	 * integer tells them apart.
	 */
	STATUS_4312("密码不正确", 4312), 

	// 设置资料
	STATUS_4001("设置失败", 4001), 

	// 身份认证
	STATUS_4404("请勿重复认证", 4404), 
	STATUS_4405("身份证已被占用", 4405),

	// 预约场地
	STATUS_4701("当前日期报名人数已满", 4701), 
	STATUS_4702("活动不存在", 4702), 
	STATUS_4703("活动不存在", 4703),

	// 商家后台
	STATUS_4801("活动不存在", 4801), 
	STATUS_4809("商品不存在", 4809), 
	STATUS_4810("套餐不存在", 4810), 
	STATUS_4811("优惠券不存在", 4811), 
	STATUS_4812("日期不存在", 4812), 
	STATUS_4813("商品、套餐、日期不一致", 4813), 
	STATUS_4814("此商品此日期的此套餐余量不足", 4814), 
	STATUS_4815("价格计算错误", 4815),

	// 加群
	STATUS_4608("您无权加入该群组,具体情况可询问监人客服", 4608),

	// 商家确认消费
	STATUS_4816("订单不存在", 4816), 
	STATUS_4817("未付款,不能确认消费", 4817), 
	STATUS_4818("已确认消费,勿重复确认", 4818), 
	STATUS_4819("订单与退款金额不符", 4819)

	;

	/**
	 * Holds the display message, not the constant's identifier; Enum.name() still returns the
	 * identifier such as STATUS_2000.
	 */
	private String name;
	private int value;

	private JRErrorCode(String name, int value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	/**
	 * Enum constants are single shared instances, so these setters change the message or code for
	 * every user of the constant for the rest of the process.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
