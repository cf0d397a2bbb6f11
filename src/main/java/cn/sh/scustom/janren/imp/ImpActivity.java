/*
 * Reports whether the owning screen is in the middle of finishing.
 */
package cn.sh.scustom.janren.imp;

/**
 * 查询所在界面是否正在关闭
 */
public interface ImpActivity {
	boolean isFinishing();
}
