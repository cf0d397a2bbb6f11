/*
 * Header of a post detail screen built on BasicView: the layout id, view lookup and listeners come
 * through the overrides, and setDyInfo stores a DyInfo and fills every field from it. The author's
 * avatar opens their home page. Pictures in the horizontal strip open a full-size viewer at the
 * tapped position. setCommentNum and setNullViewVisible adjust the header afterwards.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mirilix.jr.model.data.DyImg;
import cn.mirilix.jr.model.data.DyInfo;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.DyPicAdapter;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.view.basic.BasicView;
import cn.sh.scustom.janren.widget.HorizontalListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 *动态详情headview
 */
public class HeadDyDetai extends BasicView{
	private ImageView head;
	private TextView name;//名字
	private TextView vicon;//v认证
	private TextView bvicon;//大v认证
	private TextView sexage;//性别年龄
	private TextView lable;//时间
	private TextView content;//动态内容
	private HorizontalListView picsListView;
	private TextView location;//地点
	private TextView skipnum;//浏览人数
	private TextView commentnum;//评论数
	private View v_null;

	private DyInfo dyInfo;
	private DyPicAdapter picAdapter;
	private String tagId;

	public HeadDyDetai(Context context) {
		super(context);
	}

	public HeadDyDetai(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutId() {
		return R.layout.headview_groupdongtaidetail;
	}

	@Override
	public void initComp() {
		head=(ImageView) findViewById(R.id.head);
		name=(TextView) findViewById(R.id.name);
		vicon=(TextView) findViewById(R.id.vicon);
		bvicon=(TextView) findViewById(R.id.bvicon);
		sexage=(TextView) findViewById(R.id.sexage);
		lable=(TextView) findViewById(R.id.lable);
		content=(TextView) findViewById(R.id.content);
		picsListView=(HorizontalListView) findViewById(R.id.picslistview);
		location=(TextView) findViewById(R.id.location);
		skipnum=(TextView) findViewById(R.id.skipnum);
		commentnum=(TextView) findViewById(R.id.commentnum);
		v_null=findViewById(R.id.v_null);
	}

	@Override
	public void initListener() {
		head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The broadcast always goes out. The author page opens only once dyInfo is set and
				// has an author id.
				context.sendBroadcast(new Intent("finishHomePageActivity"));
				if(dyInfo!=null&&!TextUtils.isEmpty(dyInfo.getDyAuthorId())){
					IntentUtil.go2HomePage(context,dyInfo.getDyAuthorId());
				}
			}
		});
		picsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Taps are ignored until initData has built picAdapter, which happens only after
				// dyInfo is set. The list handed to the viewer is the same image list the adapter
				// shows, so positions line up.
				if(picAdapter!=null){
					ArrayList<DyImg> postImgs=(ArrayList<DyImg>) dyInfo.getDyImgs();
					IntentUtil.go2HighPic(context,3, position, postImgs);
				}
			}
		});
	}

	/**
	 * Reads dyInfo without a null check, so it runs through setDyInfo after the field is assigned.
	 */
	@Override
	public void initData() {
		name.setText(dyInfo.getDyAuthorName());
		ImageLoader.getInstance().displayImage(dyInfo.getDyAuthorAvatar(), head, ImageOption.getInstance().getOptions_head(),new HeadLoadingListener());
		// Keeps characters 5 to 15 of the time string; for a value shaped yyyy-MM-dd HH:mm:ss that
		// is MM-dd HH:mm, and a string shorter than 16 characters makes substring throw.
		lable.setText(dyInfo.getDyTime().substring(5,16));
		content.setText(dyInfo.getDyContext());


		// A sex of "m" marks the view selected and anything else leaves it unselected; in both
		// cases the age is shown as text.
		if("m".equals(dyInfo.getDyAuthorSex())){
			sexage.setSelected(true);
			sexage.setText(""+dyInfo.getDyAge());
		}else {
			sexage.setSelected(false);
			sexage.setText(""+dyInfo.getDyAge());
		}
		// Overrides the branch above: with no age or an empty sex, the view is unselected and
		// shows the fixed text 18.
		if (dyInfo.getDyAge()==null||TextUtils.isEmpty(dyInfo.getDyAuthorSex())){
			sexage.setSelected(false);
			sexage.setText("18");
		}
		skipnum.setText("浏览 "+dyInfo.getBrowseCount());
		commentnum.setText("评论 "+dyInfo.getReviewCount());
		// The place is shown only when it is non-empty and does not contain the substring null, so
		// a value such as "null null" hides the row.
		if(!TextUtils.isEmpty(dyInfo.getDyPlace())&&!dyInfo.getDyPlace().contains("null")){
			location.setVisibility(VISIBLE);
			location.setText("我在 "+dyInfo.getDyPlace());
		}else {
			location.setVisibility(GONE);
		}
		// Thumbnail size: the list width is the screen width minus two 10dp margins, then 60px is
		// taken off and the rest split by three; on a 1080px screen with a 30px margin that is
		// (1020-60)/3 = 320.
		int listviewWidth = DisplayUtil.getScreenWidth(context) - DisplayUtil.getDimenSize(context, R.dimen.space_10dp)*2;
		int iv_height = (listviewWidth-60)/3;
		picAdapter = new DyPicAdapter(context,dyInfo.getDyImgs(),iv_height);
		picsListView.setAdapter(picAdapter);
	}

	public void setNullViewVisible(boolean visible){
		v_null.setVisibility(visible?VISIBLE:GONE);
	}

	public void setCommentNum(int commentNum){
		commentnum.setText("评论 "+commentNum);
	}

	public void setDyInfo(DyInfo dyInfo) {
		this.dyInfo = dyInfo;
		initData();
	}
}
