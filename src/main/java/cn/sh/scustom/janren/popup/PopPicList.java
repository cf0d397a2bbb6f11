/*
 * Full-screen menu popup with upload and delete entries, opened as a drop-down from an
 * ActionbarView. Upload prepares a new PicImg with a file path, stores it on the anchor, and opens
 * PopPicCamera. Delete only notifies the callback. Both entries then dismiss this popup.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.tools.FileUtils;
import cn.sh.scustom.janren.view.ActionbarView;

import java.io.File;

/**
 * 图片选择弹出
 */
public class PopPicList extends BasicPopupWindow {
    private Context context;
    private View upload, delet;
    private ActionbarView actionbarView;
    private PicDeletCallback picDeletCallback;
    private int uploadsize = -1;

    public PopPicList(Context context) {
        super(context, R.layout.popup_piclist);
        this.context = context;
    }

    @Override
    public void initComp() {
        upload = findViewById(R.id.upload);
        delet = findViewById(R.id.delet);
    }

    @Override
    public void initListener() {
        upload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is named from the current time in milliseconds, so each upload click
                // gets a new path.
                File f = FileUtils.getFile(System.currentTimeMillis() + "");
                PicImg img = new PicImg();
                img.setType(3);
                img.setOriegnPath(f.getPath());
                // The PicImg is stored as the anchor's tag, where code that holds the action bar
                // view can read it back when the camera or gallery result returns.
                actionbarView.setTag(img);
                // Passing the plain context routes the picker results to it, which must be an
                // Activity.
                PopPicCamera mPopMenu = new PopPicCamera(context, img);
                mPopMenu.setUploadsize(uploadsize);
                // Passes gravity 0 and offsets -1, -1. Because PopPicCamera is full-screen, its
                // placement barely depends on them.
                mPopMenu.showAtLocation(actionbarView, 0, -1, -1);
                dismiss();
            }
        });
        delet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (picDeletCallback != null) {
                    picDeletCallback.deletState();
                }
                dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The anchor must be an ActionbarView, and this popup must be shown this way before upload
        // is clicked, since that handler uses the stored view.
        this.actionbarView = (ActionbarView) anchor;
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void setUploadsize(int uploadsize) {
        this.uploadsize = uploadsize;
    }

    public void setPicDeletCallback(PicDeletCallback picDeletCallback) {
        this.picDeletCallback = picDeletCallback;
    }

    public interface PicDeletCallback {
        public void deletState();
    }

}
