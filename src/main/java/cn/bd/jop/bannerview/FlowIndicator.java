/*
 * Indicator contract: it gets a ViewFlow and scroll offsets, and also receives the view-switch
 * callbacks inherited from ViewSwitchListener.
 */
package cn.bd.jop.bannerview;

/**
 * 截屏处显示那一页的指示器的样式，就是 *....
 */
public interface FlowIndicator extends ViewFlow.ViewSwitchListener{
	public void setViewFlow(ViewFlow view);
	public void onScrolled(int h, int v, int oldh, int oldv);
}
