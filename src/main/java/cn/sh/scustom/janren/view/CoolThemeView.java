/*
 * A card that shows one home theme: an image loaded from the theme's name value, an intro text,
 * and a cover image whose height is set from the screen width. setHomeTheme fills the widgets
 * found in initComp, so initComp must have run before it, or those fields are still null. Tapping
 * the card opens the theme URL in a web page once a theme with a non-empty URL is set.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.HomeTheme;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class CoolThemeView extends BasicView {

	private float radio = 1.28f;// the value between width and height;
	private ImageView iv, name;
	private TextView introduce;
	private HomeTheme homeTheme;
	private Context context;

	public CoolThemeView(Context context) {
		this(context, null);
	}

	public CoolThemeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CoolThemeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public int getLayoutId() {
		return R.layout.view_cool_theme;
	}

	@Override
	public void initComp() {
		name = (ImageView) findViewById(R.id.name);
		iv = (ImageView) findViewById(R.id.iv);
		introduce = (TextView) findViewById(R.id.introduce);

		ViewGroup.LayoutParams lp = iv.getLayoutParams();
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		radio = 1.28f;
		// The height follows the screen width at the fixed ratio: a 1080 px wide screen gives 1080
		// / 1.28 = 843.75, cut to 843 px.
		int h = (int) (dm.widthPixels / radio);
		lp.height = h;
		iv.setLayoutParams(lp);
	}

	@Override
	public void initListener() {
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener can fire before setHomeTheme, so a missing theme or an empty URL
				// does nothing.
				if (homeTheme != null
						&& !TextUtils.isEmpty(homeTheme.getThemeURL())) {
					IntentUtil.go2Web(context, homeTheme.getThemeURL());
				}
			}
		});
	}

	@Override
	public void initData() {
	}

	public void setHomeTheme(HomeTheme homeTheme) {
		this.homeTheme = homeTheme;
		// The theme name value is loaded as an image into an ImageView, not set as text.
		ImageLoader.getInstance().displayImage(homeTheme.getThemeName(), name);
		introduce.setText(homeTheme.getThemeIntro());
		ImageLoader.getInstance().displayImage(homeTheme.getThemeImgURL(), iv,
				ImageOption.getInstance().getOption_main());
	}

}
