/*
 * Robolectric tests that parse server-style JSON through Tools.json2Obj with a custom Gson adapter
 * and check the resulting response objects. Two adapters are covered: the post list, whose
 * per-post payload depends on actType, and the order list, which carries nested charge and
 * insurance data.
 */
package cn.mirilix.jr.gsonadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.mirilix.jr.model.MyOrderRes;
import cn.mirilix.jr.model.PostListNewRes;
import cn.mirilix.jr.model.data.OrderDetail;
import cn.mirilix.jr.model.data.PostListNew;
import cn.sh.scustom.janren.tools.Tools;

/** Server JSON through the adapters, as JRHTTPAPIService hands it to Tools.json2Obj. */
@RunWith(RobolectricTestRunner.class)
public class GsonAdapterTest {

	@Test
	public void postListFillsEachPostsPayloadFromItsActType() {
		// actType picks which field data fills, as the assertions read it: 10 gives an object in
		// getListPost, 71 an array in getActList, and 40 an object in getPostGroup.
		String json = "{'statusCode':2000,'pageIndex':1,'totalPage':3,'posts':["
				+ "{'actType':10,'data':{'postId':'p1','postAuthorName':'Ann'}},"
				+ "{'actType':71,'data':[{'actId':'a1','actName':'Hike'},{'actId':'a2','actName':'Dive'}]},"
				+ "{'actType':40,'data':{'groupId':'g1','groupName':'Walkers'}}]}";
		PostListNewRes res = Tools.json2Obj(json, PostListNewRes.class, new PostListNewAdapter());
		assertEquals(2000, res.getStatusCode());
		assertEquals(3, res.getTotalPage());
		PostListNew post = res.getPosts().get(0);
		assertEquals("p1", post.getListPost().getPostId());
		assertEquals("Ann", post.getListPost().getPostAuthorName());
		assertEquals(2, res.getPosts().get(1).getActList().size());
		assertEquals("Dive", res.getPosts().get(1).getActList().get(1).getActName());
		assertEquals("Walkers", res.getPosts().get(2).getPostGroup().getGroupName());
	}

	@Test
	public void postListWithAPostLackingActTypeIsDroppedWhole() {
		// The second post has no actType, and the whole response parses to null rather than
		// skipping just that post.
		String json = "{'statusCode':2000,'posts':[{'actType':10,'data':{'postId':'p1'}},{'data':{}}]}";
		assertNull(Tools.json2Obj(json, PostListNewRes.class, new PostListNewAdapter()));
	}

	@Test
	public void myOrderReadsOrdersWithChargeAndInsurance() {
		// One full order: charge is a nested object with its own refunds list and credential, and
		// insuranceInfoList is an array of insured people.
		String json = "{'statusCode':2000,'pageIndex':1,'totalPage':1,'orders':[{'amount':2,'buzId':'b1','buzNickName':'Shop',"
				+ "'comboName':'Day','contactName':'Li','cutPrice':0,'desc':'Ticket','goodsCount':'2','goodsImgURL':'u',"
				+ "'goodsName':'Lake tour','goodsId':'g1','goodsTime':'2026-01-01','orderCreateTime':'2026-01-01 10:00:00',"
				+ "'orderId':'o1','orderStatus':1,'payString':'pay','payType':1,'phone':'13800000000','ticketId':'t1',"
				+ "'totalPrice':198.5,'unitPrice':99.25,'isSafe':1,"
				+ "'insuranceInfoList':[{'ifName':'Li','ifIdCard':'310000'}],"
				+ "'charge':{'id':'ch1','object':'charge','created':'1','livemode':false,'paid':false,'refunded':false,"
				+ "'app':'a','channel':'wx','orderNo':'o1','clientIp':'127.0.0.1','amount':19850,'amountSettle':0,"
				+ "'currency':'cny','subject':'s','body':'b','timeExpire':'2','amountRefunded':0,"
				+ "'refunds':{'object':'list','url':'/r','hasMore':false,'data':[]},"
				+ "'credential':{'object':'credential','alipay':{'orderInfo':'x'}}}}]}";
		MyOrderRes res = Tools.json2Obj(json, MyOrderRes.class, new MyOrderGsonAdapter());
		assertEquals(1, res.getOrders().size());
		OrderDetail order = res.getOrders().get(0);
		assertEquals("o1", order.getOrderId());
		assertEquals("Lake tour", order.getGoodsName());
		assertEquals(1, order.getOrderStatus());
		assertEquals("o1", order.getCharge().getOrderNo());
		// The charge is kept both parsed, through getCharge, and as a raw string containing its
		// id.
		assertTrue(order.getChargeStr().contains("ch1"));
		assertEquals("310000", order.getInsuranceInfoList().get(0).getIfIdCard());
	}

	@Test
	public void myOrderWithoutOrdersGivesAnEmptyList() {
		// A missing orders key must give an empty list, not null, so callers can iterate directly.
		MyOrderRes res = Tools.json2Obj("{'statusCode':2000,'pageIndex':1,'totalPage':0}", MyOrderRes.class,
				new MyOrderGsonAdapter());
		assertEquals(0, res.getOrders().size());
	}
}
