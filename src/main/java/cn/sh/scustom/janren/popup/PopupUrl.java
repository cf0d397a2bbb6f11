/*
 * Full-screen popup for picking a server base URL. It shows BasicConfig.appurl, lists three preset
 * URLs, and offers a text field prefilled with the first preset. Picking a row or pressing save
 * writes the chosen string under key "url" in the "url" SharedPreferences file, shows a restart
 * toast, and dismisses. Nothing in this class changes BasicConfig.appurl itself.
 */
package cn.sh.scustom.janren.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.mirilix.alisa.debug.ToastUtil;
import cn.mirilix.jr.url.BasicConfig;
import cn.sh.scustom.janren.R;

public class PopupUrl extends BasicPopupWindow {

	private ListView listview;
	private TextView current;
	private EditText input;

	private String[] urls;

	private Context c;

	public PopupUrl(Context c) {
		super(c, R.layout.dialog_url, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.c = c;
	}

	@Override
	public void initComp() {
		listview = (ListView) findViewById(R.id.listview);
		current = (TextView) findViewById(R.id.current);
		input = (EditText) findViewById(R.id.input);
		// Focusable lets the EditText receive keyboard input. A background drawable is the usual
		// PopupWindow requirement for dismissal by outside touch or the back key.
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
	}

	@Override
	public void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes urls directly, which holds because the adapter exposes exactly
				// urls.length rows in array order.
				String url = urls[position];
				SharedPreferences sp = c.getSharedPreferences("url", Context.MODE_APPEND);
				// commit writes synchronously, so the value is stored before the toast shows and
				// the popup closes.
				sp.edit().putString("url", url).commit();
				ToastUtil.toastShow(c, "退出客户端,重新打开");
				dismiss();
			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// trim strips surrounding whitespace, and an empty field is saved as an empty
				// string without any check.
				String url = input.getText().toString().trim();
				SharedPreferences sp = c.getSharedPreferences("url", Context.MODE_APPEND);
				sp.edit().putString("url", url).commit();
				ToastUtil.toastShow(c, "退出客户端,重新打开");
				dismiss();
			}
		});
	}

	@Override
	public void initData() {
		current.setText("当前网络::::::    " + BasicConfig.appurl);
		input.setText("http://192.168.0.198:8080/jr3");
		// urls is only assigned here, so the item click listener relies on initData having run
		// before a row can be tapped.
		urls = new String[] { "http://192.168.0.198:8080/jr3", "http://shop.sample-host.example:8016/jr4",
				"http://app.sample-host.example:9898/jr4" };
		listview.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public String getItem(int position) {
				return urls[position];
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is not reused; each call builds a fresh padded white row showing
				// that URL.
				TextView tv = new TextView(c);
				tv.setPadding(25, 25, 25, 25);
				tv.setText(getItem(position));
				tv.setBackgroundColor(Color.WHITE);
				return tv;
			}
		});
	}
}
