/*
 * Renders an image message as a chat bubble whose long side is one third of the screen width. The
 * base row's hooks inflate a received or sent layout and find the ImageView. On setup, they load
 * the remote URL for received messages or the local file for sent ones, with a quarter-size
 * decode. A bubble tap sends a read receipt for an unacked received message and opens ShowBigImage
 * with the same kind of URL.
 */
package cn.sh.scustom.janren.chat3;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.chat.ShowBigImage;
import cn.sh.scustom.janren.tools.DisplayUtil;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片气泡
 */
public class EaseChatRowImage extends EaseChatRowFile {

	/**
	 * Assigned in onSetUpView and read by onBubbleClick, so setup must have run before a click.
	 */
	private EMImageMessageBody imgBody;
	/**
     * 显示图片的控件
     */
    protected ImageView imageView;
    
	public EaseChatRowImage(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
				R.layout.row_received_picture : R.layout.row_sent_picture, this);

	}

	@Override
	protected void onFindViewById() {
		imageView = (ImageView) findViewById(R.id.iv_sendPicture);
	}

	@Override
	protected void onSetUpView() {
		// The message body must be an EMImageMessageBody, or this cast throws ClassCastException.
		imgBody = (EMImageMessageBody) message.getBody();
        // 接收方向的消息用远程地址，发送方向的用本地文件
        try {
			String imageUrl = message.direct() == EMMessage.Direct.RECEIVE ? imgBody.getRemoteUrl() : "file://" + imgBody.getLocalUrl();
				
			// Errors while building the URL or starting the load are printed, and the row still
			// goes on to handleSendMessage.
			ImageLoader.getInstance().displayImage(imageUrl, imageView,
					decodeSize(), simpleImageLoadingListener);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        
		handleSendMessage();
	}

	@Override
	protected void onBubbleClick() {
		Intent intent = new Intent(context, ShowBigImage.class);
		if(message.direct() == EMMessage.Direct.RECEIVE){
			// Marks the message acked before sending the receipt, so repeated taps send it at most
			// once even if the call fails.
			if(!message.isAcked()){
				message.setAcked(true);
				try {
					EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
			intent.putExtra("url", imgBody.getRemoteUrl());
		}else{
			intent.putExtra("url", "file://" + imgBody.getLocalUrl());
		}
		context.startActivity(intent);
		
	}
	
    private DisplayImageOptions decodeSize() {
    	BitmapFactory.Options listOption = new BitmapFactory.Options();
		listOption.inJustDecodeBounds = false;
		// Decodes at a quarter of each side, so a 1600x1200 photo comes in at about 400x300.
		listOption.inSampleSize = 4;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.decodingOptions(listOption)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
	            .showImageForEmptyUri(R.drawable.pics_default)
	            .showImageOnFail(R.drawable.pics_default)
	            .showImageOnLoading(R.drawable.pics_default)
	            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	            .build();

		return options ;
	}

    private SimpleImageLoadingListener simpleImageLoadingListener = new SimpleImageLoadingListener(){
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if(view!=null && loadedImage!=null){
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // With no layout params yet, the view just wraps the bitmap and no scaling is
                // applied.
                if(lp == null){
                    lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    int height = loadedImage.getHeight();
                    int width = loadedImage.getWidth();
                    // Example: on a 1080-pixel-wide screen the long side becomes 360, so an
                    // 800x600 image shows at 360x270 and a 600x800 one at 270x360.
                    int screenW = DisplayUtil.getScreenWidth(context)/3;
                    int h;
                    int w;
                    // 长边缩放为屏幕宽度的三分之一，保持宽高比
                    if(height >= width){
                        h = screenW;
                        w = width * h / height;
                    }else{
                        w = screenW;
                        h = height * w / width;
                    }
                    // Integer division can give zero for very thin images: a 2000-wide, 1-high
                    // bitmap gives h = 1*360/2000 = 0, and then the existing size is kept.
                    if(w != 0 && h != 0){
                        lp.height = h;
                        lp.width = w;
                    }
                }
                ((ImageView)view).setImageBitmap(loadedImage);
                view.setLayoutParams(lp);
            }
        }
    } ;
}
