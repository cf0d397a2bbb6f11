/*
 * Edits one traveller's insurance entry, the ID number and name at index position of a shared
 * InsuranceInfo array. setInsuranceInfos stores the array and index and then refreshes the view.
 * The fields are read-only unless the entry is editable; in that case each text change is written
 * straight back into the array element, so the caller holding the array sees the edits.
 */
package cn.sh.scustom.janren.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.dao.InsuranceInfo;
import cn.sh.scustom.janren.view.basic.BasicView;

public class InsuranceInfoView extends BasicView {

	private TextView tag;
	private EditText ID;
	private EditText name;
	private InsuranceInfo[] insuranceInfos;
	private int position;

	@Override
	public int getLayoutId() {
		return R.layout.view_insurance_info;
	}

	public InsuranceInfoView(Context context) {
		super(context);
	}

	@Override
	public void initComp() {
		ID = (EditText) findViewById(R.id.ID);
		name = (EditText) findViewById(R.id.name);
		tag = (TextView) findViewById(R.id.tag);
	}

	@Override
	public void initListener() {

	}

	public void setInsuranceInfos(InsuranceInfo[] insuranceInfos, int position) {
		this.insuranceInfos = insuranceInfos;
		this.position = position;
		fresh();
	}

	private void fresh() {
		// A null array or an index past the end leaves the view showing whatever it had before.
		if (insuranceInfos != null && insuranceInfos.length > position) {
			InsuranceInfo info = insuranceInfos[position];
			ID.setEnabled(false);
			name.setEnabled(false);
			ID.setText(info.getIfIdCard());
			name.setText(info.getIfName());
			// The tag numbers travellers from 1, so position 0 shows "游客1".
			tag.setText("游客" + (position + 1));
			// Both fields start disabled and are enabled only for editable entries.
			if (info.isEditAble()) {
				ID.setEnabled(true);
				name.setEnabled(true);
				name.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// The watcher reads the array and position fields at edit time, so after
						// another setInsuranceInfos call the edits go to the newly set element.
						insuranceInfos[position].setIfName(s.toString());
					}
				});
				ID.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						insuranceInfos[position].setIfIdCard(s.toString());
					}
				});
			}
		}
	}
}
