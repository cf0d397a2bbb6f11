/*
 * A pull-to-refresh container that creates its own circle header at construction and registers it
 * as both the header view and a UI callback. It also keeps the PtrHandler passed to setPtrHandler,
 * so the header can look it up when a refresh completes.
 */
package cn.sh.scustom.janren.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 重写PtrFrameLayout
 */
public class PtrCircleFramlayout extends PtrFrameLayout {
	private PtrCircleFramlayoutHeader ptrFramlayoutHeader;
	private PtrHandler mPtrHandler;
	public PtrCircleFramlayout(Context context) {
		this(context, null);
	}
	
	public PtrCircleFramlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrCircleFramlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All constructors chain here, so the header exists whichever one the view is built with.
        initViews();
    }
    
    private void initViews() {
    	ptrFramlayoutHeader = new PtrCircleFramlayoutHeader(getContext());
    	setHeaderView(ptrFramlayoutHeader);
        addPtrUIHandler(ptrFramlayoutHeader);
    }
    
    public PtrCircleFramlayoutHeader getHeader() {
    	return ptrFramlayoutHeader;
    }
    
    /**
     * 设置handler并记录下来，以便之后获取
     */
    @Override
	public void setPtrHandler(PtrHandler ptrHandler) {
    	// The library receives the handler first; the stored copy is what getPtrHandler returns to
    	// the header in onUIRefreshComplete.
    	super.setPtrHandler(ptrHandler);
    	mPtrHandler = ptrHandler;
	}
    
    /**
     * 获取设置的PtrHandler
     * @return
     */
    public PtrHandler getPtrHandler() {
    	return mPtrHandler;
    }
}
