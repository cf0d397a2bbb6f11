/*
 * Header shown after a post is published. It displays the points earned and offers a button to
 * open the post plus five share buttons. The setters store the post id, content, image file and
 * points, and the open and share actions read these when tapped, so they need to be set
 * beforehand. Each share builds the post's web link from BasicConfig.appurl and the post id and
 * hands it to ShareTools with the hosting activity.
 */
package cn.sh.scustom.janren.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.IntentUtil;
import cn.sh.scustom.janren.tools.ShareTools;
import cn.sh.scustom.janren.view.basic.BasicView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 *发帖成功后的界面
 */
public class HeadPostSuccess extends BasicView{

    private String postId,content;
    private int jifen;
    private TextView point;

    private View checkPost,weixin,pyq,zone,qq,weibo;

    private File file;

    public HeadPostSuccess(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.headview_post_success;
    }

    @Override
    public void initComp() {
        checkPost=findViewById(R.id.check_post);
        weixin=findViewById(R.id.weixin);
        pyq=findViewById(R.id.pyq);
        zone=findViewById(R.id.zone);
        qq=findViewById(R.id.qq);
        weibo=findViewById(R.id.weibo);
        point=(TextView) findViewById(R.id.point);
    }

    @Override
    public void initListener() {
        //查看帖子
        checkPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post with whatever postId holds at tap time, which is null if
                // setPostId was never called.
                IntentUtil.go2PostDetail(context,postId);
            }
        });
        //分享
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four share targets other than Weibo differ only in the SHARE_MEDIA value;
                // they share the same link, title prefix, description and file. The context is
                // cast to Activity, so this view must live in one.
                ShareTools.getInstance().shareWeb((Activity) context, SHARE_MEDIA.WEIXIN,BasicConfig.appurl + "/fx/post/"+postId,"【捡人】"+content,"我有个朋友要去旅行，不跟团，自由行，还缺人，有人一起吗？朋友颜值高，戳进来看看吧",file);
            }
        });
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTools.getInstance().shareWeb((Activity) context, SHARE_MEDIA.WEIXIN_CIRCLE,BasicConfig.appurl + "/fx/post/"+postId,"【捡人】"+content,"我有个朋友要去旅行，不跟团，自由行，还缺人，有人一起吗？朋友颜值高，戳进来看看吧",file);
            }
        });
        zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTools.getInstance().shareWeb((Activity) context, SHARE_MEDIA.QZONE,BasicConfig.appurl + "/fx/post/"+postId,"【捡人】"+content,"我有个朋友要去旅行，不跟团，自由行，还缺人，有人一起吗？朋友颜值高，戳进来看看吧",file);
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareTools.getInstance().shareWeb((Activity) context, SHARE_MEDIA.QQ,BasicConfig.appurl + "/fx/post/"+postId,"【捡人】"+content,"我有个朋友要去旅行，不跟团，自由行，还缺人，有人一起吗？朋友颜值高，戳进来看看吧",file);
            }
        });
        weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Sina Weibo share appends a mention to the title and uses a shorter
                // description.
                ShareTools.getInstance().shareWeb((Activity) context, SHARE_MEDIA.SINA,BasicConfig.appurl + "/fx/post/"+postId,"【捡人】"+content+"@ExampleApp","捡人去旅行",file);
            }
        });
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setJifen(int jifen) {
        this.jifen = jifen;
        // Points are shown as plain decimal text, and the value is also kept in the field.
        point.setText(""+jifen);
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }
}
