/*
 * Hosts the store screen by adding the StoreFragment instance to the layout's container, with no
 * listeners or data of its own.
 */
package cn.sh.scustom.janren.activity;

import cn.sh.scustom.janren.BasicActivity;
import cn.sh.scustom.janren.R;
import cn.sh.scustom.janren.fragment.scroll.StoreFragment;

public class StoreActivity extends BasicActivity {

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initComp() {
        // commitAllowingStateLoss lets the add go through even after state is saved, at the risk
        // of losing it on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.container, StoreFragment.getInstance())
                .commitAllowingStateLoss();

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

}
