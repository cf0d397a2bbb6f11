/*
 * Shows one picture full-screen, taken from one of five image model types passed as an argument.
 * initData first shows a low-resolution copy from the image loader's memory or disk cache, or a
 * default drawable. It then loads the high-resolution URL and swaps the result in when done, while
 * the round progress bar tracks the download. The fragment also registers for the "closeImageView"
 * action and, when that action arrives, closes the activity it recorded in the application object.
 */
package cn.sh.scustom.janren.fragment;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.mirilix.jr.model.data.ComImg;
import cn.mirilix.jr.model.data.DyImg;
import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.model.data.ImgVo;
import cn.mirilix.jr.model.data.PostImg;
import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.MyApplication;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.PhotoView;
import cn.sh.scustom.janren.chat.PhotoViewAttacher;
import cn.sh.scustom.janren.image.ImageOption;
import cn.sh.scustom.janren.observer.Observer;
import cn.sh.scustom.janren.observer.Observered;
import cn.sh.scustom.janren.widget.RoundProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.Serializable;

public class PicFragment extends BasicFragment implements ImageLoadingListener,
        ImageLoadingProgressListener, PhotoViewAttacher.OnViewTapListener, Observered {
    private MyApplication app;
    private PhotoView iv;
    private RoundProgressBar pb;

    private ImageLoader loader;

    /**
     * Holds one of PostImg, ComImg, DyImg, Img or ImgVo; initData picks the cache key and
     * full-size URL by its runtime type.
     */
    private Serializable value;

    public static PicFragment getInstance(PostImg postImgs) {

        PicFragment fragment = new PicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", postImgs);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PicFragment getInstance(ComImg comImg) {
        PicFragment fragment = new PicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", comImg);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PicFragment getInstance(DyImg dyImgs) {
        PicFragment fragment = new PicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", dyImgs);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PicFragment getInstance(Img img) {
        PicFragment fragment = new PicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", img);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PicFragment getInstance(ImgVo imgVo) {
        PicFragment fragment = new PicFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", imgVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so value is already set when the base class's creation step
        // runs.
        value = getArguments().getSerializable("value");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getFragmentLayoutId() {
        // Registration happens here, so it runs each time the base class asks for the layout, not
        // once per instance.
        Observer.getInstance().addObservered(this, "closeImageView");
        return R.layout.fragment_pic;
    }

    @Override
    protected void initComp() {
        iv = (PhotoView) findViewById(R.id.pic_iv);
        pb = (RoundProgressBar) findViewById(R.id.pic_pb);
        app = MyApplication.getInstance();
        loader = ImageLoader.getInstance();
        // Records the hosting activity so notifyObservedAction can later close it.
        app.setPicActivity(activity);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        Bitmap bitmap = null;

        String url = null;
        File file = null;
        if (value instanceof PostImg) {
            PostImg img = (PostImg) value;
            // The small image's URL is the cache key for the placeholder; the HD URL is the one
            // loaded below.
            file = loader.getDiskCache().get(img.getPostImgUrl());
            bitmap = loader.getMemoryCache().get(img.getPostImgUrl());
            url = img.getPostImgHdUrl();
        } else if (value instanceof ComImg) {
            ComImg img = (ComImg) value;
            file = loader.getDiskCache().get(img.getSmallImgURL());
            bitmap = loader.getMemoryCache().get(img.getSmallImgURL());
            url = img.getBigImgURL();
        } else if (value instanceof DyImg) {
            DyImg img = (DyImg) value;
            file = loader.getDiskCache().get(img.getDyImgUrl());
            bitmap = loader.getMemoryCache().get(img.getDyImgUrl());
            url = img.getDyImgHdUrl();
        } else if (value instanceof Img) {
            Img img = (Img) value;
            file = loader.getDiskCache().get(img.getImgUrl());
            bitmap = loader.getMemoryCache().get(img.getImgUrl());
            url = img.getImgHdUrl();
        } else if (value instanceof ImgVo) {
            ImgVo img = (ImgVo) value;
            // An ImgVo with an empty small URL skips both caches, so it falls through to the
            // default drawable.
            if (!TextUtils.isEmpty(img.getSmallImgUrl())) {
                file = loader.getDiskCache().get(img.getSmallImgUrl());
                bitmap = loader.getMemoryCache().get(img.getSmallImgUrl());
            }
            url = img.getOriginalImgUrl();
        }
        // The fallback order is the memory cache, then decoding the disk-cache file when it
        // exists, then R.drawable.pics_default.
        if (bitmap == null) {
            if (file != null && file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.pics_default);
            }
        }
        iv.setImageBitmap(bitmap);
        // Loads the full-size URL with no target view; this fragment receives both the completion
        // callbacks and the progress callbacks.
        loader.loadImage(url, null, ImageOption.getInstance()
                .getOptions_pics(), this, this);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
            FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
            Bitmap loadedImage) {
        // Only a non-null bitmap hides the progress bar and replaces the placeholder. On failure
        // or cancel, the placeholder and the bar stay as they are.
        if (loadedImage != null) {
            pb.setVisibility(View.GONE);
            iv.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current,
            int total) {
        // Max and progress come straight from the loader; for example, 512 of 2048 sets max 2048
        // and progress 512.
        pb.setMax(total);
        pb.setProgress(current);
    }

    @Override
    public void onViewTap(View view, float x, float y) {
    }

    @Override
    @TargetApi(17)
    public void notifyObservedAction(String action) {
        // Only "closeImageView" acts. If the recorded activity is already finishing, the reference
        // is cleared instead of pressing back on it again; otherwise onBackPressed closes it.
        boolean r = action.equals("closeImageView");
        try {
            if (r && MyApplication.getInstance().getPicActivity() != null) {
                if (MyApplication.getInstance().getPicActivity()
                        .isFinishing()) {
                    MyApplication.getInstance().setPicActivity(null);
                } else {
                    MyApplication.getInstance().getPicActivity()
                            .onBackPressed();
                }
            }
        } catch (Exception e) {
        }
    }
}
