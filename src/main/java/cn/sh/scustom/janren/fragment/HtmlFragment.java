/*
 * Renders an HTML string, passed through the arguments, in a GestureWebView once the view is
 * built.
 */
package cn.sh.scustom.janren.fragment;

import android.os.Bundle;

import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.widget.GestureWebView;

public class HtmlFragment extends BasicFragment {

	private String content;
	private GestureWebView webView;


	public static HtmlFragment newInstance(String content) {
		HtmlFragment fragment = new HtmlFragment();
		Bundle args = new Bundle();
		args.putString("value", content);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, content stays null.
		if (getArguments() != null) {
			content = getArguments().getString("value");
		}
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_html;
	}

	@Override
	protected void initComp() {
		webView = (GestureWebView) findViewById(R.id.webView);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {
		// Passing no base URL and empty MIME type, encoding and history URL makes the WebView fall
		// back to its own defaults for the HTML.
		webView.loadDataWithBaseURL(null, content, "", "", "");
	}

}
