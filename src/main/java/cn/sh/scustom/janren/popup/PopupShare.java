/*
 * Shows a share menu whose buttons send the content stored by setShareData to one of five targets
 * through ShareTools, then close the popup. Each target handler reads typeShare to choose text,
 * image or web sharing, and passes the same stored title, description, file and URL. Each handler
 * also casts the constructor's Context to Activity. The sina, weixin and toFriends handlers also
 * report the share through JRHTTPAPIService.collectShareInfo, while the qq and qzone handlers do
 * not. The cancel button and the view with id black only dismiss.
 */
package cn.sh.scustom.janren.popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.tools.ShareTools;

import com.umeng.qq.tencent.Tencent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public class PopupShare extends BasicPopupWindow {
	private TextView sina;
	private TextView weixin;
	private TextView toFriends;
	private TextView qq;
	private TextView qzone;
	private TextView cancle;

	private TextView wTitle;

	private Context c;

	/**
	 * These are the values typeShare accepts. With any other value, every target handler skips
	 * sharing but still dismisses.
	 */
	public static final int Type_web = 1;
	public static final int Type_pic = 2;
	public static final int Type_doc = 3;

	/**
	 * 1 web，图片 2 pic ,仅图片 3 doc 文字
	 */
	private int typeShare;
	/**
	 * web:标题 pic:简介 doc:内容
	 */
	private String title;
	/**
	 * web:简介 pic:标题 doc:标题
	 */
	private String description;
	/**
	 * web：图片 pic:图片 doc： 图片
	 */
	private File file;
	/**
	 * web:url
	 */
	private String shareUrl;

	private MyApplication app;

	private Tencent tencent;

	/**
	 * c must be an Activity, because every share handler casts it before calling ShareTools.
	 */
	public PopupShare(Context c, int width, int height) {
		super(c, R.layout.popup_share, width, height, true);
		this.c = c;
		app = MyApplication.getInstance();
	}

	@Override
	public void initComp() {
		// Binds the buttons from popup_share. initListener dereferences these fields, so this must
		// run before it.
		sina = (TextView) findViewById(R.id.popup_share_sina);
		weixin = (TextView) findViewById(R.id.popup_share_weixin);
		toFriends = (TextView) findViewById(R.id.popup_share_tofriends);
		qq = (TextView) findViewById(R.id.popup_share_qq);
		qzone = (TextView) findViewById(R.id.popup_share_qzone);
		cancle = (TextView) findViewById(R.id.popup_share_cancle);
		wTitle = (TextView) findViewById(R.id.popup_share_title);
	}

	@Override
	public void initListener() {
		sina.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reports with arguments 1, 1 before sharing. The weixin and toFriends handlers
				// report after sharing, with second argument 0.
				JRHTTPAPIService.collectShareInfo(1, 1, shareUrl, title, description);
				// Every target uses this same three-way dispatch. doc calls shareTxt with
				// description and then title, pic adds file after those, and web puts shareUrl
				// first and file last.
				if (typeShare == Type_doc) {
					ShareTools.getInstance().shareTxt((Activity) c, SHARE_MEDIA.SINA,
							description, title);
				} else if (typeShare == Type_pic) {
					ShareTools.getInstance().shareImg((Activity) c, SHARE_MEDIA.SINA,
							description, title, file);
				} else if (typeShare == Type_web) {
					ShareTools.getInstance().shareWeb((Activity) c, SHARE_MEDIA.SINA,
							shareUrl, description, title, file);
				}
				// Runs even when typeShare matched none of the three constants, so a tap always
				// closes the menu.
				dismiss();
			}
		});
		weixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (typeShare == Type_doc) {
					ShareTools.getInstance().shareTxt((Activity) c, SHARE_MEDIA.WEIXIN,
							description, title);
				} else if (typeShare == Type_pic) {
					ShareTools.getInstance().shareImg((Activity) c, SHARE_MEDIA.WEIXIN,
							description, title, file);
				} else if (typeShare == Type_web) {
					ShareTools.getInstance().shareWeb((Activity) c, SHARE_MEDIA.WEIXIN,
							shareUrl, description, title, file);
				}
				// Reported after the share call with first argument 2, where toFriends uses 3.
				JRHTTPAPIService.collectShareInfo(2, 0, shareUrl, title, description);
				dismiss();
			}
		});
		toFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (typeShare == Type_doc) {
					ShareTools.getInstance().shareTxt((Activity) c, SHARE_MEDIA.WEIXIN_CIRCLE,
							description, title);
				} else if (typeShare == Type_pic) {
					ShareTools.getInstance().shareImg((Activity) c, SHARE_MEDIA.WEIXIN_CIRCLE,
							description, title, file);
				} else if (typeShare == Type_web) {
					ShareTools.getInstance().shareWeb((Activity) c, SHARE_MEDIA.WEIXIN_CIRCLE,
							shareUrl, description, title, file);
				}
				
				JRHTTPAPIService.collectShareInfo(3, 0, shareUrl, title, description);
				dismiss();
			}
		});
		qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike sina, weixin and toFriends, the QQ and QZONE handlers make no
				// collectShareInfo report.
				if (typeShare == Type_doc) {
					ShareTools.getInstance().shareTxt((Activity) c, SHARE_MEDIA.QQ,
							description, title);
				} else if (typeShare == Type_pic) {
					ShareTools.getInstance().shareImg((Activity) c, SHARE_MEDIA.QQ,
							description, title, file);
				} else if (typeShare == Type_web) {
					ShareTools.getInstance().shareWeb((Activity) c, SHARE_MEDIA.QQ,
							shareUrl, description, title, file);
				}
				dismiss();
			}
		});
		qzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (typeShare == Type_doc) {
					ShareTools.getInstance().shareTxt((Activity) c, SHARE_MEDIA.QZONE,
							description, title);
				} else if (typeShare == Type_pic) {
					ShareTools.getInstance().shareImg((Activity) c, SHARE_MEDIA.QZONE,
							description, title, file);
				} else if (typeShare == Type_web) {
					ShareTools.getInstance().shareWeb((Activity) c, SHARE_MEDIA.QZONE,
							shareUrl, description, title, file);
				}
				dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Nothing is loaded up front; the content arrives later through setShareData.
	 */
	@Override
	public void initData() {
	}

	/**
	 * 
	 * @param typeShare
	 *            1 web，图片 2 pic ,仅图片 3 doc 文字
	 * @param title
	 *            web:标题 pic:简介 doc:内容
	 * @param description
	 *            web:简介 pic:标题 doc:标题
	 * @param file
	 *            web：图片 pic:图片 doc： 图片
	 * @param shareUrl
	 *            web:url
	 */
	public void setShareData(int typeShare, String title, String description, File file,
			String shareUrl) {
		// The click handlers read these fields at tap time, so calling this again before a tap
		// replaces what gets shared.
		this.typeShare = typeShare;
		this.title = title;
		this.description = description;
		this.file = file;
		this.shareUrl = shareUrl;
		// The header text stays the same for every typeShare. wTitle must already be bound by
		// initComp, or this throws NullPointerException.
		wTitle.setText("分享到");
	}

	public Tencent getTencent() {
		return tencent;
	}
}
