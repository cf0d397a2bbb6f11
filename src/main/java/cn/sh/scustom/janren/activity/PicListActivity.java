/*
 * Shows a user's photos in a three-column grid and, for the signed-in owner, lets them add photos
 * through a background upload and delete photos they mark. Photos come from the launching intent
 * or from mainInfo, and initPic turns them into type 2 entries of list_pic, which the adapter
 * draws. New files are added to list_pic as type 3 entries and registered in UploadImgSingleton by
 * packageFiles or getFailFile. UploadImgFileService is then started with a token, and each
 * completion or failure broadcast is counted until uploadPhoto posts the collected web paths and
 * rebuilds the grid from the server's reply. Delete mode collects web photo ids in delectIdMap,
 * which delPhoto sends, while getUserPhotoNumber keeps the quota in object that gates every add.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.DelPhotoRes;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.GetUserPhotoNumberRes;
import cn.mirilix.jr.model.MainInfoRes;
import cn.mirilix.jr.model.UploadPhotoRes;
import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.model.data.LocalUser;
import cn.mirilix.jr.model.data.UploadCount;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.data.UploadImgModel;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.model.PicUploadIns;
import cn.sh.scustom.janren.popup.PopPicList;
import cn.sh.scustom.janren.task.UploadImgFileService;
import cn.sh.scustom.janren.task.UploadImgSingleton;
import cn.sh.scustom.janren.tools.DisplayUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.view.ActionbarView;
import cn.sh.scustom.janren.view.AlertPicCountTip;
import cn.sh.scustom.janren.widget.UploadProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 照片展示
 */
public class PicListActivity extends BasicActivity {
    /**
     * Application object holding login state and the cached image list, which each successful
     * server reply overwrites.
     */
    private MyApplication app;
    /**
     * Placeholder shown when there are no photos or a load failed.
     */
    private ImageView iv_null_data;
    private PicListAdapter adapter;
    private GridView gridView;
    /**
     * Backing list of the adapter: type 2 entries are server photos, type 3 entries are local
     * files waiting for upload, and type 1 entries are drawn like server photos.
     */
    private List<PicImg> list_pic;
    private ActionbarView actionbarView;
    /**
     * Loading dialog shown during an upload; it is dismissed on a token failure with no saved
     * token, or after uploadPhoto's reply.
     */
    private Dialog pd;
    /**
     * Side length in pixels of each square grid cell, computed in initComp.
     */
    private int picH;
    /**
     * True while in delete mode; item clicks then stop opening the detail screen and the right
     * button sends the deletion.
     */
    private boolean status_delet = false;
    /**
     * Local paths of files whose upload failed; getView shows the fail marker instead of a
     * progress bar for any path found here, and a later success removes it.
     */
    private HashMap<String, String> failNameMap = new HashMap<String, String>();
    /**
     * Web ids of the server photos, rebuilt by initPic.
     */
    private ArrayList<String> orPicId = new ArrayList<String>();
    /**
     * Local paths of the current upload batch built by packageFiles; the receiver counts only
     * broadcasts whose path equals one of these entries.
     */
    private String[] uploadPathNames;
    /**
     * Last token received; reused whenever a later token request fails.
     */
    private String uptoken;
    /**
     * Quota from getUserPhotoNumber (photos held and photos allowed); null until that reply
     * arrives, and while null the right button does nothing.
     */
    private UploadCount object;
    /**
     * 1 means the owner's own photos with editing; initData turns every other case into 2, a
     * read-only view, and the value is also passed to PicDetailActivity.
     */
    private int type;
    /**
     * successCount, failCount and upCount describe one upload batch; uploadPhoto waits until
     * successes plus failures equal upCount.
     */
    private int successCount;
    private int failCount;
    private int upCount;
    /**
     * Maps web photo id to its image path for photos marked in delete mode; only the keys are sent
     * by delPhoto.
     */
    private Map<String, String> delectIdMap = new HashMap<String, String>();
    /**
     * User id from the intent, used by mainInfo to fetch that user's photos.
     */
    private String id;

    /**
     * 接收广播
     */
    private BroadcastReceiver br = new BroadcastReceiver() {
        // The "value" extra carries the local path of the file concerned. A completion records
        // local path to web path in PicUploadIns and clears any earlier failure, while a failure
        // records the path in failNameMap; both then let uploadPhoto check whether the batch is
        // finished. Percent broadcasts only trigger the refresh at the end, which every broadcast
        // reaches.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String localFile = intent.getStringExtra("value");
            // Shared registry of UploadImgModel keyed by local path, filled by packageFiles or
            // getFailFile before the service starts.
            Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps();
            if ("broadcast_complate".equals(action))  {
                //上传成功
                if (uploadPathNames != null) {

                    for (int i = 0; i < uploadPathNames.length; i++) {
                        String model = uploadPathNames[i];
                        if (!localFile.equals(model))
                            continue;
                        else {
                            LogUtil.printLogE("通知", localFile);
                            UploadImgModel imgModel = maps.get(localFile);
                            if (imgModel != null) {
                                // The web path stored here is what uploadPhoto later sends to the
                                // server; removing the failure entry lets a retried file show its
                                // progress bar again.
                                PicUploadIns.getInstance().getPostPicMap().put(imgModel.getFilePath(), imgModel.getWebPath());
                                failNameMap.remove(imgModel.getFilePath());
                                // Counted only when the path belongs to the batch and has a model,
                                // so a broadcast for an unknown path adds nothing.
                                successCount++;
                            }
                            break;
                        }

                    }
                    // Called after every completion, but it acts only when the counts add up; with
                    // three files, for example, the second broadcast gives 2 of 3 and nothing is
                    // sent.
                    uploadPhoto();
                }
            } else if ("broadcast_fail".equals(action)) {
                //上传失败
                if (uploadPathNames != null) {
                    for (int i = 0; i < uploadPathNames.length; i++) {
                        String model = uploadPathNames[i];
                        if (!localFile.equals(model))
                            continue;
                        else {
                            UploadImgModel imgModel = maps.get(localFile);
                            if (imgModel != null) {
                                // The failed path keeps its web path as value, so getView's
                                // non-empty check finds it and shows the fail marker.
                                failNameMap.put(imgModel.getFilePath(), imgModel.getWebPath());
                                failCount++;
                            }
                            break;
                        }
                    }
                    uploadPhoto();
                }
            } else if ("braod_percent".equals(action)) {
                // The percent itself is not read here; getView reads it from the UploadImgModel
                // when the refresh below redraws the cells.
                LogUtil.printLogE("百分比通知", "来了");
            }
            // Any exception from the refresh is printed and swallowed, so one broadcast cannot end
            // the activity.
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_piclist;
    }

    @Override
    protected void initComp() {
        // Screen width minus two 5dp gaps, split into three columns with integer division; for
        // example 1080 px with 15 px gaps gives (1080 - 30) / 3 = 350.
        picH = (DisplayUtil.getScreenWidth(context) - DisplayUtil.getDimenSize(context, R.dimen.space_5dp) * 2) / 3;
        // The dialog is built once here and reused for every upload; touches outside it do not
        // close it.
        pd = Tools.createLoadingDialog(this, "正在上传...", false);
        pd.setCanceledOnTouchOutside(false);
        app = (MyApplication) getApplication();
        actionbarView = (ActionbarView) findViewById(R.id.actionbar);
        gridView = (GridView) findViewById(R.id.piclist_gridview);
        // The listener pauses ImageLoader while the grid scrolls and while it flings (both flags
        // true), and resumes it when scrolling stops.
        PauseOnScrollListener listener=new PauseOnScrollListener(ImageLoader.getInstance(), true,
                true);
        gridView.setOnScrollListener(listener);
        gridView.setSelector(android.R.color.transparent);
        iv_null_data = (ImageView) findViewById(R.id.iv_null_data);
        // The three actions must match the strings tested in onReceive; the receiver stays
        // registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcast_complate");
        filter.addAction("braod_percent");
        filter.addAction("broadcast_fail");
        registerReceiver(br, filter);
    }

    @Override
    protected void initListener() {
        // Position indexes list_pic and is passed on with type; in delete mode clicks are ignored
        // so only the delete markers respond.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!status_delet)
                    startActivity(new Intent(context, PicDetailActivity.class).putExtra("type", type).putExtra("position", position));
            }
        });
        actionbarView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches go back; delete mode is left first so the action bar and adapter
                // are reset.
                if (status_delet) {
                    setDeletEnable(false);
                    onBackPressed();
                } else {
                    onBackPressed();
                }

            }
        });
        // In delete mode this sends the marked ids. Otherwise, when the quota is already reached,
        // a tip without a count appears; below the limit, API 23 and later go through
        // PermissionUtil, whose result reaches onRequestPermissionsResult, and older versions open
        // the menu at once.
        actionbarView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status_delet) {
                    // Leaving delete mode does not clear delectIdMap, so delPhoto still reads the
                    // marks.
                    setDeletEnable(false);
                    //delete
                    delPhoto();
                } else {
                    if (object != null) {
                        if (object.getPhotoCount() >= object.getCanUploadPhotoCount()) {
                            showPicTip(-1);
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                PermissionUtil.getInstance().permissionPhotoCamera(activity);
                            } else {
                                action();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the add menu under the action bar, telling it how many slots remain; for example 9
     * allowed and 6 held gives 3. Its callback switches the grid into delete mode. It reads
     * object, so it must only run after the quota has arrived.
     */
    private void action() {
        PopPicList popPicList = new PopPicList(context);
        popPicList.setPicDeletCallback(new PopPicList.PicDeletCallback() {
            @Override
            public void deletState() {
                setDeletEnable(true);
            }
        });
        popPicList.setUploadsize(object.getCanUploadPhotoCount() - object.getPhotoCount());
        popPicList.showAsDropDown(actionbarView, 0, -24);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked and the request code is ignored; an empty or
        // denied result gives a toast and no menu.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            action();
        } else {
            ToastUtil.toastShow(context, "操作尚未通过授权!");
        }
    }

    @Override
    protected void initData() {
        list_pic = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        // Photos already loaded by the caller; when this extra is absent or empty, mainInfo
        // fetches them instead.
        ArrayList<Img> picList = (ArrayList<Img>) getIntent().getSerializableExtra("value");
        id = getIntent().getStringExtra("userId");
        adapter = new PicListAdapter();
        delectIdMap.clear();
        // Only type 1 with a signed-in user keeps editing, and it gets an adapter later from
        // initPic. Every other case becomes type 2: placeholder hidden, adapter attached, right
        // button hidden.
        if (type == 1 && app.isLogin()) {
        } else {
            type = 2;
            iv_null_data.setVisibility(View.GONE);
            gridView.setAdapter(adapter);
            actionbarView.setRightVisible(View.INVISIBLE);
        }
        // A null and an empty list both lead to a fetch; a non-empty list is shown directly.
        if (picList == null)
            mainInfo(id);
        else {
            if (picList.isEmpty())
                mainInfo(id);
            else {
                pd.dismiss();
                initPic(picList);
            }
        }
    }

    /**
     * Replaces the whole list with type 2 entries, so any local type 3 entries disappear. A fresh
     * adapter is attached each time, starting with delete markers off. An empty or null list hides
     * the grid and shows the placeholder.
     */
    private void initPic(ArrayList<Img> picList) {
        if (picList != null && !picList.isEmpty()) {
            list_pic.clear();
            orPicId.clear();
            for (Img img : picList) {
                PicImg picImg = new PicImg();
                picImg.setOriegnPath(img.getImgUrl());
                picImg.setType(2);
                picImg.setWebPicId(img.getImgId());
                list_pic.add(picImg);
                orPicId.add(img.getImgId());
                // Keyed by the HD url, not the display url used above, and mapped to itself.
                PicUploadIns.getInstance().getPostPicMap().put(img.getImgHdUrl(), img.getImgHdUrl());
            }
            gridView.setVisibility(View.VISIBLE);
            iv_null_data.setVisibility(View.GONE);
            adapter = new PicListAdapter();
            gridView.setAdapter(adapter);
        } else {
            iv_null_data.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            adapter = new PicListAdapter();
            gridView.setAdapter(adapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The quota is reloaded every time the screen becomes visible, including on return from
        // the picker, camera or detail screen.
        getUserPhotoNumber();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered; that exception is ignored.
        try {
            unregisterReceiver(br);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Request 1 brings gallery picks in MultipleBimp.drr, and request 2 a camera photo stored as
     * the action bar's tag. Both reset the batch counters, append type 3 entries and start an
     * upload of the whole batch. Any exception is printed and the screen stays as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent in) {
        super.onActivityResult(requestCode, resultCode, in);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 1) {
                    //选择相册
                    if (MultipleBimp.drr != null) {
                        int select_count = MultipleBimp.drr.size();
                        // A selection that would exceed the allowance shows the remaining count
                        // and adds nothing; for example 7 held, 9 allowed and 4 picked gives 11 >
                        // 9, so the tip shows 2. With no quota yet the check is skipped.
                        if (object != null && (object.getPhotoCount() + select_count) > object.getCanUploadPhotoCount()) {
                            showPicTip(object.getCanUploadPhotoCount() - object.getPhotoCount());
                        } else {
                            // Every entry that is not type 2 is removed, so the new selection
                            // replaces any earlier local entries.
                            List<PicImg> deletList = new ArrayList<>();
                            for (PicImg file : list_pic) {
                                if (file.getType() != 2) {
                                    deletList.add(file);
                                }
                            }
                            list_pic.removeAll(deletList);
                            failCount = 0;
                            successCount = 0;
                            upCount = 0;
                            // Blank paths are skipped and not counted, so upCount equals the
                            // number of entries added.
                            for (int i = 0; i < select_count; i++) {
                                String path = MultipleBimp.drr.get(i);
                                if (!TextUtils.isEmpty(path)) {
                                    PicImg img = new PicImg();
                                    img.setType(3);
                                    img.setOriegnPath(path);
                                    upCount++;
                                    list_pic.add(img);
                                }
                            }

                            adapter.notifyDataSetChanged();
                            // An empty path tells getQiNiuUpToken to package every local entry
                            // rather than retry one file.
                            getQiNiuUpToken("");
                        }
                    }
                } else if (requestCode == 2) {
                    if (resultCode == RESULT_OK) {
                        //拍照
                        PicImg img = (PicImg) actionbarView.getTag();
                        // If the camera file does not exist, nothing is added and no upload
                        // starts.
                        File f = new File(img.getOriegnPath());
                        if (f.exists()) {
                            LogUtil.printLogE("file", f.length() + "");
                            failCount = 0;
                            successCount = 0;
                            upCount = 0;
                            // Earlier local entries are kept here, and upCount counts every type 3
                            // entry, so they are uploaded again together with the new photo.
                            list_pic.add(img);
                            for (PicImg item : list_pic) {
                                if (item.getType() == 3) {
                                    upCount++;
                                }
                            }
                            adapter.notifyDataSetChanged();
                            getQiNiuUpToken("");
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * 获取图片MainInfo
     */
    private void mainInfo(String id) {
        // Without a network only a toast appears; the grid and placeholder are left unchanged.
        if (!isNetConnected(PicListActivity.this)) {
            ToastUtil.toastShow(context, "请检查网络是否通畅!");
            return;
        }
        JRHTTPAPIService.mainInfo(id, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                                               String className) {
                ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                iv_null_data.setVisibility(View.VISIBLE);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        MainInfoRes res = (MainInfoRes) ress;
                        iv_null_data.setVisibility(View.GONE);
                        // For the owner's own photos the cached user and image list on the
                        // application are refreshed from the reply.
                        if (type == 1 && app.isLogin()) {
                            app.setLogin(true);
                            app.setUser(res.getUser());
                            app.setImglist(res.getImgs());
                        }
                        initPic((ArrayList<Img>) res.getImgs());
                    } else {
                        iv_null_data.setVisibility(View.VISIBLE);
                        // Any status other than 2000 shows the server's description together with
                        // its code.
                        ToastUtil.toastShow(context, ress.getDiscribe()+ ":" + ress.getStatusCode());
                    }
                } else {
                    iv_null_data.setVisibility(View.VISIBLE);
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                }
            }
        });
    }

    /**
     * Joins the marked ids with commas, for example keys a and b give "a,b," trimmed to "a,b"
     * (HashMap order is not fixed). An empty map just leaves delete mode. On success the server
     * returns the remaining photos, which replace the cache and the grid.
     */
    private void delPhoto() {
        if (delectIdMap.isEmpty()) {
            setDeletEnable(false);
            return;
        }
        String ids = null;
        StringBuffer deletSB = new StringBuffer();
        Iterator<?> iterator = delectIdMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            deletSB.append(entry.getKey() + ",");
        }
        // The map is not empty here, so the builder always holds at least one id and a trailing
        // comma to drop.
        if (deletSB.length() > 0)
            ids = deletSB.substring(0, deletSB.length() - 1).toString();
        JRHTTPAPIService.delPhoto(ids, new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                                               String className) {
                ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        DelPhotoRes res = (DelPhotoRes) ress;
                        app.setImglist(res.getImgs());
                        // Clearing the marks means the next delete session starts with nothing
                        // selected.
                        delectIdMap.clear();
                        // setDeletEnable(false) also clears the adapter's pick flag.
                        adapter.setMultiplePick(false);
                        setDeletEnable(false);
                        initPic((ArrayList<Img>) res.getImgs());
                        // initPic has just replaced the adapter field, so this refresh goes to the
                        // new adapter.
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a rejected request the marks stay in delectIdMap.
                        ToastUtil.toastShow(context, ress.getDiscribe());
                    }
                } else {
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                }
            }
        });
    }

    /**
     * 获取七牛上传Token
     */
    private void getQiNiuUpToken(String localFile) {
        // Registers the files first, then shows the dialog and asks for a token to start
        // UploadImgFileService. An empty localFile packages the whole batch; a path retries that
        // one file. Every failure path falls back to the last token; only when none was ever
        // received is the user told and the dialog closed.
        if (TextUtils.isEmpty(localFile)) {
            packageFiles();
        } else {
            getFailFile(localFile);
        }
        pd.show();
        JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {
            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo, String strMsg,
                                               String className) {
                if (!TextUtils.isEmpty(uptoken)) {
                    startService(new Intent(context, UploadImgFileService.class).putExtra("token", uptoken));
                } else {
                    ToastUtil.toastShow(context, "上传图片失败,请重试");
                    pd.dismiss();
                }
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                        GetQiNiuUpTokenRes res = (GetQiNiuUpTokenRes) ress;
                        uptoken = res.getUptoken();
                        // The service takes its file list from UploadImgSingleton, so registration
                        // above must happen before this start.
                        startService(new Intent(context, UploadImgFileService.class).putExtra("token", uptoken));
                    } else {
                        if (!TextUtils.isEmpty(uptoken)) {
                            startService(new Intent(context, UploadImgFileService.class).putExtra("token", uptoken));
                        } else {
                            ToastUtil.toastShow(context, "上传图片失败,请重试");
                            pd.dismiss();
                        }
                    }

                } else {
                    if (!TextUtils.isEmpty(uptoken)) {
                        startService(new Intent(context, UploadImgFileService.class).putExtra("token", uptoken));
                    } else {
                        ToastUtil.toastShow(context, "上传图片失败,请重试");
                        pd.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 文件名拼接 并存储 保存上传文件后台凭证
     */
    private void packageFiles() {
        // For each type 3 entry it builds a web name "posts/<userId>-<time>", or
        // "posts/androidnulluser<time>" with no hyphen when no user is known. A path already in
        // the registry keeps its old web name and its percent is reset to 0; a new path gets a new
        // model. The local paths are then joined and split back into uploadPathNames.
        StringBuilder sb = new StringBuilder();
        String splite = "~~~~~";
        for (int i = 0; i < list_pic.size(); i++) {
            String fileName = "posts/";
            PicImg file = list_pic.get(i);
            if (file.getType() == 3) {
                Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps();
                if (MyApplication.getInstance() != null && MyApplication.getInstance().getLocalUser() != null) {
                    fileName += MyApplication.getInstance().getLocalUser().getId() + "-";
                } else {
                    fileName += "androidnulluser";
                }
                // The i * 100 ms offset keeps names in one batch apart; for example user 42, time
                // T and the third entry (i = 2) give "posts/42-" + (T + 200).
                fileName += "" + (System.currentTimeMillis() + i * 100);
                if (maps != null) {
                    if (maps.containsKey(file.getOriegnPath()) && maps.get(file.getOriegnPath()) != null) {
                        UploadImgModel uploadImgModel = maps.get(file.getOriegnPath());
                        fileName = uploadImgModel.getWebPath();
                        uploadImgModel.setPercent(0.0f);
                    } else {
                        UploadImgModel model = new UploadImgModel(file.getOriegnPath(), fileName, 0.0f);
                        maps.put(file.getOriegnPath(), model);
                    }
                    LogUtil.printLogE("图片文件存在?", file.getOriegnPath() + "        " + fileName);
                }
                sb.append(file.getOriegnPath() + splite);
            }
        }
        // With no type 3 entries the builder stays empty and uploadPathNames keeps its earlier
        // value, which still goes to the singleton.
        if (sb.length() > 0) {
            // The trailing separator is cut off before splitting; for example "a~~~~~b~~~~~"
            // becomes "a~~~~~b" and then ["a", "b"].
            uploadPathNames = sb.substring(0, sb.length() - splite.length()).split(splite);
        }
        UploadImgSingleton.getInstance().setUploadPathNames(uploadPathNames);
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives the retried file a fresh web name at time + 100, replacing any earlier model, and
     * makes it a batch of one so uploadPhoto fires after a single broadcast. Only the singleton
     * gets the one-element array; uploadPathNames is left as is, so the receiver matches the path
     * against the batch it came from.
     */
    private void getFailFile(String localPath) {
        String fileName = "posts/";
        Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps();
        if (MyApplication.getInstance() != null && MyApplication.getInstance().getLocalUser() != null) {
            fileName += MyApplication.getInstance().getLocalUser().getId() + "-";
        } else {
            fileName += "androidnulluser";
        }
        fileName += "" + (System.currentTimeMillis() + 100);
        if (maps != null) {
            UploadImgModel model = new UploadImgModel(localPath, fileName, 0.0f);
            maps.put(localPath, model);
        }
        failCount = 0;
        successCount = 0;
        upCount = 1;
        UploadImgSingleton.getInstance().setUploadPathNames(new String[]{localPath});
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs only once every file in the batch has reported. It stops the service, joins the
     * recorded web paths of the type 3 entries with "~" (for example two successes out of three
     * give "p1~p2"), and posts them. Entries with no recorded web path are skipped.
     */
    private void uploadPhoto() {
        if (upCount == (successCount + failCount)) {
            stopService(new Intent(PicListActivity.this, UploadImgFileService.class));
            StringBuilder newFileSB = new StringBuilder();
            for (PicImg picImg : list_pic) {
                if (picImg.getType() == 3) {
                    Map<String, String> postPicMap = PicUploadIns.getInstance().getPostPicMap();
                    String s = postPicMap.get(picImg.getOriegnPath());
                    if (!TextUtils.isEmpty(s)) {
                        newFileSB.append(s + "~");
                    }
                }
            }
            String postImg = "";
            // When nothing was recorded, an empty string is still posted.
            if (newFileSB.length() > 0) {
                postImg = newFileSB.subSequence(0, newFileSB.length() - 1).toString();
            }
            JRHTTPAPIService.uploadPhoto(postImg, new JrhttpRes() {
                @Override
                public void onJRHttpRequestFailure(Throwable t, int errorNo,
                                                   String strMsg, String className) {
                    ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                    pd.dismiss();
                }

                @Override
                public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                    if (isSuccess) {
                        if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                            UploadPhotoRes res = (UploadPhotoRes) ress;
                            // The reply carries the full photo list and new allowance: the cache
                            // is updated, a tip appears if the limit is reached, the grid is
                            // rebuilt from server photos and the quota is reloaded.
                            app.setImglist(res.getImgs());
                            object.setCanUploadPhotoCount(res.getCanUploadPhotoCount());
                            if (object.getPhotoCount() >= object.getCanUploadPhotoCount()) {
                                showPicTip(-1);
                            }
                            initPic((ArrayList<Img>) res.getImgs());
                            getUserPhotoNumber();
                        } else {
                            ToastUtil.toastShow(context, ress.getDiscribe());
                        }
                    } else {
                        ToastUtil.toastShow(context, getResources().getString(R.string.error_net));
                    }
                    // The dialog is closed for any reply, whether success or rejection.
                    pd.dismiss();
                }
            });
        }
    }

    /**
     * Switches the mode flag, the right button between text and icon, and the adapter's markers;
     * delectIdMap is left untouched.
     */
    private void setDeletEnable(boolean enable) {
        status_delet = enable;
        if (enable) {
            actionbarView.setDrawableRight(null);
            actionbarView.setRightTxt("删除");
            // Both enabling and disabling are pushed to the adapter.
            if (adapter != null)
                adapter.setMultiplePick(enable);
        } else {
            actionbarView.setDrawableRight(R.drawable.my_pic_top_right_btn);
            actionbarView.setRightTxt("");
            if (adapter != null)
                adapter.setMultiplePick(false);
        }
    }

    /**
     * Works only for the owner's own photos with a signed-in user who has an id. The reply
     * replaces object and shows a tip when the limit is reached; failures are ignored, so object
     * keeps its old value.
     */
    private void getUserPhotoNumber() {
        if (type == 1 && app.isLogin()) {
            LocalUser user = MyApplication.getInstance().getLocalUser();
            if (MyApplication.getInstance().isLogin() && user != null && !TextUtils.isEmpty(user.getId())) {
                JRHTTPAPIService.getUserPhotoNumber(new JrhttpRes() {
                    @Override
                    public void onJRHttpRequestFailure(Throwable t, int errorNo,
                                                       String strMsg, String className) {
                    }

                    @Override
                    public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                        if (isSuccess) {
                            if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {
                                GetUserPhotoNumberRes res = (GetUserPhotoNumberRes) ress;
                                object = res.getObject();
                                if (object.getPhotoCount() >= object.getCanUploadPhotoCount()) {
                                    showPicTip(-1);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * A positive size is put into the message; zero or negative, as the -1 callers pass when the
     * limit is reached, keeps the tip's own text.
     */
    private void showPicTip(int size) {
        AlertPicCountTip tip = new AlertPicCountTip(context);
        if (size > 0) {
            tip.setMessage(size);
        }
        tip.show();
    }

    /**
     * Draws list_pic with cells sized by picH, using failNameMap for upload state and delectIdMap
     * for selection; the pick flag shows or hides the delete markers.
     */
    public class PicListAdapter extends BaseAdapter {

        private boolean isActionMultiplePick;
        private ImageLoader loader = ImageLoader.getInstance();

        /**
         * Refreshes at once so every visible cell shows or hides its marker.
         */
        public void setMultiplePick(boolean isMultiplePick) {
            this.isActionMultiplePick = isMultiplePick;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return list_pic == null ? 0 : list_pic.size();
        }

        @Override
        public PicImg getItem(int position) {
            return list_pic.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            // Cells are recycled, so the image view's tag holds the path it last loaded, and an
            // image is reloaded only when the tag is empty or differs from the item's path.
            if (v == null)
                v = View.inflate(context, R.layout.adapter_piclist, null);
            //父view
            View v_iv = v.findViewById(R.id.v_iv);
            //图片
            ImageView iv = (ImageView) v.findViewById(R.id.iv);
            //上传进度条
            final UploadProgressBar pb = (UploadProgressBar) v.findViewById(R.id.pd);
            //上传失败
            final View fail = v.findViewById(R.id.adapter_picitem_fail);
            //点击删除
            final View delet = v.findViewById(R.id.adapter_picitem_delet);

            // Every cell is forced square at picH by picH.
            RelativeLayout.LayoutParams params_iv = new RelativeLayout.LayoutParams(picH, picH);
            v_iv.setLayoutParams(params_iv);
            final PicImg item = getItem(position);
            //上传进度条默认消失
            pb.setVisibility(View.GONE);
            if (item.getType() == 3) {
                //图片是本地图片
                Object tag = iv.getTag();
                if (tag == null) {
                    iv.setTag(item.getOriegnPath());
                    loader.displayImage("file://" + item.getOriegnPath(), iv, ImageOption.getInstance().getOptions_pics());
                } else {
                    String path = (String) tag;
                    if (!TextUtils.isEmpty(path)) {
                        if (!item.getOriegnPath().equals(path)) {
                            iv.setTag(item.getOriegnPath());
                            loader.displayImage("file://" + item.getOriegnPath(), iv, ImageOption.getInstance().getOptions_pics());
                        }
                    } else {
                        iv.setTag(item.getOriegnPath());
                        loader.displayImage("file://" + item.getOriegnPath(), iv, ImageOption.getInstance().getOptions_pics());
                    }
                }
                //上传失败的图片不显示进度条
                boolean isVis = true;
                // A path found in failNameMap shows the fail marker, tagged with that path for a
                // retry. Otherwise the progress bar shows the stored percent and the fail tag is
                // cleared.
                if (failNameMap != null && failNameMap.size() > 0) {
                    String s = failNameMap.get(item.getOriegnPath());
                    if (!TextUtils.isEmpty(s)) {
                        isVis = false;
                    } else {
                        isVis = true;
                    }
                }
                if (isVis) {
                    pb.setVisibility(View.VISIBLE);
                    fail.setVisibility(View.GONE);
                    // An empty tag makes the fail click handler do nothing.
                    fail.setTag("");
                    Map<String, UploadImgModel> maps = UploadImgSingleton.getInstance().getUploadImgModelMaps();
                    UploadImgModel uploadImgModel = maps.get(item.getOriegnPath());
                    if (uploadImgModel != null) {
                        pb.setProgressPercent(uploadImgModel.getPercent());
                        LogUtil.printLogE("进度条", uploadImgModel.getPercent() + "");
                    }
                } else {
                    fail.setTag(item.getOriegnPath());
                    fail.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.INVISIBLE);
                }
            } else if (item.getType() == 2 || item.getType() == 1) {
                //网络图片
                Object tag = iv.getTag();
                // Type 1 and 2 entries hold a url that is loaded as it stands.
                if (tag == null) {
                    iv.setTag(item.getOriegnPath());
                    loader.displayImage(item.getOriegnPath(), iv, ImageOption.getInstance().getOptions_pics());
                } else {
                    String path = (String) tag;
                    if (!TextUtils.isEmpty(path)) {
                        if (!item.getOriegnPath().equals(path)) {
                            iv.setTag(item.getOriegnPath());
                            loader.displayImage(item.getOriegnPath(), iv, ImageOption.getInstance().getOptions_pics());
                        }
                    } else {
                        iv.setTag(item.getOriegnPath());
                        loader.displayImage(item.getOriegnPath(), iv, ImageOption.getInstance().getOptions_pics());
                    }
                }
            }
            if (isActionMultiplePick) {
                delet.setVisibility(View.VISIBLE);
            } else {
                delet.setVisibility(View.INVISIBLE);
            }
            // Selection is restored from delectIdMap so a recycled cell shows its own item's
            // state.
            String s = delectIdMap.get(item.getWebPicId());
            if (TextUtils.isEmpty(s))
                delet.setSelected(false);
            else
                delet.setSelected(true);
            // Only server photos (type 2) can be marked: a tap adds or removes its web id, flips
            // the marker and redraws the grid.
            delet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getType() == 2) {
                        if (v.isSelected()) {
                            delectIdMap.remove(item.getWebPicId());
                        } else {
                            delectIdMap.put(item.getWebPicId(), item.getOriegnPath());
                        }
                        v.setSelected(!v.isSelected());
                        notifyDataSetChanged();
                    }
                }
            });
            // A tagged path retries that one file through getQiNiuUpToken; a null tag gives a
            // toast and an empty tag is ignored.
            fail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object tag = v.getTag();
                    if (tag == null) {
                        ToastUtil.toastShow(context, "文件出错了,请删除后重新上传!");
                        return;
                    }
                    String file = (String) tag;
                    if (!TextUtils.isEmpty(file)) {
                        getQiNiuUpToken(file);
                    }
                }
            });
            return v;
        }
    }
}
