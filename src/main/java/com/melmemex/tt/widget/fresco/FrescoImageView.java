/*
 * Extends Fresco's SimpleDraweeView with helpers that build image requests and controllers and
 * install them on the view. Each constructor calls initBaseInfo, which builds a second
 * DraweeHolder whose hierarchy has a rotating progress image. The four lifecycle overrides attach
 * and detach that holder together with the view. The show and Load methods build a controller and
 * pass it to setController. The two controller factories take their old controller from the extra
 * holder, not from the view. The static methods clear the shared Fresco pipeline caches.
 */
package com.melmemex.tt.widget.fresco;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melmemex.tt.R;
import com.melmemex.tt.WorkCircleConfig;

public class FrescoImageView extends SimpleDraweeView {

	/**
	 * Extra holder owned by this view. It stays null when initBaseInfo skips setup in edit mode,
	 * so each lifecycle override checks it before use.
	 */
	private DraweeHolder<GenericDraweeHierarchy> mDraweeHolder;

	public FrescoImageView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
		initBaseInfo();
	}

	public FrescoImageView(Context context) {
		super(context);
		initBaseInfo();
	}

	public FrescoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBaseInfo();
	}

	public FrescoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBaseInfo();
	}

	/**
	 * Edit mode is skipped so a layout preview never reads resources or creates Fresco objects.
	 * The loading drawable spins through one full turn every 5000 ms. It is drawn CENTER_INSIDE in
	 * the holder's hierarchy, which is separate from the hierarchy getHierarchy returns.
	 */
	private void initBaseInfo() {
		if (!isInEditMode()) {
			Drawable mProgressBarDrawable = getResources().getDrawable(
					R.drawable.loading);
			AutoRotateDrawable autoRotateDrawable = new AutoRotateDrawable(
					mProgressBarDrawable, 5000);
			GenericDraweeHierarchy mHierarchy = new GenericDraweeHierarchyBuilder(
					getResources())
					.setProgressBarImage(autoRotateDrawable,
							ScalingUtils.ScaleType.CENTER_INSIDE).build();
			mDraweeHolder = DraweeHolder.create(mHierarchy, getContext());
		}
	}

	/**
	 * Detaching the holder here and in onStartTemporaryDetach, then attaching it in the two attach
	 * overrides, keeps its attach state in step with the view's.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.mDraweeHolder != null) {
			this.mDraweeHolder.onDetach();
		}
	}

	@Override
	public void onStartTemporaryDetach() {
		super.onStartTemporaryDetach();
		if (this.mDraweeHolder != null) {
			this.mDraweeHolder.onDetach();
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (this.mDraweeHolder != null) {
			this.mDraweeHolder.onAttach();
		}
	}

	@Override
	public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
		if (this.mDraweeHolder != null) {
			this.mDraweeHolder.onAttach();
		}
	}

	public void LoadImageUri(String uri) {
		GenericDraweeHierarchy hierarchy = getHierarchy();

		PipelineDraweeController pipelineDraweeController = getSingleImageController(uri);
		setController(pipelineDraweeController);
	}

	public void show(String uri) {
		Uri fForUri;
		if (!(uri.contains("https://") || uri.contains("http://"))) {
			fForUri = Uri.parse("file://" + uri);
		} else {
			fForUri = Uri.parse(uri);
		}
		// FULL_FETCH as the lowest level allows the request to go to any source. Progressive
		// rendering is off, so only the finished image is shown.
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(fForUri)
				.setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true)
				.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
				.setProgressiveRenderingEnabled(false).build();
		// Passing the current controller as the old one lets Fresco reuse it. Tap-to-retry lets
		// the user restart a failed load.
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request).setOldController(getController())
				.setControllerListener(new BaseControllerListener<Object>() {
				}).setTapToRetryEnabled(true).build();
		setController(controller);
	}
	
	public void show(String uri,int targetW, int targetH) {
		Uri fForUri;
		if (!(uri.contains("https://") || uri.contains("http://"))) {
			fForUri = Uri.parse("file://" + uri);
		} else {
			fForUri = Uri.parse(uri);
		}

		// The resize target is density times the requested size, truncated to int. For example, a
		// density of 3.0 with 100x80 gives ResizeOptions(300, 240).
		ImageRequest request = ImageRequestBuilder.newBuilderWithSource(fForUri)
				.setResizeOptions(
						new ResizeOptions(
								(int) (WorkCircleConfig.screen_density * targetW),
								(int) (WorkCircleConfig.screen_density * targetH)))
				.setAutoRotateEnabled(true).setLocalThumbnailPreviewsEnabled(true)
				.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
				.setProgressiveRenderingEnabled(false).build();
		DraweeController controller = Fresco.newDraweeControllerBuilder()
				.setImageRequest(request).setOldController(getController())
				.setControllerListener(new BaseControllerListener<Object>() {
				}).setTapToRetryEnabled(true).build();
		setController(controller);
	}

	/**
	 * 先加加载小Bitmap，再加载原图,
	 *
	 * @param lowUri
	 * @param highUri
	 */
	public void LoadImageUriProgress(String lowUri, String highUri) {
		GenericDraweeHierarchy hierarchy = getHierarchy();
		// This replaces the progress image on the view's own hierarchy, so it stays in place for
		// later loads on this view.
		hierarchy.setProgressBarImage(new FrescoCakeProgressBarDrawable());

		DraweeController controller = getMulImageController(lowUri, highUri);
		setController(controller);
	}

	/**
	 * The cast relies on the pipeline builder returning a PipelineDraweeController.
	 */
	public PipelineDraweeController getSingleImageController(String uri) {
		PipelineDraweeController pipelineDraweeController = (PipelineDraweeController) Fresco
				.newDraweeControllerBuilder()
				.setUri(Uri.parse(uri))
				.setOldController(mDraweeHolder.getController())
				.setAutoPlayAnimations(true)
				.build();
		return pipelineDraweeController;
	}

	/**
	 * The low-resolution request is shown until the high-resolution image arrives.
	 */
	public DraweeController getMulImageController(String lowResUrl,
			String highResUrl) {
		return Fresco.newDraweeControllerBuilder()
				.setLowResImageRequest(ImageRequest.fromUri(lowResUrl))
				.setImageRequest(ImageRequest.fromUri(highResUrl))
				.setOldController(mDraweeHolder.getController())
				.setAutoPlayAnimations(true).build();
	}

	/**
	 * These act on the process-wide pipeline, so they affect every view that uses it, not only
	 * this one.
	 */
	public static void clearCaches() {
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		imagePipeline.clearCaches();
	}

	public static void clearMemoryCache() {
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		imagePipeline.clearMemoryCaches();
	}

	public static void clearDiskCache() {
		ImagePipeline imagePipeline = Fresco.getImagePipeline();
		imagePipeline.clearDiskCaches();
	}

	
}
