package cn.sh.scustom.janren.tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import cn.mirilix.alisa.debug.ToastUtil;

/**
 * 输入长度限制: 最多 max 个字, 超出的部分被截掉并提示
 */
public class AdnNameLengthFilter implements InputFilter {

	private Context context;
	private int max;

	public AdnNameLengthFilter(Context context, int max) {
		this.context = context;
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// What is left after the replaced range [dstart, dend) is taken out of the current text.
		int keep = max - (dest.length() - (dend - dstart));
		if (keep >= end - start) {
			return null;
		}
		ToastUtil.toastShow(context, "最多输入" + max + "个字");
		if (keep <= 0) {
			return "";
		}
		int last = start + keep;
		// A surrogate pair is not cut in half.
		if (Character.isHighSurrogate(source.charAt(last - 1))) {
			last--;
			if (last == start) {
				return "";
			}
		}
		return source.subSequence(start, last);
	}
}
