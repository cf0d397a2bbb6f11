/*
 * Abstract fragment base that adds the ImpScrllMove contract, leaving subclasses to report
 * downward-move state and perform moves.
 */
package cn.sh.scustom.janren.fragment.scroll;

import cn.sh.scustom.janren.BasicFragment;
import cn.sh.scustom.janren.imp.ImpScrllMove;

public abstract class BasicScrollFragment extends BasicFragment implements ImpScrllMove{
	@Override
	public abstract boolean isMove2DownOn() ;
	@Override
	public abstract void move2Up();
	@Override
	public abstract void move2Down();
}
