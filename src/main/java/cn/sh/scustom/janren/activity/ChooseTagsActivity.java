/*
 * Lets the user pick tags from a list of hot tags or type their own, then hands them back to the
 * caller or submits them. Hot tags come from the application cache or, when it is empty, from a
 * request whose flattened result refills that cache; initTagsView then builds one checkable
 * TagItem per tag in the grid and attaches the text watcher. Checking a tag, or typing a word
 * followed by a space, goes through setCharSequence, which stores a bitmap-backed chip in
 * listChar; the edit field is then cleared and refilled by appending every listChar entry in
 * order. The action bar buttons join listChar into the comma-separated selectTags, and the right
 * button posts it to the server only when chooseFlag is set and the field holds text.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GetHotUserTagsReq;
import cn.mirilix.jr.model.GetHotUserTagsRes;
import cn.mirilix.jr.model.UpdateTagsReq;
import cn.mirilix.jr.model.UpdateTagsRes;
import cn.mirilix.jr.model.data.UserTag;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.UserTagGridAdapter;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.TagItem;
import cn.sh.scustom.janren.widget.FixGridLayout;
import cn.sh.scustom.janren.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签
 */
public class ChooseTagsActivity extends BasicActivity {
	/**
	 * selectTags is rebuilt from listChar before each return or submit; tempTags holds
	 * comma-separated names whose hot tags start checked.
	 */
	private String selectTags = "", tempTags = "";
	private ActionbarView actionbarView;
	private FixGridLayout grid;
	private MyDialog dialog;
	private List<UserTag> hotTags;
	private UserTagGridAdapter tagAdapter;
	private MyApplication app;
	private EditText edtTag;
	/**
	 * Set once setCharSequence stores a chip with visible text; it decides whether the right
	 * button submits to the server or only returns the result.
	 */
	private boolean chooseFlag = false;
	/**
	 * One entry per chip in the edit field, in display order, usually the tag text plus a trailing
	 * space; the field is refilled by appending these, so the list and the field must be changed
	 * together.
	 */
	private List<CharSequence> listChar;
	private Dialog pd;
	private List<TagItem> myTagItems = new ArrayList<TagItem>();
	/**
	 * placeIndex records the last space in the current text; lineWidth is a running total of
	 * measured hot tag widths used to estimate the grid height.
	 */
	private int placeIndex = 0,lineWidth;
	private View skip;
	private String from;
	private TextView info;
	CharSequence temp = "";
	@Override
	protected int getActivityLayoutId() {
		return R.layout.activity_choosetag;
	}

	@Override
	protected void initListener() {
		actionbarView.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Entries of one character or fewer after trimming are left out, and inside the
				// loop the comma branch is the one taken, so ["music ", "a "] gives "music,".
				selectTags = "";
				for (int i = 0; i < listChar.size(); i++) {
					if (listChar.get(i) != null
							&& listChar.get(i).toString().trim().length()>1) {
						if (i >= listChar.size()) {
							selectTags += listChar.get(i).toString().trim();
						} else {
							selectTags += listChar.get(i).toString().trim()
									+ ",";
						}
					}
				}
				setResult(RESULT_OK, new Intent().putExtra("selectTags",
						selectTags));
				finish();
			}
		});
		actionbarView.setRightOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// edtTag is set only once initTagsView has run; before that, or with an empty
				// field, the else branch returns the existing selectTags without rebuilding it.
				if (edtTag != null && !TextUtils.isEmpty(edtTag.getText().toString())) {
					String[] currentTags = edtTag.getText().toString()
							.split(" ");
					if (currentTags != null && currentTags.length > 0
							&& listChar != null) {
						// The last space-separated word is added to listChar unless it equals the
						// last entry, both compared as trimmed text (an entry keeps a trailing
						// space). With no entry yet, the space appended below turns the word into
						// a chip through the watcher, as a typed space does.
						if (listChar.size() > 0 && !currentTags[currentTags.length - 1].trim().equals(listChar
								.get(listChar.size() - 1).toString().trim())) {
							listChar.add(currentTags[currentTags.length - 1]);
						}
						edtTag.append(" ");
					}
					// Unlike the back button, single-character tags are kept here: ["music ", "a
					// "] gives "music,a,".
					selectTags = "";
					for (int i = 0; i < listChar.size(); i++) {
						if (listChar.get(i) != null
								&& listChar.get(i).toString().trim().length() >= 1) {
							if (i >= listChar.size()) {
								selectTags += listChar.get(i).toString().trim();
							} else {
								selectTags += listChar.get(i).toString().trim()
										+ ",";
							}
						}
					}
					// With chooseFlag set, modifLocalsAuthInfo posts the tags and handles leaving
					// the screen when its reply arrives; otherwise the result is returned at once.
					if (chooseFlag) {
						modifLocalsAuthInfo();
					} else {
						sendBroadcast(new Intent("complate_registe"));
						setResult(RESULT_OK, new Intent().putExtra(
								"selectTags", selectTags));
						// In the registration flow the main screen is opened with
						// mainactivity_comefrom_rightway set to true before this activity closes.
						if (from.equals("register")) {
							startActivity(new Intent(ChooseTagsActivity.this,
									MainActivity.class).putExtra(
									"mainactivity_comefrom_rightway",
									true));
						}
						finish();
					}
				}else{
					sendBroadcast(new Intent("complate_registe"));
					setResult(RESULT_OK, new Intent().putExtra(
							"selectTags", selectTags));
					if (from.equals("register")) {
						startActivity(new Intent(ChooseTagsActivity.this,
								MainActivity.class).putExtra(
								"mainactivity_comefrom_rightway",
								true));
					}
					finish();
				}

			}
		});
		skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skipping leaves without setting a result or sending the complate_registe
				// broadcast.
				startActivity(new Intent(ChooseTagsActivity.this,MainActivity.class).putExtra("mainactivity_comefrom_rightway",true));
				finish();
			}
		});
	}

	@Override
	protected void initComp() {
		pd = Tools.createLoadingDialog(this, "正在提交...", true);
		from = getIntent().getStringExtra("from");
		grid = (FixGridLayout) findViewById(R.id.choosetag_grid);
		actionbarView = (ActionbarView) findViewById(R.id.actionbar);
		skip = findViewById(R.id.choosetag_skip);
		info = (TextView) findViewById(R.id.choosetag_info);
		// from must be supplied by the caller; "register" hides the back button and shows skip,
		// any other value does the reverse.
		if (from.equals("register")) {
			actionbarView.setLeftVisible(View.GONE);
			skip.setVisibility(View.VISIBLE);
		}else{
			actionbarView.setLeftVisible(View.VISIBLE);
			skip.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		pd.setCanceledOnTouchOutside(false);
		app = MyApplication.getInstance();

		hotTags = new ArrayList<UserTag>();
		listChar = new ArrayList<CharSequence>();
		// The adapter only stores the fetched tags here; this class never attaches it to a view.
		tagAdapter = new UserTagGridAdapter(this, new ArrayList<UserTag>());
		// Cached hot tags are reused; only when the cache is missing or empty is the list fetched,
		// and initTagsView then runs from that reply.
		if (app.getHotTags() != null && app.getHotTags().size() > 0) {
			hotTags.clear();
			hotTags.addAll(app.getHotTags());
			initTagsView();
		} else {
			getHotTags();
		}
	}

	private void getHotTags() {
		GetHotUserTagsReq req = new GetHotUserTagsReq(app);
		JsonService.getInstance().post(BasicConfig.getHotUserTags, req,
				new SimpleJsonHandler() {

					@Override
					public void resHandler(JsonRes jsonRes) {

					}

					@Override
					public void onSuccess(String t) {
						GetHotUserTagsRes res = Tools.json2Obj(t,
								GetHotUserTagsRes.class);
						// On any other status, or a reply that cannot be parsed, nothing is built,
						// so edtTag stays unset and the watcher is never attached.
						if (res != null
								&& res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							if (res.getUsertags() != null
									&& res.getUsertags().size() > 0) {
								if (tagAdapter == null) {
									tagAdapter = new UserTagGridAdapter(
											ChooseTagsActivity.this,
											new ArrayList<UserTag>());
								}
								tagAdapter.getTags().clear();
								hotTags.clear();
								// Server groups are flattened in order: groups [a, b] and [c] give
								// [a, b, c], which then replaces the adapter list, hotTags and the
								// application cache.
								List<UserTag> allTags = new ArrayList<>();
								for (int i = 0; i < res.getUsertags().size(); i++) {
									for (int j = 0; j < res.getUsertags()
											.get(i).getTags().size(); j++) {
										allTags.add(res.getUsertags().get(i)
												.getTags().get(j));
									}
								}
								tagAdapter.getTags().addAll(allTags);
								hotTags.addAll(allTags);
								app.getHotTags().clear();
								app.getHotTags().addAll(allTags);

								initTagsView();
							} else {
								// With no groups the view is still built, so the edit field works
								// without any hot tags.
								initTagsView();
							}
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {

					}

				});
	}

	private void initTagsView() {
		edtTag = (EditText) findViewById(R.id.choosetag_edttag);
		// Enter key events are consumed so Enter adds nothing to the field; tags are committed by
		// typing a space instead.
		edtTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1,
					KeyEvent event) {
				// soft keyboard IME actions deliver no key event
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(50, 50, 50, 50);
		List<Integer> data = new ArrayList<Integer>();
		List<View> views = new ArrayList<View>();
		LinearLayout.LayoutParams lll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lll.setMargins(50, 50, 50, 50);
		int lineCount = 0;
		List<TextView> lists = new ArrayList<TextView>();
		TagItem rb = null;
		// Each hot tag becomes one TagItem; a tag starts checked, in white, when its trimmed name
		// equals one of the trimmed comma-separated names in tempTags.
		for (int i = 0; i < hotTags.size(); i++) {
			boolean flag = false;
			if (tempTags != null) {
				String[] ss = tempTags.split(",");
				if (ss.length > 0 && hotTags.size() > 0) {
					for (int j = 0; j < ss.length; j++) {
						if (ss[j] != null && hotTags.get(i) != null) {
							if (hotTags.get(i).getName().trim()
									.equals(ss[j].trim())) {
								flag = true;
								break;
							} else {
								flag = false;
							}
						}
					}
					if (flag) {
						rb = new TagItem(this, hotTags.get(i).getName(), false,
								1);
						// setChecked runs before the change listener is attached below, so
						// pre-checked tags add no chip to listChar.
						rb.getCb().setChecked(true);
						rb.getCb().setTextColor(Color.WHITE);
					} else {
						rb = new TagItem(this, hotTags.get(i).getName(), false,
								1);
						rb.getCb().setTextColor(0xFF464646);
					}
				}
			} else {
				rb = new TagItem(this, hotTags.get(i).getName(), false, 1);
				rb.getCb().setTextColor(0xFF464646);
			}
			rb.setLayoutParams(lll);
			rb.setGravity(Gravity.CENTER);
			rb.getCb().setOnCheckedChangeListener(
					new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Checking adds the name plus a space as a chip and refills the field
							// from listChar; a name already present is not added twice because
							// setCharSequence returns null for duplicates.
							if (isChecked) {
								setCharSequence(
										buttonView.getText().toString() + " ",
										"1");
								edtTag.setText("");
								for (int i = 0; i < listChar.size(); i++) {
									edtTag.append(listChar.get(i));
								}
								buttonView.setTextColor(Color.WHITE);
							} else {
								// Unchecking removes the last listChar entry whose trimmed text
								// matches the tag name, then refills the field.
								boolean flag = false;
								int index = 0;
								;
								for (int i = 0; i < listChar.size(); i++) {
									if (listChar.get(i).toString().trim()
											.equals(buttonView.getText().toString().trim())) {
										index = i;
										flag = true;
									}
								}
								if (flag) {
									listChar.remove(index);
								}
								edtTag.setText("");
								for (int i = 0; i < listChar.size(); i++) {
									edtTag.append(listChar.get(i));
								}
								buttonView.setTextColor(0xFF464646);
							}
						}
					});
			// measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth gives the tag's natural
			// width before any layout.
			rb.measure(0, 0);
			grid.addView(rb);
			// lineCount rises for every tag placed after the running total passes the screen
			// width, not once per wrapped row: with width 1080 and 400-pixel tags the totals run
			// 410, 820, 1230, 1640, giving a count of 2.
			lineWidth = lineWidth + rb.getMeasuredWidth() + 10;
			if (lineWidth > width) {
					lineCount++;
			}
		}
		LinearLayout.LayoutParams lppp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lppp.setMargins(20, 5, 20, 0);
		// The height is in raw pixels: 30 when nothing overflowed, otherwise 50 per counted tag,
		// so a count of 2 gives 100.
		if (lineCount == 0) {
			lppp.height = 30;
			grid.setLayoutParams(lppp);
		} else {
			lppp.height = lineCount * 50;
			grid.setLayoutParams(lppp);
		}
		edtTag.addTextChangedListener(watcher);
		edtTag.requestFocus();
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(final CharSequence s, int start,
				int before, int count) {
			String txt = s.toString();
			placeIndex = txt.lastIndexOf(" ");
			if (placeIndex > 0) {
				txt.substring(placeIndex + 1, txt.length());
			}
			// t runs from the change start to the end of the text, so it equals a single space
			// only when a space was typed at the end.
			String t = txt.substring(start);
			// Keeps the cursor at the end, where the next chip is appended.
			edtTag.setSelection(txt.length());
			// Blank text and a lone ASCII or full-width comma, whether as the whole text or as the
			// inserted tail, make no chip.
			if (txt != null && !txt.trim().equals("") && !txt.trim().equals(" ")
					&& !txt.equals(",") && !txt.equals("，") && !t.equals(",") && !t.equals("，")) {
				// The last space-separated word becomes a chip and the field is refilled from
				// listChar; each append inserts a whole entry such as "music ", which keeps t from
				// being a lone space during the refill.
				if ((t.equals(" "))) {
					String[] ss = txt.split(" ");
					setCharSequence(ss[ss.length - 1] + " ", "1");
					edtTag.setText("");
					for (int i = 0; i < listChar.size(); i++) {
						edtTag.append(listChar.get(i));
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
			// count == 1 means one existing character is about to be replaced, as with a
			// backspace; the entry at the index of the last space-separated word is then removed
			// whatever its text, so for "music go " with two entries, "go " at index 1 goes.
			if (count == 1) {
				String txt = s.toString();
				if (txt != null && !txt.trim().equals("")
						&& !txt.trim().equals(" ")) {
					String[] ss = txt.split(" ");
					if (listChar != null && listChar.size() >= ss.length) {
						listChar.remove((ss.length - 1));
					}
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	};

	/**
	 * Builds the off-screen view that setCharSequence renders into the chip image: white text on
	 * the green rectangle drawable.
	 */
	private View addTag(String txt) {
		TextView tv = new TextView(this);
		tv.setText(txt);
		tv.setTextColor(Color.WHITE);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundResource(R.drawable.bg_rect_green);
		return tv;
	}

	/**
	 * Returns null and stores nothing when the text is empty once ASCII and full-width commas are
	 * removed, or when an entry with the same trimmed text already exists; otherwise returns the
	 * chip it added to listChar.
	 */
	public CharSequence setCharSequence(String text, String type) {
		SpannableString value = null;
		String s1 = text.replace(",", "").replace("，", "");
		if (TextUtils.isEmpty(s1)) {
			return value;
		}
		Bitmap bitmap = getViewBitmap(addTag(s1));
		// Alignment 1 is ImageSpan.ALIGN_BASELINE; the span covers all but the last character,
		// which for word-plus-space text leaves the space as plain text.
		ImageSpan localImageSpan = new ImageSpan(this, bitmap, 1);
		value = SpannableString.valueOf(s1);
		value.setSpan(localImageSpan, 0, s1.length() - 1,
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (listChar != null) {
			for (int i = 0; i < listChar.size(); i++) {
				if (value.toString().trim()
						.equals(listChar.get(i).toString().trim())) {
					return null;
				}
			}
		}
		TagItem rb = null;
		LinearLayout.LayoutParams lll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lll.setMargins(50, 50, 50, 50);
		boolean flag = true;
		// A lone space is stored without a grid item and without setting chooseFlag.
		if (s1 == null || s1.equals("") || s1.equals(" ")) {
			listChar.add(value);
			return value;
		} else {
			// A typed tag matching no name in hotTags or the application cache gets its own
			// removable TagItem of type 2 in the grid, provided either list has entries.
			for (int i = 0; i < hotTags.size(); i++) {
				if (s1.trim().toString()
						.equals(hotTags.get(i).getName().toString().trim())) {
					flag = false;
				}
			}
			if (app.getHotTags() != null && app.getHotTags().size() > 0) {
				for (int i = 0; i < app.getHotTags().size(); i++) {
					if (s1.trim()
							.toString()
							.equals(app.getHotTags().get(i).getName()
									.toString().trim())) {
						flag = false;
					}
				}
			}
			if (flag && (app.getHotTags() != null && app.getHotTags().size() > 0 || hotTags != null && hotTags.size() > 0)) {
				rb = new TagItem(this, s1.trim(), true, 2);
				rb.setLayoutParams(lll);
				rb.setGravity(Gravity.CENTER);
				rb.getCb().setTextColor(Color.WHITE);
				rb.measure(0, 0);
				final TagItem view = rb;
				final SpannableString string = value;
				rb.getCb().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clicking the custom tag removes its last matching listChar entry,
						// refills the field and takes the item out of the grid.
						boolean flag = false;
						int index = 0;
						;
						for (int i = 0; i < listChar.size(); i++) {
							if (listChar.get(i).toString().trim()
									.equals(string.toString().toString().trim())) {
								index = i;
								flag = true;
							}
						}
						if (flag) {
							listChar.remove(index);
						}
						edtTag.setText("");
						for (int i = 0; i < listChar.size(); i++) {
							edtTag.append(listChar.get(i));
						}
						grid.removeView(view);
					}
				});
				grid.addView(rb);
			}
		}
		// Reached for every new chip with visible text, including hot tags checked in the grid.
		chooseFlag = true;
		listChar.add(value);
		return value;
	}

	private static Bitmap getViewBitmap(View view) {
		// The view is never attached, so it is measured with UNSPECIFIED specs and laid out by
		// hand; without this its size would be zero and createBitmap would throw.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.translate(-view.getScrollX(), -view.getScrollY());
		view.draw(c);
		// The result is a mutable ARGB_8888 copy of the drawing cache, taken before the cache is
		// destroyed.
		view.setDrawingCacheEnabled(true);
		Bitmap cacheBmp = view.getDrawingCache();
		Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true);
		view.destroyDrawingCache();
		return viewBmp;
	}

	private void modifLocalsAuthInfo() {
		// Posts selectTags with the local user's id; touches outside the loading dialog do not
		// cancel it, as set in initData.
		pd.show();
		UpdateTagsReq req = new UpdateTagsReq(app, selectTags, app.getLocalUser().getId());
		JsonService.getInstance().post(BasicConfig.updateTags, req,
				new SimpleJsonHandler() {

					@Override
					public void resHandler(JsonRes jsonRes) {
					}

					@Override
					public void onSuccess(String t) {
						pd.dismiss();
						UpdateTagsRes res = Tools.json2Obj(t,
								UpdateTagsRes.class);
						// A reply that cannot be parsed is reported as a connection failure; a
						// status other than 2000 is shown with its code.
						if (res == null) {
							ToastUtil.toastShow(context, "连接服务器失败了!");
						} else if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
							// The tags are stored on the local user only after a 2000 status.
							app.getLocalUser().setTags(selectTags);
							dialog = new MyDialog(ChooseTagsActivity.this);
							dialog.setTitleVisibility(View.GONE);
							dialog.setLineVisibility(View.GONE);
							dialog.setLine1Visibility(View.GONE);
							dialog.setContent("提交成功!.");
							// During registration, the positive button and cancelling lead to the
							// main screen; both also dismiss the dialog, which then only finishes.
							if (from.equals("register")) {
								dialog.setOnPositiveClick("确定",
										new MyDialog.DialogClick() {

											@Override
											public void onClick() {
												sendBroadcast(new Intent(
														"complate_registe"));
												startActivity(new Intent(
														ChooseTagsActivity.this,
														MainActivity.class)
														.putExtra(
																"mainactivity_comefrom_rightway",
																true));
												finish();
											}
										});
								dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
										sendBroadcast(new Intent(
												"complate_registe"));
										startActivity(new Intent(
												ChooseTagsActivity.this,
												MainActivity.class)
												.putExtra(
														"mainactivity_comefrom_rightway",
														true));
										finish();
									}
								});
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										finish();
									}
								});
							} else {
								// Outside registration, the positive button and cancelling both
								// broadcast complate_registe and finish, and the dismiss listener
								// finishes as well.
								dialog.setOnPositiveClick("返回",
										new MyDialog.DialogClick() {

											@Override
											public void onClick() {
												sendBroadcast(new Intent(
														"complate_registe"));
												finish();
											}
										});
								dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
										sendBroadcast(new Intent(
												"complate_registe"));
										finish();
									}
								});
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

									@Override
									public void onDismiss(DialogInterface dialog) {
										finish();
									}
								});
							}
							dialog.show();
						} else {
							ToastUtil.toastShow(context, "提交资料失败了!" + res.getStatusCode());
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						pd.dismiss();
						ToastUtil.toastShow(context, "连接服务器失败");
						super.onFailure(t, errorNo, strMsg);
					}
				});
	}
}
