/*
 * Shares text, images or web links through the Umeng social SDK and reports each share to the
 * app's server. Each share method stores the platform, url, title and content in fields of the
 * single shared instance and maps the platform to a numeric type. It then calls
 * JRHTTPAPIService.collectShareInfo with platform value 0 and starts a ShareAction. That action's
 * ShareListener reads the same fields and reports again with platform value 1 when the SDK signals
 * success. Because the fields belong to one instance, starting a second share before the first
 * callback arrives makes the first success report carry the second share's values.
 */
package cn.sh.scustom.janren.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.sh.scustom.janren.http.JRHTTPAPIService;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareTools {
    private final UMShareConfig config;
    /**
     * Platform of the most recent share; ShareListener.onResult reads it for the success report.
     */
    private SHARE_MEDIA sharemidea;//分享类型
    private String url;
    private String content;
    private String conTitle;//标题
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static ShareTools ourInstance = new ShareTools();

    public static ShareTools getInstance() {
        return ourInstance;
    }

    private ShareTools() {
        config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(false);
        config.isOpenShareEditActivity(true);
        config.setSinaAuthType(1);
    }

    /***
     * 分享文字
     *
     * @param activity 发起分享的界面
     * @param media    分享的类型
     * @param content  分享的文字
     * @param title    分享的标题
     */
    public void shareTxt(final Activity activity, SHARE_MEDIA media, String content, String title) {
        this.sharemidea = media;
        this.url = "";
        this.conTitle = title;
        this.content = content;
        int type = 0;
        int platform = 0;
        // Type codes are SINA 1, WEIXIN 2, WEIXIN_CIRCLE 3, QQ 4 and QZONE 5; any other platform
        // leaves 0. Example: sharing to QQ sends type 4 with platform 0 before the share starts.
        switch (sharemidea) {
            case SINA:
                type = 1;
                break;
            case WEIXIN:
                type = 2;
                break;
            case WEIXIN_CIRCLE:
                type = 3;
                break;
            case QQ:
                type = 4;
                break;
            case QZONE:
                type = 5;
                break;
        }
        // Text shares report an empty url, matching the empty url stored above for the success
        // report.
        JRHTTPAPIService.collectShareInfo(type, platform, "", title, content);
        new ShareAction(activity).setPlatform(media)
                .setCallback(new ShareListener(activity))
                .withText(content).withSubject(title).share();
    }

    /**
     * 分享图片
     *
     * @param activity 发起分享的界面
     * @param media    分享的类型
     * @param content  分享图片的内容部分文字
     * @param title    分享图片的标题部分文字
     * @param img      图片类型可以是：{@link File} {@link String} byte[] {@link Bitmap} {@link Integer} 类型
     */
    public void shareImg(Activity activity, SHARE_MEDIA media, String content, String title, Object img) {
        this.sharemidea = media;
        this.url = "";
        this.content = content;
        this.conTitle = title;
        int type = 0;
        int platform = 0;
        switch (sharemidea) {
            case SINA:
                type = 1;
                break;
            case WEIXIN:
                type = 2;
                break;
            case WEIXIN_CIRCLE:
                type = 3;
                break;
            case QQ:
                type = 4;
                break;
            case QZONE:
                type = 5;
                break;
        }
        JRHTTPAPIService.collectShareInfo(type, platform, "", title, content);
        // Only the five listed types produce an image. Any other object, or null, leaves umImage
        // null and skips the share, but the start report has already been sent.
        UMImage umImage = null;
        if (img instanceof File) {
            umImage = new UMImage(activity, (File) img);
        } else if (img instanceof String) {
            umImage = new UMImage(activity, (String) img);
        } else if (img instanceof Bitmap) {
            umImage = new UMImage(activity, (Bitmap) img);
        } else if (img instanceof Integer) {
            umImage = new UMImage(activity, (Integer) img);
        } else if (img instanceof byte[]) {
            umImage = new UMImage(activity, (byte[]) img);
        }
        if (umImage != null) {
            new ShareAction(activity).setPlatform(media)
                    .setCallback(new ShareListener(activity))
                    .withMedia(umImage).withText(content).withSubject(title)
                    .share();
        }

    }

    /**
     * 分享网页
     *
     * @param activity 发起分享的界面
     * @param media    分享的类型
     * @param url      跳转的网页地址
     * @param content  网页的内容部分
     * @param title    网页的标题部分
     * @param img      网页的图片部分 :{@link File} {@link String} byte[] {@link Bitmap} {@link Integer} 类型
     */
    public void shareWeb(Activity activity, SHARE_MEDIA media, String url, String content, String title, Object img) {
        this.sharemidea = media;
        this.url = url;
        this.content = content;
        this.conTitle = title;
        int type = 0;
        int platform = 0;
        switch (sharemidea) {
            case SINA:
                type = 1;
                break;
            case WEIXIN:
                type = 2;
                break;
            case WEIXIN_CIRCLE:
                type = 3;
                break;
            case QQ:
                type = 4;
                break;
            case QZONE:
                type = 5;
                break;
        }
        JRHTTPAPIService.collectShareInfo(type, platform, url, title, content);
        UMImage umImage = null;
        if (img instanceof File) {
            // A File is decoded with inSampleSize 2, which halves width and height: a 2000x1000
            // image becomes a 1000x500 bitmap. Other image types are passed to UMImage as they
            // are.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(((File) img).getPath(),
                    options);
            umImage = new UMImage(activity, bitmap);
        } else if (img instanceof String) {
            umImage = new UMImage(activity, (String) img);
        } else if (img instanceof Bitmap) {
            umImage = new UMImage(activity, (Bitmap) img);
        } else if (img instanceof Integer) {
            umImage = new UMImage(activity, (Integer) img);
        } else if (img instanceof byte[]) {
            umImage = new UMImage(activity, (byte[]) img);
        }
        if (umImage != null) {
            // Sets PNG format and the QUALITY compression style on the thumbnail before attaching
            // it to the UMWeb link along with the title and description.
            umImage.compressFormat = Bitmap.CompressFormat.PNG;
            umImage.compressStyle = UMImage.CompressStyle.QUALITY;
            UMWeb umWeb = new UMWeb(url);
            umWeb.setTitle(title);
            umWeb.setDescription(content);
            umWeb.setThumb(umImage);
            new ShareAction(activity).setPlatform(media)
                    .setCallback(new ShareListener(activity))
                    .withMedia(umWeb).share();
        }
    }

    /**
     * Inner, non-static class so it can read the enclosing instance's share fields. con is the
     * activity passed to the share call and is used only for toasts.
     */
    private class ShareListener implements UMShareListener {
        private Context con;

        public ShareListener(Context con) {
            this.con = con;

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            int type = 0;
            // Success reports use platform value 1, while the report sent when the share starts
            // uses 0. The type comes from the stored sharemidea, not from the share_media
            // argument.
            int platform = 1;
            switch (sharemidea) {
                case SINA:
                    type = 1;
                    break;
                case WEIXIN:
                    type = 2;
                    break;
                case WEIXIN_CIRCLE:
                    type = 3;
                    break;
                case QQ:
                    type = 4;
                    break;
                case QZONE:
                    type = 5;
                    break;
            }
            JRHTTPAPIService.collectShareInfo(type, platform, url, conTitle, content);
            ToastUtil.toastShow(con, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.toastShow(con, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.toastShow(con, "分享取消");
        }
    }

}
