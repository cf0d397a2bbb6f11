package cn.sh.scustom.janren.imp;

/**
 * 滚动时回传标题栏透明度
 */
public interface AlphaBack {
	/**
	 * @param alpha 0 (全透明) 到 1 (不透明)
	 */
	void getAlpha(float alpha);
}
