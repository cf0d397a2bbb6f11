/*
 * Lets the user look up another user by account text and then follow them or open a chat with
 * them. A search from the keyboard's search key, the search button or an account passed in the
 * Intent is checked, lowercased and sent to searchFr. A found user fills the info card, and the
 * card's head tag holds that user's id for addFr and the home-page link. The checked flag, set by
 * searchFr and addFr, decides whether the add button follows the user or opens a chat. On back,
 * the isAdded flag is returned to the caller under "fresh_list".
 */
package cn.sh.scustom.janren.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.SearchFrRes;
import cn.mirilix.jr.model.data.PersonalUser;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.HeadLoadingListener;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.sqlite.ObjectConver;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.view.ActionbarView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 查找好友
 */
public class SearchFriendsActivity extends BasicActivity {
	
	private ActionbarView actionbarView;
	private EditText account;		//账号输入
	private View search;			//搜索
	private View v_info;			//信息展示区域
	
	private TextView name;
	private ImageView head;
	private TextView age_sex;
	private TextView manifesto;
	private TextView add;
	
	/**
	 * Set by searchFr from the found user's add status and by a successful addFr; when true, the
	 * add button opens a chat instead of sending a follow request.
	 */
	private boolean checked;		//用户查询到的好友是否已经是好友，标记
	
	private TextView tip;
	
	private boolean isAdded;		//是否添加了好友
	
	private ImageLoader loader;
	/**
	 * Converted from the search response; go2ChatPerson uses it, and it stays null until a search
	 * finds someone.
	 */
	private PersonalUser user;			//查询出来的好友
	
	protected int getActivityLayoutId() {
		return R.layout.activity_searchfriends;
	}
	@Override
	public void onBackPressed() {
		// The caller reads "fresh_list" from the result Intent to decide whether to reload its
		// list.
		setResult(Activity.RESULT_OK, getIntent().putExtra("fresh_list", isAdded));
		finish();
	}
	
	protected void initComp() {
		loader = ImageLoader.getInstance();
		account = (EditText) findViewById(R.id.search_input);
		search = findViewById(R.id.search_search);
		v_info = findViewById(R.id.search_friendinfo);
		
		name = (TextView) findViewById(R.id.name);
		age_sex = (TextView) findViewById(R.id.sexage);
		manifesto = (TextView) findViewById(R.id.lable);
		add = (TextView) findViewById(R.id.search_add);
		head = (ImageView) findViewById(R.id.head);
		
		tip = (TextView) findViewById(R.id.search_tip);
	}
	
	protected void initListener() {
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		actionbarView.setLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		account.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
			    	String str_account = account.getText().toString();
			    	if(TextUtils.isEmpty(str_account)){
			    		ToastUtil.toastShow(context, "账号不能为空!");
			    	} else {
			    		// Only text containing @ is checked as an email: a run of letters, digits,
			    		// _ or -, then @, then one such run and at least one dot-separated run, so
			    		// "a@b" is rejected while plain account text skips the check.
			    		if(str_account.contains("@")){
			    			Pattern p = Pattern
									.compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");
			    			Matcher m = p.matcher(str_account);
			    			boolean b = m.matches();
			    			if(!b){
			    				ToastUtil.toastShow(context, "请输入正确邮箱地址!");
			    				return false;
			    			}
			    		}
			    		closeInput();
			    		// The old card and the not-found tip are hidden before the request, so
			    		// stale results do not show while it is in flight.
			    		v_info.setVisibility(View.GONE);
						tip.setVisibility(View.GONE);
			    		// Locale.ROOT keeps case mapping the same on every device locale; the
			    		// email check above runs on the original text.
			    		str_account = str_account.toLowerCase(Locale.ROOT);
			    		
			    		searchFr(str_account);
					}
				}
				return false;
			}
		});
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!checked){
					addFr();
				} else {
					if(user != null){
						IntentUtil.go2ChatPerson(context, user);
					}
				}
			}
		});
		head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the found user's id, set in searchFr.
				IntentUtil.go2HomePage(context, (String) head.getTag());
			}
		});
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String str_account = account.getText().toString();
		    	if(TextUtils.isEmpty(str_account)){
		    		ToastUtil.toastShow(context, "账号不能为空!");
		    	} else {
		    		if(str_account.contains("@")){
		    			Pattern p = Pattern
								.compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(\\.([a-zA-Z0-9_-])+)+$");
		    			Matcher m = p.matcher(str_account);
		    			boolean b = m.matches();
		    			if(!b){
		    				ToastUtil.toastShow(context, "请输入正确邮箱地址!");
		    				return;
		    			}
		    		}
		    		closeInput();
		    		v_info.setVisibility(View.GONE);
			    	tip.setVisibility(View.GONE);
		    		str_account = str_account.toLowerCase(Locale.ROOT);
		    		
		    		searchFr(str_account);
				}
			}
		});
	}
	
	protected void initData() {
		String account = getIntent().getStringExtra("account");
		LogUtil.printLogE("搜索页面", ""+account);
		// performClick only starts a search if initListener has already attached the button's
		// listener.
		if(!TextUtils.isEmpty(account)){
			this.account.setText(account);
			search.performClick();
		}
	}
	
	private void addFr(){
		// The target id comes from the head tag, which only a successful searchFr sets.
		JRHTTPAPIService.addFr((String) head.getTag(), "1", new JrhttpRes() {
			
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				ToastUtil.toastShow(context, getString(R.string.error_net));
			}
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				if(isSuccess){
					// Status codes 2000, 4401 and 4402 are all handled as success, and each turns
					// the button into "发消息" with checked true, so the next tap opens a chat.
					if(ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()
							|| ress.getStatusCode() == JRErrorCode.STATUS_4401.getValue()
							|| ress.getStatusCode() == JRErrorCode.STATUS_4402.getValue()
							){
						ToastUtil.toastShow(context, "关注成功");
						checked = true;
						add.clearComposingText();
						add.setSelected(true);
						add.setText("发消息");
					} else{
						ToastUtil.toastShow(context, ress.getDiscribe());
					}
				} else{
					ToastUtil.toastShow(context, getString(R.string.error_net));
				}
			}
		});
	}
	
	/** 搜索好友 */
	private void searchFr(String account){
		JRHTTPAPIService.searchFr(account, new JrhttpRes() {
			@Override
			public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
				ToastUtil.toastShow(context, getString(R.string.error_net));
				v_info.setVisibility(View.GONE);
				tip.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
				if(isSuccess){
					if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
						SearchFrRes res = (SearchFrRes) ress;
						if(res.getUser() == null){
							v_info.setVisibility(View.GONE);
							tip.setVisibility(View.VISIBLE);
							ToastUtil.toastShow(context, "查无此人");
						} else {
							user = ObjectConver.normalUser2PersonalUser(res.getUser());
							// Reset first so a new result does not inherit the previous user's
							// follow state; an addStatus other than -1, 0 or 1 leaves the button's
							// text as it was, with checked false.
							checked = false;
							v_info.setVisibility(View.VISIBLE);
							//赋值
							head.setTag(user.getId());
							loader.displayImage(user.getAvatarLarge(), head, ImageOption.getInstance().getOptions_head(), new HeadLoadingListener());
							name.setText(user.getNickName());
							// The selected state of age_sex is true only for sex "m", so the
							// view's selected look carries the sex while its text carries the age.
							if("m".equals(user.getSex())){
								age_sex.setSelected(true);
							} else {
								age_sex.setSelected(false);
							}
							manifesto.setText(user.getManifesto());
							age_sex.setText(""+user.getAge());
							switch (user.getAddStatus()) {
							case -1:
							case 0:
								checked = false;
								add.clearComposingText();
								add.setSelected(false);
								add.setText("关注");
								add.setTextColor(0xff2b84e8);
								break;
							case 1:
								checked = true;
								add.clearComposingText();
								add.setSelected(true);
								add.setText("发消息");
								break;
							}
						}
					} else {
						ToastUtil.toastShow(context, ress.getDiscribe());
						v_info.setVisibility(View.GONE);
						tip.setVisibility(View.VISIBLE);
					}
				} else {
					ToastUtil.toastShow(context, getString(R.string.error_net));
					v_info.setVisibility(View.GONE);
					tip.setVisibility(View.VISIBLE);
				}
			}
		});
	}
}
