/*
 * Shows a full-screen pager of images, or a mix of images and videos, passed in the intent, with a
 * "current/total" counter. initData reads "type" to decide which class the "pics" extra holds and
 * builds one fragment per item into frs. The FragmentStatePagerAdapter serves frs, with size as
 * its count. Page changes update the counter, and onStop clears the fragment manager's list before
 * stopping.
 */
package cn.sh.scustom.janren.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.ComImg;
import cn.mirilix.jr.model.data.DyImg;
import cn.mirilix.jr.model.data.Img;
import cn.mirilix.jr.model.data.ImgVo;
import cn.mirilix.jr.model.data.PostImg;
import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.fragment.PicFragment;
import cn.sh.scustom.janren.fragment.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class HighPicActivity extends BasicActivity implements ViewPager.OnPageChangeListener{

    /**
     * The page shown first, read from the "position" extra (default 0).
     */
    private int position;
    /**
     * The item count of the list that was read. It is both the pager count and the counter's
     * total, so it must equal frs.size().
     */
    private int size;
    /**
     * Holds the fragments in the same order as the "pics" list, so a pager index is also a list
     * index.
     */
    private List<Fragment> frs = new ArrayList<>();
    private ViewPager vp;
    private TextView back;
    private TextView title;
    private ArrayList<Img> userImgs;
    private ArrayList<ImgVo> hostelImgs;
    private ArrayList<ComImg> comImgs;
    private ArrayList<PostImg> postImgs;
    private ArrayList<DyImg> dyImgs;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_highpic;
    }

	@Override
    protected void initComp() {
        back = (TextView) findViewById(R.id.highpic_back);
        title = (TextView) findViewById(R.id.highpic_title);
        vp = (ViewPager) findViewById(R.id.highpic_vp);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void initData() {
        // Clearing first means a repeated initData rebuilds frs instead of appending duplicates.
        frs.clear();
        int type=getIntent().getIntExtra("type", 0) ;
        position=getIntent().getIntExtra("position", 0);
        // For type 4, an item whose getType() is 0 becomes a picture page. Any other value becomes
        // a video page built from its cover URL and video URL.
        if(type==4){
            postImgs = (ArrayList<PostImg>) getIntent().getSerializableExtra("pics");
            if(postImgs== null){
                ToastUtil.toastShow(context, "读取图片出错了!");
                finish();
                return;
            }
            size = postImgs.size();
            for (int i = 0; i < size; i++) {
				PostImg dt=postImgs.get(i);
				if(dt.getType()==0){
					frs.add(PicFragment.getInstance(dt));
				}else{
					frs.add(VideoFragment.getInstance(dt.getPostImgUrl(), dt.getVideoUrl()));
				}
			}
        }else if(type==3){
        	// Types 3 and 5 read "pics" as a Parcelable list, while types 4, 2 and 6 read it as
        	// Serializable, so the sender must use the matching put method.
        	dyImgs = getIntent().getParcelableArrayListExtra("pics");
        	if(dyImgs == null){
                ToastUtil.toastShow(context, "读取图片出错了!");
                finish();
                return;
            }
            size = dyImgs.size();
            for (int i = 0; i < size; i++) {
				frs.add(PicFragment.getInstance(dyImgs.get(i)));
			}
        }else if(type==5){
        	comImgs = getIntent().getParcelableArrayListExtra("pics");
        	if(comImgs == null){
                ToastUtil.toastShow(context, "读取图片出错了!");
                finish();
                return;
            }
            size = comImgs.size();
            for (int i = 0; i < size; i++) {
				frs.add(PicFragment.getInstance(comImgs.get(i)));
			}
        }else if(type==2){
        	userImgs = (ArrayList<Img>) getIntent().getSerializableExtra("pics");
        	if(userImgs == null){
                ToastUtil.toastShow(context, "读取图片出错了!");
                finish();
                return;
            }
            size = userImgs.size();
            for (int i = 0; i < size; i++) {
				frs.add(PicFragment.getInstance(userImgs.get(i)));
			}
        }else if(type==6){
        	hostelImgs = (ArrayList<ImgVo>) getIntent().getSerializableExtra("pics");
        	if(hostelImgs == null){
                ToastUtil.toastShow(context, "读取图片出错了!");
                finish();
                return;
            }
            size = hostelImgs.size();
            for (int i = 0; i < size; i++) {
				frs.add(PicFragment.getInstance(hostelImgs.get(i)));
			}
        }
        // frs is empty when no type matched or the list was empty. finish() does not return, so
        // the pager below is still set up, with size left at 0 if no list was read.
        if(frs.isEmpty()){
        	finish();
        }
        vp.setAdapter(adapter);
        vp.setCurrentItem(position);
        // The counter is 1-based: a starting position of 2 in five items shows "3/5".
        title.setText((position + 1) + "/" + size);
        vp.setOnPageChangeListener(this);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }



    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The counter is rebuilt from the pager's current item after every page selection.
        title.setText((vp.getCurrentItem() + 1) + "/" + size);
    }
    
    /**
     * getItem hands back the prebuilt fragment from frs rather than creating a new one. The count
     * comes from size, not from frs.
     */
    private FragmentStatePagerAdapter adapter=new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return size;
        }
        @Override
        public Fragment getItem(int position) {
            return frs.get(position);
        }
    } ;
    
    @Override
    protected void onStop() {
        try {
            // Any exception from clearing the returned list is printed and ignored, so onStop
            // still reaches super.onStop().
            getSupportFragmentManager().getFragments().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets this commit go through even if the activity state has
        // already been saved by the time onStop runs.
        getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
        super.onStop();
    }
}
