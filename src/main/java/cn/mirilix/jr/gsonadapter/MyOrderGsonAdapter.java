/*
 * Builds a MyOrderRes page of orders from JSON. It reads the paging fields, then turns each
 * element of orders into an OrderDetail with an insurance list and a Charge. Fields fall into two
 * groups. Required ones are read directly, so a missing key throws out of deserialize and no
 * result is returned. Optional ones sit in try blocks that only log, leaving the field at its
 * default. Each order gets a Charge object; it stays empty when charge is missing or null.
 */
package cn.mirilix.jr.gsonadapter;

import cn.mirilix.jr.model.MyOrderRes;
import cn.mirilix.jr.model.data.Alipay;
import cn.mirilix.jr.model.data.Charge;
import cn.mirilix.jr.model.data.Credential;
import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.model.data.OrderRefund;
import cn.mirilix.jr.model.data.WX;
import cn.sh.scustom.janren.dao.InsuranceInfo;
import cn.sh.scustom.janren.tools.Tools;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MyOrderGsonAdapter implements JsonSerializer<MyOrderRes>, JsonDeserializer<MyOrderRes> {
    @Override
    public JsonElement serialize(MyOrderRes myOrderRes, Type type, JsonSerializationContext jsonSerializationContext) {
        return null;
    }

    @Override
    public MyOrderRes deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        MyOrderRes res = new MyOrderRes();
        JsonObject asJsonObject = jsonElement.getAsJsonObject();
        // statusCode, pageIndex and totalPage are required. A missing key gives a
        // NullPointerException that escapes deserialize.
        res.setStatusCode(asJsonObject.get("statusCode").getAsInt());
        res.setPageIndex(asJsonObject.get("pageIndex").getAsInt());
        res.setTotalPage(asJsonObject.get("totalPage").getAsInt());
        JsonArray orders;
        // If orders is missing, null or not an array, the result gets an empty list and is
        // returned at once, with the paging fields already set.
        try {
            orders = asJsonObject.get("orders").getAsJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
            res.setOrders(new ArrayList<OrderDetail>());
            return res;
        }
        // The list is installed before the loop, because each finished detail is appended through
        // getOrders() at the end of its iteration.
        res.setOrders(new ArrayList<OrderDetail>());
        for (JsonElement jo : orders) {
            OrderDetail detail = new OrderDetail();
            // Each order element must be a JSON object; anything else throws IllegalStateException
            // and ends the whole call.
            JsonObject asJsonObject1 = jo.getAsJsonObject();
            //退款原因
            try {
                // This is the optional-field pattern used throughout. A missing key throws
                // NullPointerException and a JSON null throws UnsupportedOperationException; both
                // are caught, and the field stays unset.
                detail.setCancelReason(asJsonObject1.get("cancelReason").getAsString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Amount is required. getAsDouble also parses a numeric string, so "12.5" and 12.5
            // both give 12.5.
            detail.setAmount(asJsonObject1.get("amount").getAsDouble());

            //退款单申请时间
            try {
                detail.setApplyRefundTime(asJsonObject1.get("applyRefundTime").getAsString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            //卖家头像
            try {
                detail.setBuzAvaImgURL(asJsonObject1.get("buzAvaImgURL").getAsString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            //卖家id
            detail.setBuzId(asJsonObject1.get("buzId").getAsString());
            //卖家昵称
            detail.setBuzNickName(asJsonObject1.get("buzNickName").getAsString());
            //退单时间
            try {
                detail.setCancelTime(asJsonObject1.get("cancelTime").getAsString());
            } catch (Exception e) {
                e.printStackTrace();
            }
			//charge 原样保存为 JSON 字符串
			detail.setChargeStr(String.valueOf(asJsonObject1.get("charge")));
			//标准游玩法详情 清单
			detail.setComboName(asJsonObject1.get("comboName").getAsString());
			//联系人的名字
			detail.setContactName(asJsonObject1.get("contactName").getAsString());
			//有效终止时间
			try {
				// containTime is optional, like cancelTime and payTime, and a failure leaves it
				// unset.
				detail.setContainTime(asJsonObject1.get("containTime").getAsString());
			}catch (Exception e){e.printStackTrace();}
			//每张门票优惠
			detail.setCutPrice(asJsonObject1.get("cutPrice").getAsDouble());
			//门票描述文字 即门票名
			detail.setDesc(asJsonObject1.get("desc").getAsString());
			// goodsCount is stored as text, so a JSON number 2 becomes "2".
			detail.setGoodsCount(asJsonObject1.get("goodsCount").getAsString());
			//购买商品图片
			detail.setGoodsImgURL(asJsonObject1.get("goodsImgURL").getAsString());
			//商品名
			detail.setGoodsName(asJsonObject1.get("goodsName").getAsString());
			//商品id
			detail.setGoodsId(asJsonObject1.get("goodsId").getAsString());
			//商品有效开始时间
			detail.setGoodsTime(asJsonObject1.get("goodsTime").getAsString());
			//订单创建时间
			detail.setOrderCreateTime(asJsonObject1.get("orderCreateTime").getAsString());
			//订单号
			detail.setOrderId(asJsonObject1.get("orderId").getAsString());
			//订单状态
			detail.setOrderStatus(asJsonObject1.get("orderStatus").getAsInt());
			//"支付"按钮文字
			detail.setPayString(asJsonObject1.get("payString").getAsString());

			//支付时间
			try {
				detail.setPayTime(asJsonObject1.get("payTime").getAsString());
			}catch (Exception e){e.printStackTrace();}

			//支付类型
			detail.setPayType(asJsonObject1.get("payType").getAsInt());
			//联系号码
			detail.setPhone(asJsonObject1.get("phone").getAsString());

			//退款时间
			try {
				detail.setRefundTime(asJsonObject1.get("refundTime").getAsString());
			}catch (Exception e){e.printStackTrace();}

			// Only jumpType is guarded by has(). If the key is absent the field is skipped, but a
			// present key must hold a number.
			if (asJsonObject1.has("jumpType")) {
				detail.setJumpType(asJsonObject1.get("jumpType").getAsInt());
			}
			//门票ID
			detail.setTicketId(asJsonObject1.get("ticketId").getAsString());
			//订单总金额
			detail.setTotalPrice(asJsonObject1.get("totalPrice").getAsDouble());
			//门票原价
			detail.setUnitPrice(asJsonObject1.get("unitPrice").getAsDouble());
			// isSafe is required and read as an int.
			detail.setIsSafe(asJsonObject1.get("isSafe").getAsInt());

			// The insurance list is always non-null. It stays empty when the key is missing or
			// null; otherwise each array element is converted on its own by Tools.json2Obj from
			// its JSON text, in array order.
			detail.setInsuranceInfoList(new ArrayList<InsuranceInfo>());
			if (asJsonObject1.has("insuranceInfoList")&&!asJsonObject1.get("insuranceInfoList").isJsonNull()) {
				JsonElement first = asJsonObject1.get("insuranceInfoList");
				JsonArray asJsonArray = first.getAsJsonArray();
				for (int i = 0;i<asJsonArray.size();i++) {
					JsonElement element = asJsonArray.get(i);
					InsuranceInfo json2Obj = Tools.json2Obj(element.toString(), InsuranceInfo.class);
					detail.getInsuranceInfoList().add(json2Obj);
				}
			}
			// The Charge is created whether or not the order has one, so detail.getCharge() is
			// never left unset by this method.
			Charge charge = new Charge();
			if (asJsonObject1.has("charge")) {
				JsonElement aCharge = asJsonObject1.get("charge");
				if (!aCharge.isJsonNull()) {
					// A non-null charge must be an object. Inside it, every field without a try is
					// required, so one missing key, such as currency, ends the whole deserialize.
					JsonObject charge1 = asJsonObject1.get("charge").getAsJsonObject();
					charge.setId(charge1.get("id").getAsString());
					charge.setObject(charge1.get("object").getAsString());
					charge.setCreated(charge1.get("created").getAsString());
					charge.setLivemode(charge1.get("livemode").getAsBoolean());
					charge.setPaid(charge1.get("paid").getAsBoolean());
					charge.setRefunded(charge1.get("refunded").getAsBoolean());
					charge.setApp(charge1.get("app").getAsString());
					charge.setChannel(charge1.get("channel").getAsString());
					charge.setOrderNo(charge1.get("orderNo").getAsString());
					charge.setClientIp(charge1.get("clientIp").getAsString());
					// The amount fields of the charge are read as ints, while the order-level
					// prices above are read as doubles.
					charge.setAmount(charge1.get("amount").getAsInt());
					charge.setAmountSettle(charge1.get("amountSettle").getAsInt());
					charge.setCurrency(charge1.get("currency").getAsString());
					charge.setSubject(charge1.get("subject").getAsString());
					charge.setBody(charge1.get("body").getAsString());
					try {
						charge.setTimePaid(charge1.get("timePaid").getAsString());
					}catch (Exception e){e.printStackTrace();}
					try {
						charge.setTimeSettle(charge1.get("timeSettle").getAsString());
					}catch (Exception e){e.printStackTrace();}
					charge.setTimeExpire(charge1.get("timeExpire").getAsString());
					try {
						charge.setTransactionNo(charge1.get("transactionNo").getAsString());
					}catch (Exception e){e.printStackTrace();}
					charge.setAmountRefunded(charge1.get("amountRefunded").getAsInt());
					try {
						charge.setFailureCode(charge1.get("failureCode").getAsString());
					}catch (Exception e){e.printStackTrace();}
					try {
						charge.setFailureMsg(charge1.get("failureMsg").getAsString());
					}catch (Exception e){e.printStackTrace();}
					try {
						charge.setExtra(charge1.get("extra").getAsString());
					}catch (Exception e){e.printStackTrace();}
					// refunds is required and must be an object.
					JsonObject refunds = charge1.get("refunds").getAsJsonObject();
					OrderRefund orderRefund = new OrderRefund();
					//判断refunds详情收到的uRL还是url 两边都要判断
					try {
						// url is tried first and uRL only if url fails, so url wins when both are
						// present. If both fail, the url stays unset and both exceptions are
						// logged.
						orderRefund.setUrl(refunds.get("url").getAsString());
					}catch (Exception e){
						try {
							orderRefund.setUrl(refunds.get("uRL").getAsString());
						}catch (Exception ee){ee.printStackTrace();}
						e.printStackTrace();}
					orderRefund.setObject(refunds.get("object").getAsString());
					orderRefund.setHasMore(refunds.get("hasMore").getAsBoolean());
					// refunds.data must exist and be an array, or this line throws.
					JsonArray arr = refunds.get("data").getAsJsonArray();
					if (arr.size() > 0) {
					}
					charge.setRefunds(orderRefund);


					// credential is required. wx is checked before alipay, so when both are
					// non-null only the wx branch runs. When neither is present, only object is
					// filled.
					JsonObject credentialObject = charge1.get("credential").getAsJsonObject();
					Credential credential = new Credential();
					credential.setObject(credentialObject.get("object").getAsString());
					if (credentialObject.has("wx") && !credentialObject.get("wx").isJsonNull()) {
						JsonObject pay = credentialObject.get("wx").getAsJsonObject();
						WX wx = new WX();
						wx.setAppId(pay.get("appId").getAsString());
						wx.setNonceStr(pay.get("nonceStr").getAsString());
						wx.setPackageValue(pay.get("packageValue").getAsString());
						wx.setPartnerId(pay.get("partnerId").getAsString());
						wx.setPrepayId(pay.get("prepayId").getAsString());
						wx.setSign(pay.get("sign").getAsString());
						wx.setTimeStamp(pay.get("timeStamp").getAsString());
						credential.setWx(wx);
					} else if (credentialObject.has("alipay") && !credentialObject.get("alipay").isJsonNull()) {
						Alipay alipay = new Alipay();
						JsonObject pay = credentialObject.get("alipay").getAsJsonObject();
						// For alipay only orderInfo is read, and it is required once the alipay
						// object is present.
						alipay.setOrderInfo(pay.get("orderInfo").getAsString());
						credential.setAlipay(alipay);
					}

				}
			}

			// The detail is appended only after its whole element has parsed. Any uncaught
			// exception leaves deserialize, so callers never get a partly filled list.
			detail.setCharge(charge);
			res.getOrders().add(detail);
		}

		return res;
	}
}
