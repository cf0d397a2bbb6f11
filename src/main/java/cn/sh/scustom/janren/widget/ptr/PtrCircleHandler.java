/*
 * Extends the library's refresh handler with a completion callback, which the circle header calls
 * when a refresh finishes inside a PtrCircleFramlayout.
 */
package cn.sh.scustom.janren.widget.ptr;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class PtrCircleHandler implements PtrHandler {

	@Override
	public abstract boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

	@Override
	public abstract void onRefreshBegin(PtrFrameLayout frame);

	public abstract void onRefreshComplate(PtrFrameLayout frame);

}
