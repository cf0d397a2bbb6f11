/*
 * Full-screen centered message popup with one or two lines of text and an action button. By
 * default the button only dismisses the popup. Callers build it with the texts, may swap the
 * action listener, then show it centered over any view in the target window.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sh.scustom.janren.R;

public class ClubPopup {
    private PopupWindow pw;
    private TextView content1, content2, action;

    public ClubPopup(Context context, String c1, String c2) {

        View v = LayoutInflater.from(context).inflate(R.layout.alertdialog_club, null);

        content1 = (TextView) v.findViewById(R.id.alertdialog_content1);
        content2 = (TextView) v.findViewById(R.id.alertdialog_content2);
        action = (TextView) v.findViewById(R.id.alertdialog_action);
        // Width and height of -1 are MATCH_PARENT, so the popup covers the window. The true
        // argument makes it focusable.
        pw = new PopupWindow(v, -1, -1, true);

        pw.setAnimationStyle(R.style.PopupAnimation); //一种动画的样式
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        pw.setTouchable(true);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        content1.setText(c1);
        // An empty or null second text hides its line, so only the first text shows.
        if (TextUtils.isEmpty(c2)) {
            content2.setVisibility(View.GONE);
        } else {
            content2.setText(c2);
        }

    }

    public void showPopup(View v) {
        if (pw != null) {
            pw.showAtLocation(v, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Replaces the default dismiss listener, so a popup given a listener stays open unless that
     * listener calls dismiss().
     */
    public void setAction(View.OnClickListener l) {
        action.setOnClickListener(l);
    }
    
    public void dismiss(){
    	pw.dismiss();
    }
}
