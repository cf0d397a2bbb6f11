/*
 * Search screen whose single list view shows hot keywords while the input is empty and server
 * hints while the user types. Typing, clearing and server responses swap the list between two
 * adapters: the hot keyword adapter holding `block`, and a hint adapter built over `hintData`.
 * Submitting through the button, a keyboard action, a hint row or a hot keyword each opens search
 * results, with this class name passed as the source. A "searchpoint" preference flag keeps the
 * `point` marker visible until the advanced search entry has been opened once.
 */
package cn.sh.scustom.janren.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.HotSearchKeyReq;
import cn.mirilix.jr.model.HotSearchKeyRes;
import cn.mirilix.jr.model.SmartSearchReq;
import cn.mirilix.jr.model.SmartSearchRes;
import cn.mirilix.jr.model.data.HotSearchKey;
import cn.mirilix.jr.model.data.SearchHintData;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HotSearchKeyAdapter2;
import cn.sh.scustom.janren.adapter.SearchHintAdapter;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BasicActivity  implements HotSearchKeyAdapter2.CallBackHotSearchKey {

    private View tip;

    /**
     * 搜索按钮
     */
    private View enter;
    /**
     * 搜索框
     */
    private EditText input;
    private ListView listview;
    /**
     * Created only when the hot keyword request returns status 2000; until then clearing the input
     * leaves the list as it is.
     */
    private HotSearchKeyAdapter2 adapter0;
    /**
     * A new instance is created on each non-empty text change and set on the list before hints
     * arrive.
     */
    private SearchHintAdapter adapter1;
    private MyApplication app;
    private View clean;
    /**
     * Last hot keyword list, re-applied to the adapter whenever the input becomes empty.
     */
    private List<HotSearchKey> block;
    /**
     * Rows behind the hint list; each successful non-empty hint response replaces them, and the
     * item click indexes into this list.
     */
    private List<SearchHintData> hintData = new ArrayList<>();
    private View point;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    protected void initListener() {
        closeInput();
        //输入提示点击
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = input.getText().toString();
                // Header rows are subtracted to map a row to a hint, e.g. with one header,
                // position 3 becomes index 2 and is used only if size > 2; with empty input the
                // hot keyword rows are ignored here and reach getHotSearchKey instead.
                if (!TextUtils.isEmpty(s) && hintData.size() > (position -listview.getHeaderViewsCount())) {
                    IntentUtil.go2SearchResult(context, hintData.get(position - listview.getHeaderViewsCount()).getSmartKey(), SearchActivity.class.getName());
                }
            }
        });
        //进入高级搜索页面
        findViewById(R.id.advanceSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                point.setVisibility(View.GONE);
                // Saving true under "value" makes initComp hide the marker on later visits.
                getSharedPreferences("searchpoint",Context.MODE_APPEND).edit().putBoolean("value",true).commit();
                IntentUtil.go2AdvancedSearch(context);
                finish();
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(input.getText())) {
                    ToastUtil.toastShow(context, "请输入搜索关键字");
                } else {
                    IntentUtil.go2SearchResult(context, input.getText().toString(), SearchActivity.class.getName());
                }
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Five editor actions count as submit and empty input is silently ignored;
                // returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                        || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (!TextUtils.isEmpty(input.getText())) {
                        IntentUtil.go2SearchResult(context, input.getText().toString(), SearchActivity.class.getName());
                    }
                }
                return false;
            }
        });
        input.addTextChangedListener(textWatcher);
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text runs afterTextChanged's empty branch, which brings back the
                // hot keyword list.
                input.setText("");
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            tip.setVisibility(View.GONE);
            // Empty text restores hot keywords; any other text switches to a fresh hint adapter
            // and requests hints for the whole current string, once per change.
            if (TextUtils.isEmpty(s.toString())) {
                input.clearComposingText();
                input.setSelection(0);
                tip.setVisibility(View.GONE);
                if (adapter0 != null) {
                    adapter0.setBlock(block);
                    listview.setAdapter(adapter0);
                }
            } else {
                adapter1 = new SearchHintAdapter(SearchActivity.this, hintData);
                listview.setAdapter(adapter1);
                getSearchHint(s.toString());
            }
        }
    };

    @Override
    protected void initData() {
        hotSearchKey();
        closeInput();
    }

    @Override
    protected void initComp() {
        tip = findViewById(R.id.tip);
        app = MyApplication.getInstance();
        enter = findViewById(R.id.search_enter);
        input = (EditText) findViewById(R.id.search2_input);
        clean = findViewById(R.id.search2_clear);
        listview = (ListView) findViewById(R.id.hotsearchkey_listview);
        point = findViewById(R.id.point);
        // Defaults to false, so the marker shows until the advanced search entry has stored true.
        boolean aBoolean = getSharedPreferences("searchpoint",Context.MODE_APPEND).getBoolean("value", false);
        if(aBoolean==false){
            point.setVisibility(View.VISIBLE);
        }else {
            point.setVisibility(View.GONE);
        }
    }



    @Override
    public void onBackPressed() {
        // Back only finishes this screen.
        finish();
    }



    /**
     * 热门关键字
     */
    private void hotSearchKey() {
        // Parses the body with json2Obj and ignores a null result; on status 2000 it builds the
        // hot keyword adapter and registers this activity so keyword taps arrive at
        // getHotSearchKey.
        HotSearchKeyReq req = new HotSearchKeyReq(app);
        JsonService.getInstance().post(BasicConfig.hotSearchKey, req, new SimpleJsonHandler() {
            @Override
            public void onSuccess(String t) {
                HotSearchKeyRes res = Tools.json2Obj(t, HotSearchKeyRes.class);
                if (res != null) {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        block = res.getBlock();
                        adapter0 = new HotSearchKeyAdapter2(SearchActivity.this);
                        adapter0.setBlock(block);
                        adapter0.setCallBackHotSearchKey(SearchActivity.this);
                        listview.setAdapter(adapter0);
                    } else {
                        // Any other status shows "错误码:" followed by the code.
                        ToastUtil.toastShow(context, "错误码:" + res.getStatusCode());
                    }
                }
            }

            @Override
            public void resHandler(JsonRes jsonRes) {

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
    }

    @Override
    public void getHotSearchKey(String hotKey) {
        //热门关键字搜索结果
        IntentUtil.go2SearchResult(context, hotKey, SearchActivity.class.getName());
    }

    /**
     * 输入智能提示
     *
     * @param key
     */
    private void getSearchHint(String key) {
        // Posts the typed key; the response fills the hint adapter created just before this call.
        SmartSearchReq req = new SmartSearchReq(app, key);
        JsonService.getInstance().post(BasicConfig.smartSearch, req, new SimpleJsonHandler() {
            @Override
            public void onSuccess(String t) {
                SmartSearchRes res = Tools.json2Obj(t, SmartSearchRes.class);
                if (res != null) {
                    if (res.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        // Null or empty data leaves the previous hints in place and only hides the
                        // tip.
                        if (res.getData() != null && res.getData().size() > 0) {
                            // The adapter's list and hintData are both cleared and refilled from
                            // the same response, so the rows shown and the list used for item
                            // clicks hold the same entries.
                            if (adapter1.getDatas() != null) {
                                adapter1.getDatas().clear();
                            }
                            if (hintData != null) {
                                hintData.clear();
                            }
                            hintData.addAll(res.getData());
                            adapter1.getDatas().clear();
                            adapter1.getDatas().addAll(res.getData());
                            adapter1.notifyDataSetChanged();
                            tip.setVisibility(View.GONE);
                        } else {
                            tip.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-2000 status shows the code and keeps the old hints.
                        ToastUtil.toastShow(context, "错误码:" + res.getStatusCode());
                    }
                }
    }

            @Override
            public void resHandler(JsonRes jsonRes) {

            }
        });
    }


}
