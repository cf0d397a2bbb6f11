/*
 * Shows one detail row for an act: its type, title, the poster's avatar and nickname, and a page
 * body rendered in a WebView. The data comes from two objects passed in at construction: the
 * ActDetailRes supplies type and title, and the ActMenu supplies user info and page code. Nothing
 * is filled in unless the response's status code equals JRErrorCode.STATUS_2000. The adapter is
 * also the image listener, so the avatar is drawn rounded once loaded.
 */
package cn.sh.scustom.janren.adapter.goods;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.ActDetailRes;
import cn.mirilix.jr.model.data.ActMenu;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class GoodsDetailAdapter extends BaseAdapter implements ImageLoadingListener {
	private Context context;
	private ActDetailRes res;
	private ImageLoader loader = ImageLoader.getInstance();
	private ActMenu menu;

	public GoodsDetailAdapter(Context c, ActDetailRes result, ActMenu m) {
		this.context = c;
		this.res = result;
		this.menu = m;
	}

	@Override
	public int getCount() {
		// There is always exactly one row, whatever res holds; when res is null the row is
		// inflated but left empty.
		return 1;
	}

	@Override
	public Object getItem(int position) {

		return this.res;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		Holder h;
		if (v == null) {
			h = new Holder();
			v = LayoutInflater.from(context).inflate(R.layout.adapter_goods_detail, null);
			h.wv = (WebView) v.findViewById(R.id.clubdetail_content);
			h.actType = (TextView) v.findViewById(R.id.clubdetail_type);
			h.head = (ImageView) v.findViewById(R.id.clubdetail_head);
			h.nickName = (TextView) v.findViewById(R.id.clubdetail_nickname);
			h.star = (ImageView) v.findViewById(R.id.clubdetail_star);
			h.title = (TextView) v.findViewById(R.id.clubdetail_title);
			v.setTag(h);
		} else {
			h = (Holder) v.getTag();
		}
		// The field is reassigned to the shared ImageLoader instance on every bind.
		loader = ImageLoader.getInstance();
		if (res != null) {
			if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
				h.actType.setText("[" + res.getAct().getTypeName() + "]");
				// Nickname, avatar and page code are read from the menu passed in, while the type
				// name and title come from the response's act.
				h.nickName.setText(menu.getData().getUserInfo().getNickName());
				loader.displayImage(menu.getData().getUserInfo().getAvaImgURL(), h.head,
						ImageOption.getInstance().getOptions_head(), this);
				h.title.setText(res.getAct().getActName());
				h.wv.loadDataWithBaseURL(null, menu.getData().getStra().getWebPageCode(), "", "", "");
				// The click handler reads the user id from the first menu of the response's act,
				// not from the menu field, and opens that user's home page through IntentUtil.
				h.head.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						IntentUtil.go2HomePage(context, res.getAct().getMenus().get(0).getData().getUserInfo().getUserId());
					}
				});
			}
		}
		return v;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The id check limits rounding to the avatar view, and the bitmap goes to BitmapTools
		// without a null check.
		if (view != null && view.getId() == R.id.clubdetail_head) {
			ImageView iv = (ImageView) view;
			iv.setImageBitmap(BitmapTools.toRoundBitmap(loadedImage));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	class Holder {
		TextView actType;
		ImageView head;
		TextView nickName;
		ImageView star;
		TextView title;
		WebView wv;
	}

}
