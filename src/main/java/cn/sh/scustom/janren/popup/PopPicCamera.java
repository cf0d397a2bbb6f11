/*
 * Full-screen picture-source popup with gallery, camera and cancel entries. Results go either to
 * an Activity given as the context or to a fragment given through the second constructor. Gallery
 * selection is capped by uploadsize. The camera writes its photo to the PicImg's path.
 */
package cn.sh.scustom.janren.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.data.MultipleBimp;
import cn.sh.scustom.janren.data.PicImg;
import cn.sh.scustom.janren.tools.IntentUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片处理弹出
 */
public class PopPicCamera extends BasicPopupWindow {
    private Activity act;
    private Fragment fragment;
    private View photo, camero, cancle;
    private View black;
    private PicImg img;
    /**
     * -1 is used until setUploadsize is called. Its initializer runs after the superclass
     * constructor, so the hooks never see this value.
     */
    private int uploadsize = -1;

    /**
     * When the context is an Activity, results go to it directly. The fragment constructor
     * makes the fragment the receiver instead.
     */
    public PopPicCamera(Context context, PicImg img) {
        super(context, R.layout.popup_pic, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        this.img = img;
        if (context instanceof Activity) {
            this.act = (Activity) context;
        }
    }

    public PopPicCamera(Fragment fragment, PicImg img) {
        // The delegated constructor has already run the hooks. Setting fragment and clearing act
        // afterwards is enough, because the listeners read them only when clicked.
        this(fragment.getContext(), img);
        this.fragment = fragment;
        this.act = null;
    }

    @Override
    public void initComp() {
        photo = findViewById(R.id.popup_pic_photo);
        camero = findViewById(R.id.popup_pic_camero);
        cancle = findViewById(R.id.popup_pic_cancle);
        black = findViewById(R.id.black);
    }

    @Override
    public void initListener() {
        photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared static list in MultipleBimp before a new selection starts.
                MultipleBimp.drr.clear();
                int size = 0;
                // Caps the count at 10: uploadsize 15 passes 10 and 4 passes 4. The default -1 is
                // passed unchanged.
                if (uploadsize > 10) {
                    size = 10;
                } else {
                    size = uploadsize;
                }
                ArrayList<String> al = new ArrayList<String>();
                if (act != null) {
                    IntentUtil.go2PhotoSelect(act, al, size, 1);
                } else {
                    IntentUtil.go2PhotoSelect(fragment, al, size, 1);
                }
                dismiss();
            }
        });
        camero.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 调用camero
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full-size photo to the PicImg's path, and "return-data"
                // false asks for no inline bitmap. The caller finds the picture at that path when
                // request code 2 returns.
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(img.getOriegnPath())));
                it.putExtra("orientation", 0);
                it.putExtra("return-data", false);
                // The Activity receives the result unless a fragment was given.
                if (act != null) {
                    act.startActivityForResult(it, 2);
                } else {
                    fragment.startActivityForResult(it, 2);
                }
                dismiss();
            }
        });
        black.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    public void setUploadsize(int uploadsize) {
        this.uploadsize = uploadsize;
    }
}
