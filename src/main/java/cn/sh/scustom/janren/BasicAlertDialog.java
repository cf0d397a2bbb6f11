/*
 * Alert dialog base whose constructor inflates getLayoutId, sets it as the dialog view, then runs
 * initComp and initListener; initData does nothing unless overridden.
 */
package cn.sh.scustom.janren;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import cn.sh.scustom.janren.view.basic.ImpBasicView;

public abstract class BasicAlertDialog extends AlertDialog implements ImpBasicView {
    protected Context context;
    private View view;

    public BasicAlertDialog(Context context) {
        super(context);
        this.context = context;
        // These hooks run from the super constructor call, before a subclass's own field
        // initializers.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            view = View.inflate(context, layoutId, null);
            setView(view);
            initComp();
            initListener();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public View findViewById(int id) {
        if (view != null) {
            // Searches only the inflated view; returns null when the layout id was zero.
            return view.findViewById(id);
        }
        return null;
    }

}
