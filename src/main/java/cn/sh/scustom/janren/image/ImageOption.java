/*
 * Provides one shared set of Universal Image Loader DisplayImageOptions. Each option set is built
 * lazily by its getter on the first request and then cached in a field, so later calls return the
 * same object. Every set caches on disk and in memory, decodes bitmaps as RGB_565 and shows a
 * placeholder resource while loading, for an empty URI and on failure. The sets differ in those
 * placeholders, in scale type and, for the pictures set, in a fade-in. Callers reach the single
 * instance through getInstance.
 */
package cn.sh.scustom.janren.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sh.scustom.janren.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 图片设置ImageLoader的设置
 */
public class ImageOption {
    //图片   默认是灰色
    private DisplayImageOptions option_gray;
    /**
     * Same settings as option_gray apart from the option_640_360 drawable used for all three
     * placeholders; null until getOption_640_360 first runs.
     */
    private DisplayImageOptions option_640_360;
    /**
     * The only set with a fade-in displayer; built by options_pics on first use.
     */
    private DisplayImageOptions options_pics;
    //背景
    private DisplayImageOptions options_bg;
    //头像
    private  DisplayImageOptions options_head;
    /**
     * Campaign, destination, destination item, group info and home sets all scale with EXACTLY and
     * differ only in their placeholder drawable.
     */
    private DisplayImageOptions options_campaign;
    private DisplayImageOptions options_destination;
    private DisplayImageOptions options_destination_item;
    private DisplayImageOptions options_groupinfo_bg;
    private DisplayImageOptions options_home_bg;
    private DisplayImageOptions options_verify;

    /**
     * Shares the homepage_top placeholder with options_bg but uses a different scale type.
     */
    private DisplayImageOptions options_none;
    /**
     * Uses a transparent color resource rather than a drawable for every placeholder.
     */
    private DisplayImageOptions options_trans;

    /**
     * Builds the set on the first call, then returns the cached instance.
     */
    public DisplayImageOptions getOptions_pics() {
        if (options_pics==null) {
            options_pics();
        }
        return options_pics;
    }
    /**
     * 通用的
     */
    public DisplayImageOptions getOption_main(){
        // The field stays null until this first call; every later call returns the object built
        // then.
        if (option_gray==null){
            option_gray();
        }

        return option_gray;
    }


    public DisplayImageOptions getOption_640_360(){
        if (option_640_360 == null) {
            option_640_360();
        }
        return option_640_360;
    }

    /**
     * 头像专用
     */
    public DisplayImageOptions getOptions_head() {
        if (options_head == null) {
            options_head();
        }
        return options_head;
    }


    /**
     * Created eagerly when the class loads; the option fields inside stay null until their getters
     * are called.
     */
    private static ImageOption ourInstance = new ImageOption();

    public static ImageOption getInstance() {
        return ourInstance;
    }

    /**
     * Private so that ourInstance stays the only instance.
     */
    private ImageOption() {
    }

   private void options_pics() {
        // inJustDecodeBounds false, the platform default, makes a decode return pixels rather than
        // only measuring the image bounds.
        BitmapFactory.Options listOption = new BitmapFactory.Options();
       listOption.inJustDecodeBounds=false;
       // RGB_565 uses 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
       // FadeInBitmapDisplayer(1000) fades each loaded image in over 1000 ms. IN_SAMPLE_INT
       // subsamples during decoding by an integer factor.
       options_pics = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.pics_default)
                .displayer(new FadeInBitmapDisplayer(1000))
                .showImageOnFail(R.drawable.pics_default)
                .showImageOnLoading(R.drawable.pics_default)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    /**
     * Identical to option_gray except that R.drawable.option_640_360 is the loading, empty-URI and
     * failure image.
     */
    private void option_640_360() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        option_640_360 = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.option_640_360)
                .showImageOnFail(R.drawable.option_640_360)
                .showImageOnLoading(R.drawable.option_640_360)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    /**
     * Backs getOption_main; R.drawable.gray is the loading, empty-URI and failure image.
     */
    private void option_gray() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        option_gray = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.gray)
                .showImageOnFail(R.drawable.gray)
                .showImageOnLoading(R.drawable.gray)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

    }
    /**
     * Identical to option_gray except for the head_gray placeholder.
     */
    private void options_head() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        options_head = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.head_gray)
                .showImageOnFail(R.drawable.head_gray)
                .showImageOnLoading(R.drawable.head_gray)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }


    public DisplayImageOptions getOptions_bg() {
        if (options_bg==null) {
            bgs();
        }
        return options_bg;
    }
    /**
     * EXACTLY_STRETCHED scales the bitmap to the target size even when that means enlarging it,
     * unlike the EXACTLY used by most other sets.
     */
    private void bgs() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        options_bg = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.homepage_top)
                .showImageOnFail(R.drawable.homepage_top)
                .showImageOnLoading(R.drawable.homepage_top)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    public DisplayImageOptions getOptions_campaign() {
        if (options_campaign==null) {
            campaign();
        }
        return options_campaign;
    }

    /**
     * EXACTLY scales the decoded image down to the target view size, so the bitmap is no larger
     * than needed.
     */
    private void campaign() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        options_campaign = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.campaign_default)
                .showImageOnFail(R.drawable.campaign_default)
                .showImageOnLoading(R.drawable.campaign_default)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public DisplayImageOptions getOptions_destination() {
        if (options_destination==null) {
            destination();
        }
        return options_destination;
    }

    /**
     * Same settings as campaign, with destination_default as the placeholder.
     */
    private void destination() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        options_destination = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.destination_default)
                .showImageOnFail(R.drawable.destination_default)
                .showImageOnLoading(R.drawable.destination_default)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public DisplayImageOptions getOptions_destination_item() {
        if (options_destination_item==null) {
            destination_item();
        }
        return options_destination_item;
    }

    /**
     * Same settings as campaign, with destination_item_default as the placeholder.
     */
    private void destination_item() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        options_destination_item = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.destination_item_default)
                .showImageOnFail(R.drawable.destination_item_default)
                .showImageOnLoading(R.drawable.destination_item_default)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public DisplayImageOptions getOptions_groupinfo_bg() {
        if (options_groupinfo_bg==null) {
            groupinfo_bg();
        }
        return options_groupinfo_bg;
    }

    /**
     * Same settings as campaign, with groupinfo_bg_normal as the placeholder.
     */
    private void groupinfo_bg() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        options_groupinfo_bg = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.groupinfo_bg_normal)
                .showImageOnFail(R.drawable.groupinfo_bg_normal)
                .showImageOnLoading(R.drawable.groupinfo_bg_normal)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    public DisplayImageOptions getOptions_home_bg() {
        if (options_home_bg==null) {
            home_topbg();
        }
        return options_home_bg;
    }

    /**
     * Same settings as campaign, with home_top_default as the placeholder.
     */
    private void home_topbg() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        options_home_bg = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.home_top_default)
                .showImageOnFail(R.drawable.home_top_default)
                .showImageOnLoading(R.drawable.home_top_default)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
    public DisplayImageOptions getOptions_none() {
        if (options_none==null) {
            none();
        }
        return options_none;
    }

    /**
     * Same placeholder as bgs but scales with EXACTLY instead of EXACTLY_STRETCHED, so an image
     * smaller than its target is not enlarged.
     */
    private void none() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        options_none = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.homepage_top)
                .showImageOnFail(R.drawable.homepage_top)
                .showImageOnLoading(R.drawable.homepage_top)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }
    public DisplayImageOptions getOptions_verify() {
        if (options_verify==null) {
            verify();
        }
        return options_verify;
    }

    /**
     * The only set whose loading image (pic_loading) differs from its empty-URI and failure image
     * (photo_add).
     */
    private void verify() {
        BitmapFactory.Options listOption = new BitmapFactory.Options();
        listOption.inJustDecodeBounds=false;
        options_verify = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .decodingOptions(listOption)

                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .showImageForEmptyUri(R.drawable.photo_add)
                .showImageOnFail(R.drawable.photo_add)
                .showImageOnLoading(R.drawable.pic_loading)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }


    /**
     * Built inline in the getter rather than in a helper method, with the same lazy null check as
     * the others.
     */
    public DisplayImageOptions getOptions_trans() {
        if (options_trans==null) {
            BitmapFactory.Options listOption = new BitmapFactory.Options();
            listOption.inJustDecodeBounds=false;
            options_trans = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true)
                    .decodingOptions(listOption)

                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(true)
                    .showImageForEmptyUri(R.color.transparent)
                    .showImageOnFail(R.color.transparent)
                    .showImageOnLoading(R.color.transparent)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
        return options_trans;
    }
}
