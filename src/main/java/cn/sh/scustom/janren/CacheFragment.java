/*
 * Fragment base that inflates its layout once and reuses that view whenever the fragment's view is
 * recreated. onCreateView inflates getFragmentLayoutId only while no cached view exists and runs
 * initComp and initListener that one time; onActivityCreated calls initData each time a cached
 * view exists. onDestroyView detaches the cached view from its parent so it can be attached again.
 * onAttach stores the activity as activity and context, and resume and pause report page start and
 * end under the class name.
 */
package cn.sh.scustom.janren;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

public abstract class CacheFragment extends Fragment {

    private View cacheView;

    public Activity activity;
    public String TAG = this.getClass().getSimpleName();
    public Context context;

    private String title;
    private boolean isInit = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int fragmentLayoutId = getFragmentLayoutId();
        // A zero id falls back to the framework default and leaves cacheView null, so initData is
        // skipped and findViewById must not be called.
        if (fragmentLayoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if (cacheView == null) {
            // Inflated without a parent; initComp and initListener run only here, so listeners are
            // not added again when the view is reused.
            cacheView = inflater.inflate(fragmentLayoutId, null, true);
            initComp();
            initListener();
        }
        return cacheView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (cacheView != null) {
            // Runs on each activity creation, including when the cached view is reused, so
            // initData must tolerate repeated calls.
            initData();
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        context = activity;
        super.onAttach(activity);
    }

    protected abstract int getFragmentLayoutId();

    protected abstract void initComp();

    protected abstract void initData();

    protected abstract void initListener();

    public View findViewById(int id) {
        return cacheView.findViewById(id);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // A view can have only one parent, so without this the next onCreateView would return a
        // view still attached to the old container.
        if (cacheView != null && cacheView.getParent() != null) {
            ((ViewGroup) cacheView.getParent()).removeView(cacheView);
        }
        super.onDestroyView();
    }

    public void closeInput() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
