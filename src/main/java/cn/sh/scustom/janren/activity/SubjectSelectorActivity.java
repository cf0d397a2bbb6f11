/*
 * Lets the user pick one tag from a list fetched with allTags. The adapter reports a pick through
 * getSelector, which stores the tag in the JRData singleton and closes the screen with RESULT_OK.
 * The back button closes it with RESULT_CANCELED and stores nothing. No data is put on the result
 * intent, so a caller reads the chosen tag from JRData.
 */
package cn.sh.scustom.janren.activity;

import android.view.View;
import android.widget.ListView;

import cn.mirilix.jr.model.AllTagsRes;
import cn.mirilix.jr.model.data.JrTag;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.SubjectSelectorAdapter;
import cn.sh.scustom.janren.data.JRData;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.view.ActionbarView;

import java.util.List;

public class SubjectSelectorActivity extends BasicActivity implements SubjectSelectorAdapter.ImpSubjectSelector {

    private ActionbarView actionbarView;
    private ListView listView;
    private SubjectSelectorAdapter adapter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_subject_selector;
    }

    @Override
    public void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The tag list is fetched each time the screen starts. Until the reply arrives the list is
        // empty.
        allTags();
    }

    private void allTags() {
        JRHTTPAPIService.allTags(new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes res) {
                // A failed or unsuccessful reply leaves the list without an adapter, so nothing
                // can be picked.
                if (isSuccess) {
                    // The cast assumes the allTags reply is always an AllTagsRes.
                    AllTagsRes ress = (AllTagsRes) res;
                    List<JrTag> tags = ress.getTags();
                    adapter = new SubjectSelectorAdapter(context, tags);
                    // Registering this activity is what routes a tapped row back to getSelector.
                    adapter.setImpSubjectSelector(SubjectSelectorActivity.this);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void getSelector(JrTag jrTag) {
        // The tag is stored before setResult and finish, so it is already in place when the caller
        // receives RESULT_OK.
        JRData.getInstance().setTagSelected(jrTag);
        setResult(RESULT_OK);
        finish();
    }
}
