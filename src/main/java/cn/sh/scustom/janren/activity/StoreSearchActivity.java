/*
 * Shows a store search screen built from a recommendation request sent in initData. The success
 * callback fills a flow layout of hot keyword tags and a grid of goods types, and hides either
 * section when its list is empty or missing. Tapping a tag, or pressing enter with text typed,
 * opens the search result screen with that text. Tapping a grid cell opens the sort result screen
 * with that type's id and name. The views are looked up in initComp, and the listeners and the
 * response handler depend on those lookups.
 */
package cn.sh.scustom.janren.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GoodsSearchReq;
import cn.mirilix.jr.model.RecoSearchRes;
import cn.mirilix.jr.model.data.GoodsType;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.store.StoreSearchRecoGridAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JRHTTPResponse;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.GoodsSearchRecoItemView;
import cn.sh.scustom.janren.widget.FlowLayout;
import cn.sh.scustom.janren.widget.MyGridView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StoreSearchActivity extends BasicActivity implements JRHTTPResponse {

	private ImageLoader loader;
	private MyApplication app;
	private GoodsSearchReq req;

	private LinearLayout hotLayout;
	private FlowLayout hotTagLayout;
	private TextView searchClass;
	private MyGridView searchClassGridView;
	private EditText input;
	private TextView enter;
	private StoreSearchRecoGridAdapter adapter;
	/**
	 * Set only by a status-2000 response with a non-empty type list. It is the same list handed to
	 * the grid adapter, so grid positions index it directly.
	 */
	private List<GoodsType> types;
	private View v_classify;
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_store_search;
	}

	@Override
	public void initComp() {
		app = MyApplication.getInstance();
		loader = ImageLoader.getInstance();
		hotLayout = (LinearLayout) findViewById(R.id.store_search_hotlayout);
		hotTagLayout=(FlowLayout) findViewById(R.id.store_search_tags);
		searchClass=(TextView) findViewById(R.id.store_search_class);
		searchClassGridView=(MyGridView) findViewById(R.id.store_search_grid);
		enter=(TextView) findViewById(R.id.store_search_enter);
		input=(EditText) findViewById(R.id.store_search_input);
		v_classify = findViewById(R.id.v_classify);
	}

	@Override
	public void initListener() {

		searchClassGridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Grid clicks can only occur after a response has set an adapter, and `types` is
				// assigned in that same response, so it is not null here.
				GoodsType t = types.get(position);
				
				IntentUtil.go2StoreSortResult(context, t.getTypeId(), t.getTypeName());
			}
		});
		enter.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty is true for null or zero-length text. Whitespace-only input
				// such as " " is not empty, so it is still sent as a search.
				if (TextUtils.isEmpty(input.getText())) {
					ToastUtil.toastShow(context, "想搜点什么?");
				}else {
					IntentUtil.go2StoreSearchResult(context, input.getText().toString());
				}
				
			}
		});
	}

	@Override
	public void initData() {
		// Passing this activity as the callback delivers the parsed response to
		// onJRHttpRequestSuccess(Object, String) below.
		JRHTTPAPIService.recoSearch(app, this);
	}

	@Override
	public void onJRHttpRequestSuccess(String result, String className) {
	}

	@Override
	public void onJRHttpRequestSuccess(Object result, String className) {
		// The result is cast without checking className. Only status 2000 changes the screen; any
		// other status leaves both sections as they were.
		if (result != null) {
			final RecoSearchRes res = (RecoSearchRes) result;
			if (res != null) {
				if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
					// Clears tags from any earlier response so that a repeated response does not
					// duplicate them.
					hotTagLayout.removeAllViews();
					if (res.getRecoStrs() != null && res.getRecoStrs().size() > 0) {
						hotLayout.setVisibility(View.VISIBLE);
						for(int i=0;i<res.getRecoStrs().size();i++){
							// Copied into a final local so the anonymous listener can capture it.
							// Each tag looks up its own string in the same response when it is
							// clicked.
							final int index=i;
							GoodsSearchRecoItemView tv=new GoodsSearchRecoItemView(context);
							tv.getTxt().setText(res.getRecoStrs().get(i));
							tv.getTxt().setGravity(Gravity.CENTER);
							tv.setOnClickListener(new View.OnClickListener(){

								@Override
								public void onClick(View v) {
									IntentUtil.go2StoreSearchResult(context, res.getRecoStrs().get(index));
								}
								
							});
							hotTagLayout.addView(tv);
						}
					}else {
						hotLayout.setVisibility(View.GONE);
					}
					
					// Each successful response builds a new adapter from its type list rather than
					// updating the old one.
					if (res.getRecoTypes() != null && res.getRecoTypes().size() > 0) {
						v_classify.setVisibility(View.VISIBLE);
						this.types = res.getRecoTypes();
						adapter=new StoreSearchRecoGridAdapter(context, res.getRecoTypes());
						searchClassGridView.setAdapter(adapter);
					}else {
						v_classify.setVisibility(View.GONE);
					}
					
				}
			}
		}
	}

	@Override
	public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
			String className) {
	}

}
