/*
 * Lets the user edit a service introduction as an ordered list of text blocks and image grids,
 * load the one already stored on the server, preview it, and submit it. The `views` list is the
 * single model of block order: every add, insert or delete edits it, and `refreshView` copies it
 * into `viewContainer`. Image picks go out with a `PicType` held in `pic` and come back through
 * `onActivityResult`, which appends a `TypeFileLine` to the `PicAdapter` of `currentGridView`. On
 * submit each local image file gets an upload token and is uploaded. Every finished attempt raises
 * `currentSize`, and when it reaches `fileNoLineSize` the handler `h` turns all blocks into one
 * delimited string and posts it.
 */
package cn.sh.scustom.janren.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.alisa.http.handler.JsonRes;
import cn.mirilix.alisa.http.handler.SimpleJsonHandler;
import cn.mirilix.alisa.http.jsonservice.JsonService;
import cn.mirilix.jr.model.GetQiNiuUpTokenReq;
import cn.mirilix.jr.model.GetQiNiuUpTokenRes;
import cn.mirilix.jr.model.GetServiceDetailReq;
import cn.mirilix.jr.model.GetServiceDetailRes;
import cn.mirilix.jr.model.ServicesIntroReq;
import cn.mirilix.jr.model.ServicesIntroRes;
import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.model.data.ServicesIntro;
import cn.mirilix.jr.url.BasicConfig;
import cn.mirilix.jr.url.BasicRes;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicType;
import cn.sh.scustom.janren.data.TypeFileLine;
import cn.sh.scustom.janren.http.JRHTTPAPIService;
import cn.sh.scustom.janren.http.JrhttpRes;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.tools.BitmapTools;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.JRErrorCode;
import cn.sh.scustom.janren.tools.LogUtil;
import cn.sh.scustom.janren.tools.PermissionUtil;
import cn.sh.scustom.janren.tools.Tools;
import cn.sh.scustom.janren.uploadimg.ImageUtil;
import cn.sh.scustom.janren.uploadimg.QiNiuUploadUtil;
import cn.sh.scustom.janren.view.LocalServiceIntroduceImage;
import cn.sh.scustom.janren.view.LocalServiceIntroduceText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the two `ImageUploadCallBack` methods, only `uploadFaild` has a body. The upload path that
 * submit uses reports its results through `UpCompletionHandler` inside `getQiNiuUpToken` instead.
 */
public class LocalServiceIntroduceActivity extends BasicActivity implements
        ImageUtil.ImageUploadCallBack {
    /**
     * Records which button asked for photo permission, so that `onRequestPermissionsResult` can
     * resume with `insert()` for this value or `add()` for `type_add`.
     */
    private static final int type_insert = 1;
    private static final int type_add = 2;
    /**
     * Holds `type_insert` or `type_add`. It is set on each image button click before any
     * permission request, and read when the permission result arrives.
     */
    private int type;
    private MyApplication app;
    private TextView insertText, insertImage;
    private TextView addText;
    private TextView addImage;
    private LinearLayout viewContainer;
    private TextView back;
    private TextView submit;
    /**
     * The blocks in display and submit order, where index 0 is the top block. It holds only
     * `LocalServiceIntroduceText` and `LocalServiceIntroduceImage` instances, and the loops tell
     * them apart by exact class name.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * Read only in the add-tile limit check in `PicAdapter` and trimmed at the deleted position.
     * No shown code adds to it.
     */
    private ArrayList<String> tempUrls = new ArrayList<String>();
    /**
     * Counts the upload attempts that have finished in the current submit: success, upload
     * failure, or token failure. It is reset to 0 by the submit click and compared against
     * `fileNoLineSize`.
     */
    private int currentSize = 0;
    private String[] postImg;
    private TextView preview;
    private View help;
    private LinearLayout loadingLayout;
    /**
     * The pick in progress. One instance is created per pick and read back in `onActivityResult`,
     * so only one pick can be outstanding at a time. A new pick replaces it.
     */
    private PicType pic;
    /**
     * currentGridView is the grid that pick results go into.
     */
    private GridView currentGridView;// 当前gridview，
    /**
     * The submit payload that `h` builds by appending. The submit click clears it so that a second
     * submit does not add to the first.
     */
    private String serviceData = "";
    private Dialog pd;
    /**
     * Preview entries are rebuilt from `views` on each preview click. The submit click also clears
     * it.
     */
    private ArrayList<ServicesIntro> datas = new ArrayList<ServicesIntro>();
    private LinearLayout topOption, bottomOption;
    private ScrollView scrollView;
    /**
     * Every grid item collected at submit, both local files and server URLs. Only its `TYPE_FILE`
     * entries lead to uploads.
     */
    private List<TypeFileLine> files = new ArrayList<TypeFileLine>();
    private List<ServicesIntro> serviceDetail = new ArrayList<ServicesIntro>();
    /**
     * The number of `TYPE_FILE` items sent for upload in this submit. `h` fires when `currentSize`
     * equals it.
     */
    private int fileNoLineSize = 0;
    private ImageLoader loader;
    private View iv_help;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_localservice_introduce2;
    }

    @Override
    public void initComp() {
        views.clear();
        app = MyApplication.getInstance();
        loader = ImageLoader.getInstance();
        // The submit dialog is created once and reused. It is shown by the submit click and
        // dismissed by the `submitServicesIntro` callbacks, or by `h` when an image has no usable
        // URL.
        pd = Tools.createLoadingDialog(this, "正在提交...", true);
        insertText = (TextView) findViewById(R.id.localservice_introduce_inserttext);
        insertImage = (TextView) findViewById(R.id.localservice_introduce_insertimage);
        addText = (TextView) findViewById(R.id.localservice_introduce_addtext);
        addImage = (TextView) findViewById(R.id.localservice_introduce_addimage);
        viewContainer = (LinearLayout) findViewById(R.id.localservice_introduce_viewcontainer);
        scrollView = (ScrollView) findViewById(R.id.localservice_introduce_scrollview);
        preview = (TextView) findViewById(R.id.local_preview);
        back = (TextView) findViewById(R.id.local_back);
        submit = (TextView) findViewById(R.id.localservice_introduce_submit);
        loadingLayout = (LinearLayout) findViewById(R.id.localservice_introduce_loading);
        topOption = (LinearLayout) findViewById(R.id.localservice_introduce_topoption);
        bottomOption = (LinearLayout) findViewById(R.id.localservice_introduce_bottomoption);
        help = findViewById(R.id.help);
        iv_help = findViewById(R.id.iv_help);
        showUI(false);
        getServiceDetail();
        insertTextView();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        if (iv_help.getVisibility() == View.VISIBLE) {
            iv_help.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initListener() {
        help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iv_help.setVisibility(View.VISIBLE);
            }
        });
        iv_help.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iv_help.setVisibility(View.GONE);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // All per-submit counters and buffers go back to empty. Without this, a second
                // press would start with `currentSize` left over from the first run and `h` could
                // fire too early or never.
                files.clear();
                fileNoLineSize = 0;
                currentSize = 0;
                serviceData = "";
                datas.clear();
                // 所有图片则为file
                for (int i = 0; i < views.size(); i++) {
                    // The exact class-name comparison means a subclass of
                    // `LocalServiceIntroduceImage` would not be collected here.
                    if (views.get(i).getClass().getName()
                            .equals(LocalServiceIntroduceImage.class.getName())) {
                        // A grid with no adapter, or an empty one, adds nothing to `files`.
                        if (((LocalServiceIntroduceImage) views.get(i))
                                .getGridView().getAdapter() != null
                                && ((LocalServiceIntroduceImage) views.get(i))
                                .getGridView().getAdapter().getCount() > 0) {
                            for (int j = 0; j < ((LocalServiceIntroduceImage) views
                                    .get(i)).getGridView().getAdapter()
                                    .getCount(); j++) {
                                files.add(((PicAdapter) ((LocalServiceIntroduceImage) views
                                        .get(i)).getGridView().getAdapter())
                                        .getItem(j));
                                LogUtil.printLogE(
                                        "=====",
                                        "=======picadapetr"
                                                + ((PicAdapter) ((LocalServiceIntroduceImage) views
                                                .get(i)).getGridView()
                                                .getAdapter()).getItem(j)
                                                .getImg());
                                // Local files get a marker URL before upload. `h` refuses to
                                // submit while any item still carries that marker, so an item
                                // whose upload callback never overwrote it stops the submit. Items
                                // of `TYPE_LINE` keep the URL they came with.
                                if (((PicAdapter) ((LocalServiceIntroduceImage) views
                                        .get(i)).getGridView().getAdapter())
                                        .getItem(j).getType() == TypeFileLine.TYPE_FILE) {
                                    ((PicAdapter) ((LocalServiceIntroduceImage) views
                                            .get(i)).getGridView().getAdapter())
                                            .getItem(j).getImg()
                                            .setImgUrl("未上传");
                                } else if (((PicAdapter) ((LocalServiceIntroduceImage) views
                                        .get(i)).getGridView().getAdapter())
                                        .getItem(j).getType() == TypeFileLine.TYPE_LINE) {

                                }
                            }
                        }
                    }
                }
                // The dialog stays up until `submitServicesIntro` answers or `h` finds a bad
                // image.
                pd.show();
                // Counts local files only. For example, a grid holding two server URLs and one
                // picked file gives `files_size` = 1.
                int files_size = 0;
                if (files != null && files.size() > 0) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).getType() == TypeFileLine.TYPE_FILE) {
                            files_size++;
                        }
                    }
                }

                // One token request and upload is started per local file, and `fileNoLineSize`
                // grows by one for each. With three files it ends at 3, and `h` runs once the
                // third attempt finishes.
                if (files_size > 0) {
                    for (int i = 0; i < files.size(); i++) {
                        if (files.get(i).getType() == TypeFileLine.TYPE_FILE) {
                            fileNoLineSize = fileNoLineSize + 1;
                            getQiNiuUpToken(files.get(i).getPicType()
                                    .getCutFile());
                        }
                    }
                } else {
                    // With no local files there is nothing to wait for, so serialisation and
                    // submission run at once from stored text and server URLs.
                    h.sendEmptyMessage(0);
                }

            }

        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LocalServiceIntroduceActivity.this.finish();
            }
        });

        // Builds the preview list: type 1 for non-empty text, type 2 for a local cropped file
        // path, and type 3 for a server URL. It hands the list over with this class's simple name.
        // Empty text blocks are left out.
        preview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (views != null && views.size() > 0) {
                    datas.clear();
                    for (int i = 0; i < views.size(); i++) {
                        if (views.get(i).getClass().getName()
                                .equals(LocalServiceIntroduceText.class
                                        .getName())) {
                            if (!TextUtils
                                    .isEmpty(((LocalServiceIntroduceText) views
                                            .get(i)).getEditText().getText()
                                            .toString())) {
                                ServicesIntro si = new ServicesIntro();
                                si.setType(1);
                                si.setContent(((LocalServiceIntroduceText) views
                                        .get(i)).getEditText().getText()
                                        .toString());
                                datas.add(si);
                            }
                        } else if (views.get(i).getClass().getName()
                                .equals(LocalServiceIntroduceImage.class
                                        .getName())) {
                            if (((LocalServiceIntroduceImage) views.get(i))
                                    .getGridView().getAdapter() != null
                                    && ((LocalServiceIntroduceImage) views
                                    .get(i)).getGridView().getAdapter()
                                    .getCount() > 0) {
                                for (int j = 0; j < ((LocalServiceIntroduceImage) views
                                        .get(i)).getGridView().getAdapter()
                                        .getCount(); j++) {
                                    ServicesIntro si = new ServicesIntro();
                                    if (((PicAdapter) ((LocalServiceIntroduceImage) views
                                            .get(i)).getGridView().getAdapter())
                                            .getItem(j).getType() == TypeFileLine.TYPE_FILE) {
                                        si.setContent(((PicAdapter) ((LocalServiceIntroduceImage) views
                                                .get(i)).getGridView()
                                                .getAdapter()).getItem(j)
                                                .getPicType().getCutFile()
                                                .getAbsolutePath());
                                        si.setType(2);
                                        datas.add(si);
                                    } else if (((PicAdapter) ((LocalServiceIntroduceImage) views
                                            .get(i)).getGridView().getAdapter())
                                            .getItem(j).getType() == TypeFileLine.TYPE_LINE) {
                                        si.setContent(((PicAdapter) ((LocalServiceIntroduceImage) views
                                                .get(i)).getGridView()
                                                .getAdapter()).getItem(j)
                                                .getImg().getImgUrl());
                                        si.setType(3);
                                        datas.add(si);
                                    }
                                }
                            }

                        }
                    }
                    LogUtil.printLogE("===", "====" + serviceData);
                    IntentUtil.go2LocalPre(context, datas,
                            LocalServiceIntroduceActivity.class.getSimpleName());
                } else {
                    // Shown only when `views` is empty.
                    ToastUtil.toastShow(context, "写点什么吧");
                }

            }
        });
        // `type` is set before the permission request because the pick resumes asynchronously in
        // `onRequestPermissionsResult` on API 23 and later.
        insertImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                type = type_insert;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.getInstance().permissionPhoto(activity);
                } else {
                    insert();
                }
            }
        });
        // Same flow as the insert button, but the pick goes to the last block instead of the
        // first.
        addImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                type = type_add;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtil.getInstance().permissionPhoto(activity);
                } else {
                    add();
                }
            }
        });
        insertText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                insertTextView();
            }
        });
        addText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addTextView();
            }
        });
    }

    /**
     * Targets the last block if it is an image grid, so consecutive picks join that grid.
     * Otherwise it appends a new grid, and `addImageView` makes it `currentGridView`.
     */
    private void add() {
        closeInput();
        MultipleBimp.drr.clear();
        if (views.size() > 0
                && views.get(views.size() - 1) instanceof LocalServiceIntroduceImage) {
            currentGridView = ((LocalServiceIntroduceImage) views.get(views
                    .size() - 1)).getGridView();
            ToastUtil.toastShow(context, "追加图片");
        } else {
            addImageView();
        }

        // The two file names derive from one millisecond timestamp. For example, 12345 gives
        // "12345" for the original and "12345cut" for the cropped file, which keeps them paired.
        long current = System.currentTimeMillis();
        pic = new PicType(FileUtils.getFile(current + ""), FileUtils.getFile(current
                + "cut"));
        // Request code 1 routes the result to the pick branch of `onActivityResult`. Unlike
        // `insert()`, this path does not set `cut`.
        pic.setRequestCode(1);
        // `ACTION_PICK` on external media images. When the result carries a Uri, the pick branch
        // crops it.
        Intent in = new Intent(Intent.ACTION_PICK, null);
        in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(in, pic.getRequestCode());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and `requestCode` is ignored, so any permission
        // callback resumes the pending pick if its first entry was granted.
        if (grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (type == type_add) {
                add();
            } else if (type == type_insert) {
                insert();
            }
        } else {
            ToastUtil.toastShow(context, "操作尚未通过授权!");

        }
    }

    /**
     * Mirrors `add()` but works at the top of the list: it reuses the first block if that block is
     * a grid, or inserts a new grid at index 0. It also marks the pick for cropping.
     */
    private void insert() {
        closeInput();
        System.out.println(LocalServiceIntroduceImage.class.getName());
        if (views.size() > 0
                && views.get(0) instanceof LocalServiceIntroduceImage) {
            currentGridView = ((LocalServiceIntroduceImage) views.get(0))
                    .getGridView();
        } else {
            insertImageView();
        }
        // Cleared after the target grid is chosen, so `MultipleBimp.drr` starts empty for this
        // pick.
        MultipleBimp.drr.clear();

        long current = System.currentTimeMillis();
        pic = new PicType(FileUtils.getFile(current + ""), FileUtils.getFile(current
                + "cut"));
        pic.setCut(true);
        pic.setRequestCode(1);

        Intent in = new Intent(Intent.ACTION_PICK, null);
        in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(in, pic.getRequestCode());
    }

    /**
     * Creates a grid with an empty `PicAdapter`, appends it to the end, and makes it the pick
     * target. The redraw shows it at once.
     */
    private void addImageView() {
        LocalServiceIntroduceImage imageView = new LocalServiceIntroduceImage(
                this);
        currentGridView = imageView.getGridView();
        if (currentGridView.getAdapter() == null) {
            currentGridView
                    .setAdapter(new PicAdapter(
                            new ArrayList<TypeFileLine>()));
        }
        views.add(imageView);
        refreshView();
    }

    /**
     * Same as `addImageView()`, but the new grid goes to index 0.
     */
    private void insertImageView() {
        LocalServiceIntroduceImage imageView = new LocalServiceIntroduceImage(
                this);
        currentGridView = imageView.getGridView();
        if (currentGridView.getAdapter() == null) {
            currentGridView
                    .setAdapter(new PicAdapter(
                            new ArrayList<TypeFileLine>()));
        }
        views.add(0, imageView);
        refreshView();
    }

    /**
     * Only logs the text as it changes. Block text is read directly from each `EditText` at
     * preview and submit time.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            LogUtil.printLogE("===", "======onTextChanged=" + s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            LogUtil.printLogE("===", "======beforeTextChanged=" + s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.printLogE("===", "======afterTextChanged=" + s.toString());
        }
    };

    /**
     * Appends an empty text block at the bottom and redraws.
     */
    private void addTextView() {

        final LocalServiceIntroduceText textView = new LocalServiceIntroduceText(
                this);
        textView.getEditText().addTextChangedListener(textWatcher);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        // Pressing delete in a block that is empty, or whose text equals its hint, removes the
        // block. This happens only while more than one text block exists, so the editor keeps at
        // least one. Returning false lets the EditText handle the key as well.
        textView.getEditText().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The hint comparison uses `String.equals` against a `CharSequence`. It matches
                // only when the hint is a plain `String` with the same characters.
                String aaa = textView.getEditText().getText().toString();
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && (aaa == null || aaa.equals("") || aaa.equals(textView
                        .getEditText().getHint()))) {
                    // Counts the current text blocks, so that deleting would never leave the
                    // editor without one.
                    int tnum = 0;
                    for (int i = 0; i < views.size(); i++) {
                        if (views.get(i).getClass().getName()
                                .equals(LocalServiceIntroduceText.class.getName())) {
                            tnum++;
                        }
                    }
                    if (tnum > 1) {
                        views.remove(textView);
                        closeInput();
                        refreshView();
                    }
                }
                return false;
            }
        });
        views.add(textView);
        refreshView();
    }

    /**
     * Same as `addTextView`, including the rule that keeps at least one text block, but the new
     * block goes to the top.
     */
    private void insertTextView() {
        final LocalServiceIntroduceText textView = new LocalServiceIntroduceText(
                this);
        textView.getEditText().addTextChangedListener(textWatcher);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.getEditText().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                String aaa = textView.getEditText().getText().toString();
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && (aaa == null || aaa.equals("") || aaa.equals(textView
                        .getEditText().getHint()))) {
                    int tnum = 0;
                    for (int i = 0; i < views.size(); i++) {
                        if (views.get(i).getClass().getName()
                                .equals(LocalServiceIntroduceText.class.getName())) {
                            tnum++;
                        }
                    }
                    if (tnum > 1) {
                        views.remove(textView);
                        closeInput();
                        refreshView();
                    }
                }
                return false;
            }
        });
        views.add(0, textView);
        refreshView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent in) {
        super.onActivityResult(requestCode, resultCode, in);
        if (resultCode == RESULT_OK) {
            try {
                // A crop result. Both original and cut point to the cropped file because `getView`
                // displays the original file, so the grid shows the cropped image.
                if (requestCode == 3) {
                    if (pic.getCutFile().exists()) {
                        File file = pic.getCutFile();
                        pic.setOriegnFile(file);
                        pic.setCutFile(file);
                        TypeFileLine line = new TypeFileLine(
                                TypeFileLine.TYPE_FILE, pic);
                        Img i = new Img();
                        line.setImg(i);

                        ((PicAdapter) currentGridView.getAdapter()).getPics().add(
                                line);
                        ((PicAdapter) currentGridView.getAdapter())
                                .notifyDataSetChanged();
                    }
                } else if (requestCode == 1) {
                    // No Intent data but the cut file exists: that file is used directly as one
                    // item.
                    if (in == null && pic.getCutFile().exists()) {
                        File file = pic.getCutFile();
                        pic.setOriegnFile(file);
                        pic.setCutFile(file);
                        TypeFileLine line = new TypeFileLine(
                                TypeFileLine.TYPE_FILE, pic);
                        Img i = new Img();
                        line.setImg(i);

                        ((PicAdapter) currentGridView.getAdapter()).getPics().add(
                                line);
                        ((PicAdapter) currentGridView.getAdapter())
                                .notifyDataSetChanged();
                    } else {
                        // The picked Uri is resolved to a file path, which becomes the original.
                        // That file is then cropped to screen width × 400, and the 3 passed here
                        // is the value the crop branch above checks for.
                        Uri uri = in.getData();
                        if (uri != null) {
                            String realPath = Tools.getRealPath(this, uri);
                            if (!TextUtils.isEmpty(realPath)) {
                                File file = new File(realPath);
                                pic.setOriegnFile(file);
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay()
                                        .getMetrics(dm);
                                BitmapTools.cropImageUri(this, pic, dm.widthPixels,
                                        400, 3, true);
                            }
                        } else if (pic.getCutFile().exists()) {
                            File file = pic.getCutFile();
                            pic.setCutFile(file);
                            TypeFileLine line = new TypeFileLine(
                                    TypeFileLine.TYPE_FILE, pic);
                            Img i = new Img();
                            line.setImg(i);

                            ((PicAdapter) currentGridView.getAdapter()).getPics()
                                    .add(line);
                            ((PicAdapter) currentGridView.getAdapter())
                                    .notifyDataSetChanged();
                        }
                    }
                } else if (requestCode == 2) {
                    // With `cut` set, the original is cropped as in the pick branch. Otherwise an
                    // existing cut file is added directly.
                    if (pic.getOriegnFile().exists()) {
                        if (pic.isCut()) {
                            File file = pic.getOriegnFile();
                            pic.setOriegnFile(file);
                            DisplayMetrics dm = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(
                                    dm);

                            BitmapTools.cropImageUri(this, pic, dm.widthPixels, 400,
                                    3, true);
                        } else {
                            if (pic.getCutFile().exists()) {
                                File file = pic.getCutFile();
                                pic.setOriegnFile(file);
                                pic.setCutFile(file);
                                TypeFileLine line = new TypeFileLine(TypeFileLine.TYPE_FILE, pic);
                                Img i = new Img();
                                line.setImg(i);

                                ((PicAdapter) currentGridView.getAdapter()).getPics()
                                        .add(line);
                                ((PicAdapter) currentGridView.getAdapter())
                                        .notifyDataSetChanged();
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The only place `views` is copied to the screen. Every edit to `views` must be followed by
     * this call, and `showService` calls it once after building all blocks.
     */
    private void refreshView() {
        viewContainer.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            viewContainer.addView(views.get(i));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent p_event) {
        return super.onKeyDown(keyCode, p_event);
    }

    /**
     * The no-argument `Handler` binds to the looper of the thread that constructs the activity.
     * Messages sent from upload callbacks therefore run `handleMessage` on that thread.
     */
    private Handler h = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Serialisation: text becomes `text(*)1(~)`, each image becomes `url(*)2(~)`, and
            // after each block an extra `(~)` is added once output exists. For example, a text
            // block "Hi" followed by a grid with keys k1 and k2 gives
            // "Hi(*)1(~)(~)k1(*)2(~)k2(*)2(~)(~)". An empty text block after content still adds
            // one `(~)`.
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i).getClass().getName()
                        .equals(LocalServiceIntroduceText.class.getName())) {
                    if (!TextUtils.isEmpty(((LocalServiceIntroduceText) views
                            .get(i)).getEditText().getText().toString())) {
                        serviceData = serviceData
                                + ((LocalServiceIntroduceText) views.get(i))
                                .getEditText().getText().toString()
                                + "(*)1" + "(~)";
                    }
                } else if (views.get(i).getClass().getName()
                        .equals(LocalServiceIntroduceImage.class.getName())) {
                    if (((LocalServiceIntroduceImage) views.get(i))
                            .getGridView().getAdapter() != null
                            && ((LocalServiceIntroduceImage) views.get(i))
                            .getGridView().getAdapter().getCount() > 0) {
                        for (int j = 0; j < ((LocalServiceIntroduceImage) views
                                .get(i)).getGridView().getAdapter().getCount(); j++) {
                            // An item still carrying the upload-error marker or the marker set at
                            // submit blocks the submit. The user is told, the dialog is closed,
                            // and nothing is posted.
                            if (((PicAdapter) ((LocalServiceIntroduceImage) views
                                    .get(i)).getGridView().getAdapter()).getItem(
                                    j).getImg().getImgUrl()
                                    .equals("UPLOADERROR")
                                    || ((PicAdapter) ((LocalServiceIntroduceImage) views
                                    .get(i)).getGridView().getAdapter())
                                    .getItem(j).getImg().getImgUrl()
                                    .equals("未上传")) {
                                ToastUtil.toastShow(context, "图片上传有问题,请重试");
                                LocalServiceIntroduceActivity.this.pd.dismiss();
                                return;
                            }
                            serviceData = serviceData
                                    + ((PicAdapter) ((LocalServiceIntroduceImage) views
                                    .get(i)).getGridView().getAdapter())
                                    .getItem(j).getImg().getImgUrl()
                                    + "(*)2" + "(~)";
                        }
                    }
                }

                if (!TextUtils.isEmpty(serviceData)) {
                    serviceData = serviceData + "(~)";
                }
            }
            // 上传
            submitServicesIntro(serviceData);
        }
    };

    /**
     * A blank or whitespace-only payload is sent as "0". Both success and failure close the
     * dialog, and the activity stays open after a successful submit.
     */
    private void submitServicesIntro(String info) {
        String data;
        if (TextUtils.isEmpty(info.trim())) {
            data = "0";
        } else {
            data = info;
        }
        ServicesIntroReq req = new ServicesIntroReq(app, data);
        JsonService.getInstance().post(BasicConfig.servicesIntro, req,
                new SimpleJsonHandler() {

                    @Override
                    public void onSuccess(String t) {
                        pd.dismiss();
                        ServicesIntroRes res = Tools.json2Obj(t,
                                ServicesIntroRes.class);
                        // A body that does not parse to `ServicesIntroRes` is treated as a
                        // failure. Status 9000 and any status other than 2000 show their code in
                        // the toast.
                        if (res == null) {
                            ToastUtil.toastShow(context, "提交失败,请稍后重试");
                        } else if (res.getStatusCode() == JRErrorCode.STATUS_9000
                                .getValue()) {
                            ToastUtil.toastShow(context,
                                    "写点什么吧" + res.getStatusCode());
                        } else if (res.getStatusCode() == JRErrorCode.STATUS_2000
                                .getValue()) {
                            ToastUtil.toastShow(context, "提交成功!");

                        } else {
                            ToastUtil.toastShow(context,
                                    "提交失败,请稍后重试" + res.getStatusCode());
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        pd.dismiss();
                        ToastUtil.toastShow(context, "提交失败,请稍后重试");
                        super.onFailure(t, errorNo, strMsg);
                    }

                    @Override
                    public void resHandler(JsonRes res) {

                    }
                });
    }

    private void getQiNiuUpToken(final File f) {

        JRHTTPAPIService.getQiNiuUpToken(new JrhttpRes() {

            @Override
            public void onJRHttpRequestFailure(Throwable t, int errorNo,
                                               String strMsg, String className) {
            }

            @Override
            public void responseResult(boolean isSuccess, String reqUrl, BasicRes ress) {
                if (isSuccess) {
                    if (ress.getStatusCode() == JRErrorCode.STATUS_2000.getValue()) {

                    }
                }
            }
        });

        // Requests an upload token and, on status 2000, uploads `f` under the "services/" prefix.
        // Every outcome of this request advances `currentSize` exactly once, either in `complete`
        // or through `onTokenFailed`.
        GetQiNiuUpTokenReq req = new GetQiNiuUpTokenReq();
        JsonService.getInstance().post(BasicConfig.getQiNiuUpToken, req,
                new SimpleJsonHandler() {

                    @Override
                    public void onSuccess(String t) {
                        GetQiNiuUpTokenRes res = Tools.json2Obj(t,
                                GetQiNiuUpTokenRes.class);
                        if (res != null) {
                            if (res.getStatusCode() == JRErrorCode.STATUS_2000
                                    .getValue()) {

                                String uptoken = res.getUptoken();
                                QiNiuUploadUtil.doUploadFile(f, "services/",
                                        uptoken, new UpCompletionHandler() {
                                            @Override
                                            public void complete(String toName,
                                                                 ResponseInfo info, JSONObject obj) {

                                                // Counted before the result is checked, so failed
                                                // uploads also move the run toward completion.
                                                currentSize = currentSize + 1;
                                                // Success requires both `isOK()` and HTTP 200.
                                                // Anything else marks the matching items with the
                                                // upload-error marker.
                                                if (info.isOK()
                                                        && info.statusCode == 200) {
                                                    String fname = "";
                                                    try {
                                                        // The stored key returned by the upload becomes the
                                                        // item's URL. That key is what `h` sends for the
                                                        // image.
                                                        fname = (String) obj.get("key");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    // Finds the grid items by comparing each item's cut
                                                    // file name with the uploaded file's name, then
                                                    // writes the key into every match.
                                                    for (int i = 0; i < views.size(); i++) {
                                                        if (views.get(i)
                                                                .getClass()
                                                                .getName()
                                                                .equals(LocalServiceIntroduceImage.class
                                                                        .getName())) {
                                                            if (((LocalServiceIntroduceImage) views
                                                                    .get(i))
                                                                    .getGridView()
                                                                    .getAdapter() != null
                                                                    && ((LocalServiceIntroduceImage) views
                                                                    .get(i))
                                                                    .getGridView()
                                                                    .getAdapter()
                                                                    .getCount() > 0) {
                                                                for (int j = 0; j < ((LocalServiceIntroduceImage) views
                                                                        .get(i))
                                                                        .getGridView()
                                                                        .getAdapter()
                                                                        .getCount(); j++) {
                                                                    if (((PicAdapter) ((LocalServiceIntroduceImage) views
                                                                            .get(i))
                                                                            .getGridView()
                                                                            .getAdapter())
                                                                            .getItem(
                                                                                    j)
                                                                            .getPicType()
                                                                            .getCutFile()
                                                                            .getName()
                                                                            .equals(f.getName())) {
                                                                        ((PicAdapter) ((LocalServiceIntroduceImage) views
                                                                                .get(i))
                                                                                .getGridView()
                                                                                .getAdapter())
                                                                                .getItem(
                                                                                        j)
                                                                                .getImg()
                                                                                .setImgUrl(
                                                                                        fname);
                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }

                                                } else {
                                                    // Every item matching the file is marked so that `h`
                                                    // will refuse to submit.
                                                    for (int i = 0; i < views.size(); i++) {
                                                        if (views.get(i)
                                                                .getClass()
                                                                .getName()
                                                                .equals(LocalServiceIntroduceImage.class
                                                                        .getName())) {
                                                            if (((LocalServiceIntroduceImage) views
                                                                    .get(i))
                                                                    .getGridView()
                                                                    .getAdapter() != null
                                                                    && ((LocalServiceIntroduceImage) views
                                                                    .get(i))
                                                                    .getGridView()
                                                                    .getAdapter()
                                                                    .getCount() > 0) {
                                                                for (int j = 0; j < ((LocalServiceIntroduceImage) views
                                                                        .get(i))
                                                                        .getGridView()
                                                                        .getAdapter()
                                                                        .getCount(); j++) {
                                                                    if (((PicAdapter) ((LocalServiceIntroduceImage) views
                                                                            .get(i))
                                                                            .getGridView()
                                                                            .getAdapter())
                                                                            .getItem(
                                                                                    j)
                                                                            .getPicType()
                                                                            .getCutFile()
                                                                            .getName()
                                                                            .equals(f.getName())) {
                                                                        ((PicAdapter) ((LocalServiceIntroduceImage) views
                                                                                .get(i))
                                                                                .getGridView()
                                                                                .getAdapter())
                                                                                .getItem(
                                                                                        j)
                                                                                .getImg()
                                                                                .setImgUrl(
                                                                                        "UPLOADERROR");
                                                                    }
                                                                }

                                                            }
                                                        }
                                                    }
                                                }

                                                // `currentSize` grows once per finished file, so the
                                                // last of the `fileNoLineSize` completions triggers
                                                // `h` whatever order they arrive in. With two files
                                                // finishing in reverse order, `h` still fires once,
                                                // on the second one.
                                                if (currentSize == fileNoLineSize) {
                                                    // 全部上传完毕
                                                    h.sendEmptyMessage(0);
                                                }

                                            }
                                        }, null, true);
                            } else {
                                // On a non-2000 token status the code is shown, and no upload
                                // starts for this file; it still counts as finished.
                                ToastUtil.toastShow(context,
                                        "错误码:" + res.getStatusCode());
                                onTokenFailed();
                            }
                        } else {
                            // A token body that cannot be parsed also counts as a finished
                            // attempt, so the run does not hang.
                            onTokenFailed();
                        }

                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        ToastUtil.toastShow(context, "上传失败,请重试");
                        onTokenFailed();
                        super.onFailure(t, errorNo, strMsg);
                    }

                    @Override
                    public void resHandler(JsonRes res) {

                    }
                });

    }

    /**
     * Counts a file that will never be uploaded. Its item keeps the marker set at submit, so when
     * this is the last attempt `h` runs and stops with a toast instead of posting.
     */
    private void onTokenFailed() {
        currentSize = currentSize + 1;
        if (currentSize == fileNoLineSize) {
            h.sendEmptyMessage(0);
        }
    }

    @Override
    public void uploadSuccess(String[] imgs) {
    }

    @Override
    public void uploadFaild(String name) {

        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getClass().getName()
                    .equals(LocalServiceIntroduceImage.class.getName())) {
                if (((LocalServiceIntroduceImage) views.get(i)).getGridView()
                        .getAdapter() != null
                        && ((LocalServiceIntroduceImage) views.get(i))
                        .getGridView().getAdapter().getCount() > 0) {
                    for (int j = 0; j < ((LocalServiceIntroduceImage) views
                            .get(i)).getGridView().getAdapter().getCount(); j++) {
                        if (((PicAdapter) ((LocalServiceIntroduceImage) views
                                .get(i)).getGridView().getAdapter()).getItem(j)
                                .getPicType().getCutFile().getName()
                                .equals(name)) {
                            ((PicAdapter) ((LocalServiceIntroduceImage) views
                                    .get(i)).getGridView().getAdapter())
                                    .getItem(j).getImg()
                                    .setImgUrl("UPLOADERROR");

                        }
                    }

                }
            }
        }
    }

    /**
     * The item list of one image grid. Submit, preview, `h` and the upload callbacks all read and
     * modify items through `getItem`, so this list is the grid's model.
     */
    private class PicAdapter extends BaseAdapter {

        public PicAdapter(List<TypeFileLine> pics) {
            this.pics = pics;
        }

        private List<TypeFileLine> pics;

        /**
         * Returns the live list. `onActivityResult` appends to it and then calls
         * `notifyDataSetChanged` to redraw.
         */
        public List<TypeFileLine> getPics() {
            return pics;
        }

        public void setPics(List<TypeFileLine> pics) {
            this.pics = pics;
        }

        @Override
        public int getCount() {
            return pics.size();
        }

        @Override
        public TypeFileLine getItem(int position) {
            return pics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("static-access")
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = LayoutInflater.from(LocalServiceIntroduceActivity.this)
                    .inflate(R.layout.adapter_localserviceintroduce_imageitem, null);
            final ImageView iv = (ImageView) view.findViewById(R.id.adapter_picitem_iv);
            final TextView delet = (TextView) view
                    .findViewById(R.id.adapter_picitem_delet);

            // 修正高度
            int hor_w = parent.getWidth();
            // The cell side is the grid width minus 60 px, divided into three columns. For
            // example, a width of 1080 gives (1080 - 60) / 3 = 340.
            int iv_height = (hor_w - 60) / 3;
            // The cast needs the grid to sit directly in a LinearLayout; any other parent
            // throws here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent
                    .getLayoutParams();
            params.height = iv_height;
            // When the count is not a multiple of 3, the grid gets one cell height per started
            // row. For example, 4 items at 340 give 4 / 3 = 1 in integer division, then floor(1 +
            // 1) = 2 rows, so 680.
            if (pics.size() % 3 > 0) {
                params.height = (int) (iv_height * Math.floor((pics.size() / 3) + 1));
            }
            parent.setLayoutParams(params);

            // 初始化iv布局参数
            RelativeLayout.LayoutParams iv_params = new RelativeLayout.LayoutParams(
                    iv_height, iv_height);
            RelativeLayout.LayoutParams delet_params = (RelativeLayout.LayoutParams) delet
                    .getLayoutParams();
            // 显示方式
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setPadding(0, 0, 0, 0);
            delet.setVisibility(View.VISIBLE);
            final TypeFileLine item = getItem(position);
            if (item.getType() == TypeFileLine.TYPE_FILE) {
                loader.displayImage(
                        "file://" + item.getPicType().getOriegnFile().getPath(),
                        iv, ImageOption.getInstance().getOptions_pics());
            } else if (item.getType() == TypeFileLine.TYPE_LINE) {
                loader.displayImage(item.getImg().getImgUrl(), iv,
                        ImageOption.getInstance().getOptions_pics());
            } else if (item.getType() == TypeFileLine.TYPE_ADD) {
                iv.setBackgroundResource(R.drawable.photo_add);
                delet.setVisibility(View.GONE);
            }

            delet.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removes the item at the position this cell was bound with.
                    // `notifyDataSetChanged` then rebinds every cell, so later deletes use the
                    // shifted positions.
                    pics.remove(position);
                    if (TypeFileLine.TYPE_LINE == item.getType()) {
                    }

                    // `MultipleBimp.drr` and `tempUrls` are trimmed at the same index only when
                    // they are long enough to hold it.
                    if (MultipleBimp.drr != null && MultipleBimp.drr.size() > 0
                            && MultipleBimp.drr.size() > position) {
                        MultipleBimp.drr.remove(position);
                    }

                    if (tempUrls != null && tempUrls.size() > 0
                            && tempUrls.size() > position) {
                        tempUrls.remove(position);
                    }

                    notifyDataSetChanged();

                    if (getCount() == 0) {
                        // An empty grid is hidden, but its block stays in `views`, so submit and
                        // preview still visit it and find no items.
                        parent.setVisibility(View.GONE);
                    }

                }
            });

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 跳转至图片选择器
                    if (pics.get(position).getType() == TypeFileLine.TYPE_ADD) {
                        closeInput();

                        // Opens the photo selector with a limit of 3 and request code 1 only while
                        // the grid has fewer than 4 items and `tempUrls` has fewer than 3.
                        // Otherwise the user sees the limit toast.
                        if (pics.size() < 4 && tempUrls.size() < 3) {
                            long current = System.currentTimeMillis();
                            pic = new PicType(FileUtils.getFile(current + ""), FileUtils
                                    .getFile(current + "cut"));
                            pic.setRequestCode(1);
                            IntentUtil.go2PhotoSelect(activity,
                                    new ArrayList<String>(), 3,
                                    pic.getRequestCode());
                        } else {
                            ToastUtil.toastShow(context, "最多上传3张照片!");
                        }

                    }
                }
            });

            return view;
        }
    }

    /**
     * Fetches the stored introduction. On success with blocks, the blocks are appended to `views`
     * after the text block that `initComp` already inserted.
     */
    private void getServiceDetail() {
        serviceDetail.clear();
        GetServiceDetailReq req = new GetServiceDetailReq(app);
        JsonService.getInstance().post(BasicConfig.getServiceDetail, req,
                new SimpleJsonHandler() {

                    @Override
                    public void onSuccess(String t) {
                        GetServiceDetailRes res = Tools.json2Obj(t,
                                GetServiceDetailRes.class);
                        if (res != null) {
                            // Requires status 2000 and a non-empty block list before anything is
                            // built.
                            if (res.getStatusCode() == JRErrorCode.STATUS_2000
                                    .getValue() && res.getBlocks() != null && res.getBlocks().size()>0) {

                                serviceDetail = res.getBlocks();

                                if (serviceDetail != null
                                        && serviceDetail.size() > 0) {
                                    showUI(true);
                                    showService(serviceDetail);
                                } else {
                                    addTextView();
                                }
                            } else {
                                // With no stored blocks, an error status or an unparsable body,
                                // only the loading overlay is hidden, and the editor keeps its
                                // single empty text block.
                                showUI(true);
                            }
                        } else {
                            showUI(true);
                        }

                    }

                    @Override
                    public void resHandler(JsonRes res) {

                    }
                });
    }

    /**
     * Each type 1 entry becomes a text block. A run of type 2 entries becomes one grid, which is
     * closed when the next entry is type 1 or the list ends. For example, [1 "a", 2 u1, 2 u2, 1
     * "b", 2 u3] gives text a, grid [u1, u2], text b, grid [u3].
     */
    private void showService(final List<ServicesIntro> res) {

        List<String> urls = new ArrayList<String>();
        for (int i = 0; i < res.size(); i++) {
            if (res.get(i).getType() == 1) {
                showTextView(res.get(i).getContent());
            } else if (res.get(i).getType() == 2) {
                urls.add(res.get(i).getContent());
                if (i + 1 < res.size()) {
                    if (res.get(i + 1).getType() == 1) {
                        addImageView(urls);
                        // The same `urls` list is reused after clearing. This works because
                        // `addImageView(List)` copies each string into its own `Img` before
                        // returning.
                        urls.clear();
                    }
                } else {
                    addImageView(urls);
                    urls.clear();
                }
            }
        }
        // One redraw after all blocks are built, because `showTextView` and `addImageView(List)`
        // do not redraw.
        refreshView();
    }

    /**
     * Builds a grid of `TYPE_LINE` items, one per URL, each with the URL as both normal and HD
     * URL. It appends the grid without redrawing. `currentGridView` ends up as the last grid
     * built, but `add()` and `insert()` choose their own target again.
     */
    private void addImageView(List<String> url) {
        LocalServiceIntroduceImage imageView = new LocalServiceIntroduceImage(
                this);
        currentGridView = imageView.getGridView();
        List<TypeFileLine> fs = new ArrayList<TypeFileLine>();
        for (int i = 0; i < url.size(); i++) {
            TypeFileLine tfl = new TypeFileLine(TypeFileLine.TYPE_LINE,
                    new PicType(new File(""), new File("")));
            Img img = new Img();
            img.setImgUrl(url.get(i));
            img.setImgHdUrl(url.get(i));
            tfl.setImg(img);
            fs.add(tfl);
        }
        if (currentGridView.getAdapter() == null) {
            currentGridView.setAdapter(new PicAdapter(fs));
        }
        views.add(imageView);
    }

    /**
     * Appends a prefilled text block without redrawing. Its delete listener removes the block
     * whenever the text is empty or equals the hint, without counting the other text blocks.
     */
    private void showTextView(String text) {

        final LocalServiceIntroduceText textView = new LocalServiceIntroduceText(
                this);
        textView.getEditText().addTextChangedListener(textWatcher);
        textView.getEditText().setText(text);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.getEditText().setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                String aaa = textView.getEditText().getText().toString();
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                        && (aaa == null || aaa.equals("") || aaa.equals(textView
                        .getEditText().getHint()))) {
                    views.remove(textView);
                    closeInput();
                    refreshView();
                }
                return false;
            }
        });
        views.add(textView);
    }

    /**
     * `true` hides the loading overlay and `false` shows it.
     */
    private void showUI(boolean flag) {
        if (flag) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }
}
