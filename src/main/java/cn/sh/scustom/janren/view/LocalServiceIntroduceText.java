/*
 * A RelativeLayout that inflates a text-entry layout into itself and attaches a watcher to its
 * EditText. The watcher logs each of the three edit callbacks and, on every change, tries to parse
 * the whole text as an int, discarding the result.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.tools.LogUtil;

public class LocalServiceIntroduceText extends RelativeLayout{
	
	private EditText editText;
	
	public LocalServiceIntroduceText(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_localservice_introduce_text, this, true);
		initComp();
	}
	
	private void initComp(){
		editText = (EditText) findViewById(R.id.view_localservice_introduce_text_content);
		// textWatcher is set by its field initializer before the constructor body runs, so it is
		// non-null when added here.
		editText.addTextChangedListener(textWatcher);
	}
	
	private TextWatcher textWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			LogUtil.printLogE("TAG", "onTextChanged--------------->");
			String string = editText.getText().toString();
			try {
				// Non-numeric or empty text, e.g. "12a", throws NumberFormatException, which the
				// catch swallows.
				Integer.parseInt(string);
			} catch (Exception e) {
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			LogUtil.printLogE("TAG", "beforeTextChanged--------------->");
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			LogUtil.printLogE("TAG", "afterTextChanged--------------->");
		}
	};

	public EditText getEditText() {
		return editText;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}
	
	

}
