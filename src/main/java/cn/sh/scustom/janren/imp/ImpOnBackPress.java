/*
 * Hook for handling a back-key press in the implementing component.
 */
package cn.sh.scustom.janren.imp;

/**
 * 返回键处理
 */
public interface ImpOnBackPress {
	void onBackPressed();
}
