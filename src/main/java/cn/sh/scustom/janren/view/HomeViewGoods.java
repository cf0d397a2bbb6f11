/*
 * Home-page section for a user's shop goods. It shows the total count, plus the name, image and
 * price of the first goods item, and a "more" link when there is more than one. setUser and
 * setUserGoods must be called before freshUI, which reads userGoods and its first item. Taps on
 * "more" and on the image both open the user's goods list, or show a toast when no user has been
 * set.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.UserGoods;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 店铺商品
 * 
 */
public class HomeViewGoods extends HomeView {
	private ImageView img;
	private TextView num, name;
	private View more;
	private TextView price;

	private LocalUser user;
	private UserGoods userGoods;
	
	private View icon;
	
	public void setUserGoods(UserGoods userGoods) {
		this.userGoods = userGoods;
	}
	
	public void setUser(LocalUser user) {
		this.user = user;
	}
	
	public HomeViewGoods(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public HomeViewGoods(Context context) {
		super(context);
	}

	@Override
	public int getLayoutId() {
		return R.layout.homeview_goods;
	}

	@Override
	public void initComp() {
		icon = findViewById(R.id.icon);
		num = (TextView) findViewById(R.id.num);
		more = findViewById(R.id.more);
		name = (TextView) findViewById(R.id.name);
		img = (ImageView) findViewById(R.id.img);
		price = (TextView) findViewById(R.id.price);
	}

	@Override
	public void initListener() {
		more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a user there is no id to navigate with, so a re-login hint is shown
				// instead.
				if(user == null){
					ToastUtil.toastShow(context, "网络出现问题,请尝试重新登陆!");
					return;
				}
				IntentUtil.go2UserGoods(context, user.getId(), user.getNickName());
			}
		});
		
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(user == null){
					ToastUtil.toastShow(context, "网络出现问题,请尝试重新登陆!");
					return;
				}
				IntentUtil.go2UserGoods(context, user.getId(), user.getNickName());
			}
		});
	}
	
	@Override
	public void freshUI() {
		// The cast requires the parent to be a LinearLayout, and the view must already be attached
		// so that its layout params exist.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
		
		// Left margin is space_27dp minus half the icon drawable's width, e.g. 54px minus 40/2
		// gives 34px.
		int marginLeft = DisplayUtil.getDimenSize(context, R.dimen.space_27dp) - DisplayUtil.getDrawableWidth(context, R.drawable.homepage_icon_goods)/2;
		lp.leftMargin = marginLeft;
		lp.topMargin = DisplayUtil.getDimenSize(context, R.dimen.space_25dp);
		setLayoutParams(lp);
		
		num.setText("( "+userGoods.getTotalCount()+" )");
		
		// A count of 1 or less hides "more", because the single item is already shown.
		if (userGoods.getTotalCount() > 1) {
			more.setVisibility(View.VISIBLE);
		} else {
			more.setVisibility(View.GONE);
		}

		// Requires the goods list to have at least one entry; only index 0 is displayed.
		name.setText(userGoods.getGoods().get(0).getGoodsName());
		ImageLoader.getInstance().displayImage(userGoods.getGoods().get(0).getGoodsImgURL(), img, ImageOption.getInstance().getOptions_destination());
		price.setText("￥" + userGoods.getGoods().get(0).getGoodsPrice());
		
		// The section becomes visible only after it has been filled.
		setVisibility(View.VISIBLE);
	}
}
