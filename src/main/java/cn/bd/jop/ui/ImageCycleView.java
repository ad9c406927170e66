/*
 * Shows one child ImageView at a time by hiding the others, while a Runnable posted on the view's
 * Handler moves to the next index every CYCLE_DELAY ms. setImageResources rebuilds the children
 * and has the listener load each URL. Attaching to a window restarts the cycle and detaching stops
 * it.
 */
package cn.bd.jop.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 首页广告轮播：每个图片地址一个 ImageView，依次轮流显示。
 */
public class ImageCycleView extends FrameLayout {
	private static final int CYCLE_DELAY = 3000;// 轮播间隔

	private ArrayList<ImageView> mImageViews = new ArrayList<ImageView>();
	private int mCurrent = 0;
	private Handler mHandler = new Handler();

	private Runnable mCycleTask = new Runnable() {
		@Override
		public void run() {
			// With zero or one image, the task stops without posting itself again.
			if (mImageViews.size() > 1) {
				// Wraps round: with three images, index 2 is followed by 0.
				showImage((mCurrent + 1) % mImageViews.size());
				mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		super(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 装入广告图片
	 *
	 * @param imageUrlList  图片地址
	 * @param imageNameList 广告名称
	 * @param imageCycleViewListener 显示图片和点击的回调
	 */
	public void setImageResources(ArrayList<String> imageUrlList, ArrayList<String> imageNameList,
			final ImageCycleViewListener imageCycleViewListener) {
		// Removing the pending task first keeps a second timer chain from running beside the old
		// one.
		mHandler.removeCallbacks(mCycleTask);
		removeAllViews();
		mImageViews.clear();
		for (int i = 0; i < imageUrlList.size(); i++) {
			// The final copy lets each click report its own index.
			final int position = i;
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					imageCycleViewListener.onImageClick(position, v);
				}
			});
			addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mImageViews.add(imageView);
			// The view does no image loading itself; the listener fills each ImageView.
			imageCycleViewListener.displayImage(imageUrlList.get(i), imageView);
		}
		showImage(0);
		mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
	}

	private void showImage(int index) {
		mCurrent = index;
		for (int i = 0; i < mImageViews.size(); i++) {
			mImageViews.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Removing before posting keeps repeated attaches down to a single chain.
		mHandler.removeCallbacks(mCycleTask);
		mHandler.postDelayed(mCycleTask, CYCLE_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the cycle so the Handler no longer posts to a view that is off screen.
		mHandler.removeCallbacks(mCycleTask);
		super.onDetachedFromWindow();
	}

	public static interface ImageCycleViewListener {

		/** 点击图片 */
		public void onImageClick(int position, View imageView);

		/** 加载图片 */
		public void displayImage(String imageURL, ImageView imageView);
	}
}
