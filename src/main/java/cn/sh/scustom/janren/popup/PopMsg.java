/*
 * Drop-down menu popup for the message screen with four entries: address book, add friend, QR scan
 * and friend list. Each entry starts an activity, and most then dismiss the popup. The QR entry
 * starts its activity through a fragment that must be set with setFragment, so the scan result
 * goes to that fragment.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.CaptureActivity_2;
import cn.sh.scustom.janren.activity.SearchFriendsActivity;
import cn.sh.scustom.janren.tools.IntentUtil;

public class PopMsg extends BasicPopupWindow {
    private TextView addressBook, addFriend;
    private TextView tv_message_qr;//二维码扫描
    private TextView tv_message_friend_list;//朋友列表
    private Fragment fragment;
    private Context context;

    public PopMsg(Context context) {
        // Full width but only as tall as its content, unlike the full-screen popups here.
        super(context, R.layout.popup_message_list, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        setAnimationStyle(R.style.PopupDropAnimation);
        setOutsideTouchable(true);
        // A fully transparent ColorDrawable gives the window a background without any visible
        // color.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(true);
    }

    @Override
    public void initComp() {
        addressBook = (TextView) findViewById(R.id.addressBook);
        addFriend = (TextView) findViewById(R.id.addFriend);
        tv_message_qr = (TextView) findViewById(R.id.tv_message_qr);
        tv_message_friend_list = (TextView) findViewById(R.id.tv_message_friend_list);
    }

    @Override
    public void initListener() {
        addressBook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address book and friend list entries open the same friend list screen.
                IntentUtil.go2FriendList(context);
                dismiss();
            }
        });
        addFriend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This entry opens the search screen but does not dismiss the popup.
                context.startActivity(new Intent(context, SearchFriendsActivity.class));
            }
        });
        tv_message_qr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a fragment no scan starts, but the popup still closes. With one, the
                // scan activity starts under request code 0x09, so the fragment's onActivityResult
                // gets the result.
                if (fragment != null) {
                    fragment.startActivityForResult(new Intent(context, CaptureActivity_2.class), 0x09);
                }
                dismiss();
            }
        });
        tv_message_friend_list.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.go2FriendList(context);
                dismiss();
            }
        });
    }

    @Override
    public void initData() {

    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
