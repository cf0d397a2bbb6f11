/*
 * Hosts the home tab's toolbar and embeds a HomeFragment as a child in the lower container. The
 * toolbar opens tag search, a new post screen, search and a QR scanner. The full tag list is
 * fetched in the background and kept in tags, and it is handed to the tag search screen when the
 * tags button is tapped. Permission results and selected activity results are forwarded to the
 * child fragment so it can react to them.
 */
package cn.sh.scustom.janren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;

import cn.mirilix.jr.model.AllTagsRes;
import cn.mirilix.jr.model.data.JrTag;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.CaptureActivity_2;
import cn.sh.scustom.janren.activity.JRLeftSearchActivity;
import cn.sh.scustom.janren.activity.NewPostActivity;
import cn.sh.scustom.janren.fragment.scroll.BasicScrollFragment;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.widget.scrollviewcontainer.ImpCircleListViewCallback;

import java.util.ArrayList;

public class JRFragment extends BasicScrollFragment implements
		ImpCircleListViewCallback {

	private DisplayMetrics dm;
	private MyApplication app;
	
	private HomeFragment homeFragment;
	private View v_tags;
	private ArrayList<JrTag> tags;
	/**
	 * Only read by move2Up; nothing in this class sets it, so it stays false.
	 */
	private boolean loadDataSuccess;
	private boolean isFirstLoad = true;
	private View scan;
	public static JRFragment getInstance() {

		JRFragment jrFragment = new JRFragment();

		return jrFragment;

	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_jr;
	}
	

	@Override
	public void onRequestPermissionsResult(int pRequestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(pRequestCode, permissions, grantResults);
		// homeFragment is created in initData, so the null check covers results that arrive before
		// then.
		if(homeFragment != null) homeFragment.onRequestPermissionsResult(pRequestCode, permissions, grantResults);
	}

	@Override
	protected void initComp() {

		dm = context.getResources().getDisplayMetrics();
		app = MyApplication.getInstance();
		v_tags = findViewById(R.id.tags);
		scan = findViewById(R.id.scan);
		this.move2Down();
		
	}

	@Override
	protected void initListener() {
		v_tags.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// tags holds whatever the last successful allTags response returned, and is still
				// null if no response has arrived yet.
				startActivity(new Intent(context, JRLeftSearchActivity.class).putParcelableArrayListExtra("tags", tags));
				// Called right after startActivity, this replaces the default transition with a
				// slide-in from the left.
				activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		findViewById(R.id.newpost).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (MyApplication.getInstance().isLogin()) {
					// Posting requires a login; logged-out users go to the login screen instead.
					// Request code 1111 is what onActivityResult passes on to the child.
					startActivityForResult(new Intent(context,
							NewPostActivity.class), 1111);
				} else {
					IntentUtil.go2Login(context);
				}
			}
		});
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtil.go2SearchFromMain(context);
			}
		});
		scan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 startActivity(new Intent(context,
				 CaptureActivity_2.class));
			}
		});
	}


	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results for codes 1111, 1, 22 and 23 are handed to homeFragment; anything
		// else stops here.
		if (Activity.RESULT_OK == resultCode
				&& (requestCode == 1111 || requestCode == 1
						|| requestCode == 22 || requestCode == 23))
			homeFragment
					.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void initData() {
		int actionbarHeight = DisplayUtil.getActionbarHeight(context);
		int bottomsHeight = DisplayUtil.getBottomsHeight(context);
		int notifybarHeight = DisplayUtil
				.getNotifybarHeight(context);
		context.getResources().getDimensionPixelOffset(
				R.dimen.space_80dp);
		int loadingHeight = 0;
		// The height left for content is the screen height minus the action bar, bottom bar and
		// notification bar; loadingHeight is 0, so it subtracts nothing.
		int h = DisplayUtil.getScreenHeight(context)
				- actionbarHeight - bottomsHeight - notifybarHeight
				- loadingHeight;
		View v = new View(context);
		homeFragment = HomeFragment.getInstance();
		homeFragment
				.setImpCircleListViewCallback(this);
		// commitAllowingStateLoss lets the child be added even after the host state has been
		// saved, at the risk of losing that transaction on restore.
		getChildFragmentManager().beginTransaction()
				.add(R.id.v_scrollviewBottom, homeFragment)
				.commitAllowingStateLoss();
		homePageData();
		allTags();
	}
	
	private void homePageData() {
	}
	
	private void allTags() {
		
		
		JRHTTPAPIService.allTags(new JrhttpRes() {
			// A failed request is ignored, so tags keeps its previous value.
			@Override
			public void onJRHttpRequestFailure(Throwable arg0,
					int errorno, String strmsg, String className) {
			}
			@Override
			public void responseResult(boolean isSuccess, String urlName,
					BasicRes pResponse) {
				if (isSuccess) {
					// A successful response is assumed to be an AllTagsRes, and its tag list
					// replaces the stored one.
					AllTagsRes res = (AllTagsRes)pResponse;
					tags = res.getTags();
				}
			}
		});
		
		
	}
	
	@Override
	public boolean isMove2DownOn() {
		// Always returns false.
		return false;
	}

	@Override
	public void move2Up() {
		// Because loadDataSuccess stays false here, every move2Up call requests the tags again.
		if(!loadDataSuccess){
			homePageData();
			allTags();
		}
	}

	@Override
	public void move2Down() {
	}

}
