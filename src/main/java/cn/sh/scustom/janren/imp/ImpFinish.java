package cn.sh.scustom.janren.imp;

/**
 * 引导页结束, 进入应用
 */
public interface ImpFinish {
	void finishGo();
}
