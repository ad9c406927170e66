/*
 * Two no-argument callbacks: one asks for a refresh, the other for loading more.
 */
package cn.bd.jop.ui;

public interface DragListViewListener {
	public abstract void onRefresh();

	public abstract void onLoadMore();
}
