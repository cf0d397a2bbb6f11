/*
 * Header of a guesthouse detail screen. freshData stores a HotelVo, fills in the name, address,
 * phone, score and counts, and loads the cover scaled to screen width. Taps open the picture
 * gallery, dial the phone, show the map, list the comments, or start the date chooser for a
 * result. setInOut records the stay dates and shows the night count. Several listeners read
 * hotelVo, so freshData is expected before they fire, and the phone and date actions cast the
 * context to BasicActivity.
 */
package cn.sh.scustom.janren.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.HotelVo;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.HostelDateChooseActivity;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.TimeUtil;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.AlphaListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 *民宿详情头部信息
 */
public class HeadHostel extends BasicView{

	private ImageView cover;
	private TextView hostelName,point,picCount,commentCount,tel,location,in,out,totalNight;
	private View v_time,v_comment;

	private HotelVo hotelVo;
	private AlphaListView alphaListView;

	/**
	 * Check-in and check-out times in milliseconds, passed on to the date chooser as intime and
	 * outtime.
	 */
	private long lInTime,lOutTime;

	public HeadHostel(Context context) {
		super(context);
	}

	public HeadHostel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		return R.layout.headview_hostel;
	}

	@Override
	public void initComp() {
		cover=(ImageView) findViewById(R.id.cover);
		hostelName=(TextView) findViewById(R.id.hostelName);
		picCount=(TextView) findViewById(R.id.picCount);
		point=(TextView) findViewById(R.id.point);
		commentCount=(TextView) findViewById(R.id.commentCount);
		tel=(TextView) findViewById(R.id.tel);
		location=(TextView) findViewById(R.id.location);
		in=(TextView) findViewById(R.id.in);
		out=(TextView) findViewById(R.id.out);
		totalNight=(TextView) findViewById(R.id.totalNight);
		v_time=findViewById(R.id.v_time);
		v_comment=findViewById(R.id.v_comment);
	}

	@Override
	public void initListener() {
		cover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2HostelPics(context,hotelVo.gethId());
			}
		});
		tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From Android M onward the call goes through PermissionUtil with the hosting
				// activity; earlier versions dial straight away.
				if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
					PermissionUtil.getInstance().permission((BasicActivity) context);
				}else {
					afterPermission();
				}
			}
		});
		location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hotelVo!=null){
					PoiInfo poiInfo = new PoiInfo();
					poiInfo.location = new LatLng(hotelVo.gethLat(),hotelVo.gethLon());
					poiInfo.name = hotelVo.gethName();
					IntentUtil.go2Map(context, poiInfo);
				}
			}
		});
		v_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2HostelComList(context,hotelVo.gethId());
			}
		});
		v_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BasicActivity)context).startActivityForResult(new Intent(context, HostelDateChooseActivity.class)
								.putExtra("intime",lInTime)
								.putExtra("hId",hotelVo.gethId())
								.putExtra("outtime",lOutTime),
						22);
			}
		});
	}

	public void setInOut(long lInTime,long outtime){
		this.lInTime=lInTime;
		this.lOutTime=outtime;

		String intime= TimeUtil.long2String(lInTime,"M月dd");
		String out= TimeUtil.long2String(outtime,"M月dd");
		// Nights round up to whole days: 36 hours is 129600000 ms, which gives 1 full day plus a
		// remainder, so 2 nights; exactly 48 hours gives 2. If out is not after in, n is zero or
		// negative.
		long n=(outtime-lInTime)/ 86400000L;
		if ((outtime-lInTime)%86400000L>0){
			++n;
		}
		totalNight.setText("共"+n+"晚");
		in.setText(intime);
		this.out.setText(out);
	}

	public void afterPermission(){
		// Dials whatever number the tel view shows. The intent starts only when CALL_PHONE is
		// granted; otherwise nothing happens.
		Intent in=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel.getText().toString()));
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED){
			startActivity(in);
		}
	}

	public void freshData(HotelVo hotelVo){
		this.hotelVo=hotelVo;
		hostelName.setText(hotelVo.gethName());
		location.setText(hotelVo.gethAddress());
		tel.setText(hotelVo.gethTel());
		if (hotelVo.gethCoverImgVo()!=null){
			ImageLoader.getInstance().displayImage(hotelVo.gethCoverImgVo().getOriginalImgUrl(),cover, ImageOption.getInstance().getOptions_bg(), new SimpleImageLoadingListener(){
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					if (loadedImage!=null){
						ViewGroup.LayoutParams lp = view.getLayoutParams();
						int screenWidth = DisplayUtil.getScreenWidth(context);
						// Keeps the image's aspect ratio at full screen width, multiplying before
						// dividing: a 750x500 image on a 1080px screen gets height 500*1080/750 =
						// 720.
						lp.height = (loadedImage.getHeight()*screenWidth)/loadedImage.getWidth();
						view.setLayoutParams(lp);
						//计算头部图片高度（高度加actionbar高度）
						if (alphaListView!=null){
							alphaListView.initRank(0,lp.height,DisplayUtil.getActionbarHeight(context));
						}
					}
				}
			});
		}
		point.setText(""+hotelVo.gethScore());
		picCount.setText(""+hotelVo.gethImgSum());
		commentCount.setText(hotelVo.gethCommentSum()+" 条评论");
	}

	public void setAlphaListView(AlphaListView alphaListView) {
		this.alphaListView = alphaListView;
	}
}
