/*
 * Shows a hotel's images grouped by the keys of a server-returned map. The hotel id comes from the
 * "value" extra, and initData requests the image list with it. The progress dialog shown in
 * initComp is dismissed by both callbacks. On success, the map's keys become the list rows and the
 * adapter gets both the keys and the map to find each row's images.
 */
package cn.sh.scustom.janren.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.GetHotelImgListRes;
import cn.mirilix.jr.model.data.ImgVo;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.adapter.HostelPicsAdapter;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.view.ActionbarView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HostelPicsActivity extends BasicActivity {
    private ListView listview;
    private ActionbarView actionbarView;
    private ProgressDialog pd;//对话框
    private String hId;//酒店id

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_hostel_pics;
    }

    @Override
    protected void initComp() {
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        listview = (ListView) findViewById(R.id.listview);

        pd = new ProgressDialog(context);
        pd.setMessage("正在获取酒店图片,请稍候...");
        // Shown here and dismissed in both request callbacks, so it stays up for exactly one image
        // request.
        pd.show();
    }

    @Override
    protected void initListener() {
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        Intent in = getIntent();
        hId = in.getStringExtra("value");
        getHotelImgList();//获取图片
    }

    //获取图片
    private void getHotelImgList() {
        JRHTTPAPIService.getHotelImgList(hId, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg, String className) {
                pd.dismiss();
                ToastUtil.toastShow(context, getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                pd.dismiss();
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        GetHotelImgListRes res = (GetHotelImgListRes) ress;
                        Map<String, List<ImgVo>> map = res.getMap();
                        // Keys are copied in the map's own iteration order, which sets the row
                        // order; an empty map gives an empty list.
                        Iterator<String> iterator = map.keySet().iterator();
                        List<String> strList = new ArrayList<String>();
                        while (iterator != null && iterator.hasNext()) {
                            strList.add(iterator.next());
                        }
                        HostelPicsAdapter adapter = new HostelPicsAdapter(context, strList, map);
                        listview.setAdapter(adapter);
                    } else {
                        // The status code is appended to the message so a non-2000 reply can be
                        // told apart from a network failure.
                        ToastUtil.toastShow(context, "获取数据失败! " + ress.getStatusCode());
                    }
                } else {
                    ToastUtil.toastShow(context, getString(R.string.error_net));
                }
            }
        });
    }
}
