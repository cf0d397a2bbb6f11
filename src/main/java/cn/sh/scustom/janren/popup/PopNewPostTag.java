/*
 * Full-screen popup for picking up to three tags for a new post. Tags can be typed,
 * space-separated, into an input, or toggled from a grid of preset tags. setTagView must be called
 * before the popup is shown: it hands over the trigger view and a selection list that the popup
 * edits in place. A text watcher keeps the selection list and the grid's colors in sync with the
 * input. Done passes the trigger view and the chosen place to the callback.
 */
package cn.sh.scustom.janren.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.model.data.TagSimpleVo;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.activity.PlaceChooseActivity;
import cn.sh.scustom.janren.widget.FixGridLayout;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 新帖标签选择弹出
 */
public class PopNewPostTag extends BasicPopupWindow {
    private Context context;
    private FixGridLayout tags;
    private View v_place, done;
    private TextView place;
    private EditText input;
    private View tagView;
    /**
     * The caller's own list object, filled and cleared in place, so the caller sees the chosen tag
     * names without a return value.
     */
    private List<String> selectList;
    private List<TagSimpleVo> tagSimpleVoList;

    private PostTagCallback callback;
    private PoiInfo poiInfo;
    private TextWatcher watcher = new TextWatcher() {
        private Toast toast;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Rebuilds the selection from scratch on each edit. The text is split on single
            // spaces, each part is trimmed, and empty parts are dropped.
            List<String> list = Arrays.asList(s.toString().split(" "));
            selectList.clear();
            List<String> l = new ArrayList<String>();
            for (String t : list) {
                if (!TextUtils.isEmpty(t.trim())) {
                    l.add(t.trim());
                }
            }
            // With more than three tags, the input is rewritten to the first three. For example "a
            // b c d" becomes "a b c ". setText fires this watcher again, and that call fills
            // selectList with [a, b, c], so this pass returns early and leaves the list cleared.
            if (l.size() > 3) {
                // The toast is built once and reused, so repeated overflows show the same toast.
                if (toast == null) {
                    toast = Toast.makeText(context, "标签最多为3个", Toast.LENGTH_SHORT);
                }
                toast.show();
                l = l.subList(0, 3);
                String nt = "";
                for (String t : l) {
                    nt += t + " ";
                }
                input.setText(nt);
                return;
            }
            selectList.addAll(l);
            freshTagView();
        }
    };

    public PopNewPostTag(Context context) {
        super(context, R.layout.pop_new_post_tag, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        this.context = context;
    }

    @Override
    public void initComp() {
        input = (EditText) findViewById(R.id.input);
        v_place = findViewById(R.id.v_place);
        place = (TextView) findViewById(R.id.place);
        tags = (FixGridLayout) findViewById(R.id.tags);
        done = findViewById(R.id.done);

        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void initListener() {
        v_place.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).startActivityForResult(new Intent(context, PlaceChooseActivity.class), 0x09);
            }
        });
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the watcher, empty entries from repeated spaces are dropped here. For
                // example, "a  b" gives two entries.
                List<String> list = Arrays.asList(input.getText().toString().trim().split(" "));
                selectList.clear();
                for (String t : list) {
                    if (!TextUtils.isEmpty(t.trim())) {
                        selectList.add(t.trim());
                    }
                }
                // With more than three tags the popup stays open after the toast. Otherwise the
                // callback gets the trigger view and the current place, which may be null, and the
                // popup closes.
                if (selectList.size() > 3) {
                    ToastUtil.toastShow(context, "标签最多为3个");
                } else {
                    if (callback != null) {
                        callback.postTagValue(tagView, poiInfo);
                    }
                    dismiss();
                }
            }
        });
        findViewById(R.id.black).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for an Enter key event marks it handled, so the editor skips its
                // own action for that key. All other actions are left to the default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        if (tagView.getId() == R.id.travel) {
            v_place.setVisibility(View.GONE);
        } else {
            v_place.setVisibility(View.GONE);
        }
        // The watcher is only attached at show time, so the setText in setTagView's freshInputView
        // runs before it exists and does not re-parse the input.
        input.addTextChangedListener(watcher);
    }

    @SuppressWarnings("unchecked")
    public void setTagView(View tagView, List<String> selectList) {
        this.tagView = tagView;
        this.selectList = selectList;
        freshInputView();
        tagSimpleVoList = (List<TagSimpleVo>) tagView.getTag(R.id.posttags);
        // Clearing first stops repeated calls from piling up duplicate tag views.
        tags.removeAllViews();
        if (tagSimpleVoList != null) {
            for (int i = 0; i < tagSimpleVoList.size(); i++) {
                TagSimpleVo item = tagSimpleVoList.get(i);
                tags.addView(addDefaultTag(item, i));
            }
        }
    }

    /**
     * Builds one preset tag as a TextView and stores the TagSimpleVo as its tag. It starts gray,
     * or green and selected when its name is already in selectList.
     */
    private View addDefaultTag(final TagSimpleVo item, int i) {
        final TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.newpost_place);
        tv.setText(item.getTagName());
        tv.setTextColor(0xff646464);
        tv.setTag(item);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.rightMargin = 15;
        lp.leftMargin = 15;
        tv.setLayoutParams(lp);
        tv.setId((int) Math.random() * 10 * (i + 1));

        for (String strItem : selectList) {
            if (item.getTagName().equals(strItem)) {
                tv.setTextColor(0xff29c08c);
                tv.setSelected(true);
            }
        }
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling adds the name to selectList, or removes every equal entry from it. The
                // input is then rewritten from the list, and once the watcher is attached that
                // also re-parses the text and recolors the grid.
                tv.setSelected(!tv.isSelected());
                if (tv.isSelected()) {
                    tv.setTextColor(0xffffffff);
                    selectList.add(item.getTagName());
                } else {
                    tv.setTextColor(0xff646464);
                    Iterator<String> iterator = selectList.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (next.equals(item.getTagName())) {
                            iterator.remove();
                        }
                    }
                }
                freshInputView();
            }
        });
        return tv;
    }

    /**
     * Recolors every grid child from selectList: gray and unselected by default, green and
     * selected when its trimmed text matches an entry. It casts each child to TextView, so the
     * grid must hold only views built by addDefaultTag.
     */
    private void freshTagView() {
        int childCount = tags.getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView tv = (TextView) tags.getChildAt(i);
            tv.setTextColor(0xff646464);
            tv.setSelected(false);
            for (String strItem : selectList) {
                if (strItem.equals(tv.getText().toString().trim())) {
                    tv.setTextColor(0xff29c08c);
                    tv.setSelected(true);
                }
            }
        }
    }

    /**
     * Joins the selection with a trailing space after each name. For example [a, b] gives "a b ",
     * which the watcher's split reads back as the same two tags.
     */
    private void freshInputView() {
        StringBuffer sb = new StringBuffer();
        for (String strItem : selectList) {
            sb.append(strItem + " ");
        }
        input.setText(sb.toString());
    }

    public interface PostTagCallback {
        public void postTagValue(View view, PoiInfo poiInfo);
    }

    public void setCallback(PostTagCallback callback) {
        this.callback = callback;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    /**
     * Reads poiInfo.name, so the argument must not be null.
     */
    public void setPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
        place.setText(poiInfo.name);
    }
}
