/*
 * A PtrFrameLayout that builds its own PtrFramlayoutHeader during construction and uses it both as
 * the displayed header view and as a UI handler. One object therefore shows the pull-to-refresh
 * state and receives its callbacks, and getHeader hands that object to callers.
 */
package cn.sh.scustom.janren.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrCircleFramlayout extends PtrFrameLayout {
	
    private PtrFramlayoutHeader ptrFramlayoutHeader;

    public PtrCircleFramlayout(Context context) {
        this(context, null);
    }

    public PtrCircleFramlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrCircleFramlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        ptrFramlayoutHeader = new PtrFramlayoutHeader(getContext());
        setHeaderView(ptrFramlayoutHeader);
        addPtrUIHandler(ptrFramlayoutHeader);
    }
    
    public PtrFramlayoutHeader getHeader(){
    	return ptrFramlayoutHeader;
    }
    
}
