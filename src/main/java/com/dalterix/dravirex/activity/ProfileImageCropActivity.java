/*
 * Lets the user pick a profile photo from the camera or the gallery, crop it inside a circular
 * overlay, save it as the profile image file and upload it. On first creation the picker dialog
 * starts the flow. onActivityResult sends each result to a handler that decodes the bitmap on a
 * worker thread and posts a sticky ImageLoadedEvent. onImageLoaded is registered between onStart
 * and onStop and receives that event on the main thread; it closes the progress dialog and sets up
 * the zoomable photo view. The camera output file is kept in a field and in the saved instance
 * state, so it survives recreation while the camera is open.
 */
package com.dalterix.dravirex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.events.ImageLoadedEvent;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.DataSyncHelper;

import io.togoto.imagezoomcrop.cropoverlay.CircularCropOverlayView;
import io.togoto.imagezoomcrop.photoview.IGetImageBounds;
import io.togoto.imagezoomcrop.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.standalone.KoinJavaComponent;

public class ProfileImageCropActivity extends BaseLocaleActivity {
	/**
	 * Bundle key under which the camera output file is saved and restored.
	 */
	private static final String KEY_FILE = "file";
	/**
	 * Set by the picker's camera button and read back when the camera result arrives; it stays
	 * null until the camera option is chosen.
	 */
	private File file;
	/**
	 * Shown when a picker result arrives; closed by onImageLoaded or by the camera failure path in
	 * handleCameraResult.
	 */
	private ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sk_activity_image_crop);

		// Only a fresh start opens the picker; on recreation the restored file is kept and the
		// picker is not shown again.
		if (savedInstanceState == null) {
			// show image picker dialog
			showImagePickerDialogForImageCropActivity(true);
		} else {
			// check if we have a file part in instance state
			if (savedInstanceState.containsKey(KEY_FILE)) {
				file = (File) savedInstanceState.getSerializable(KEY_FILE);
			}

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because ImageLoadedEvent is posted sticky, an event posted while the activity is not
		// registered is still delivered when it registers here.
		EventBus.getDefault().register(this);
	}

	/**
	 * Saves the file instance in KEY_FILE so the image can be recreated from it
	 * when the activity is revisited
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Written even when null, so a restored bundle always holds the key.
		outState.putSerializable(KEY_FILE, file);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		file = (File) savedInstanceState.getSerializable(KEY_FILE);

	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 9001 is handled as the camera result and 9002 as the gallery result; the progress dialog
		// is shown first so that the result path can close it later.
		if (requestCode == 9001) {
			loadingDialog = DialogUtil.showGenricIntermediateProgressDialog(this);
			handleCameraResult(resultCode);
		} else if (requestCode == 9002) {
			loadingDialog = DialogUtil.showGenricIntermediateProgressDialog(this);
			handleGalleryResult(this, resultCode, data);
		}


	}

	//cancel button callback
	public void cancel(View view) {
		finish();
	}

	//done button callback
	public void done(View view) {
		// The cropped image is written before the upload so the upload reads the freshly saved
		// profile image file; a failed write uploads nothing and shows the error.
		if (saveOutputToPhone(this, findViewById(R.id.iv_photo))) {
			onProfilePictureChanged();
		} else {
			Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
		}
		// Finishes whether the save succeeded or not.
		cancel(null);
	}

	private void onProfilePictureChanged() {
		//used to send profile picture set to server
		DataSyncHelper dataSyncHelper = KoinJavaComponent.get(DataSyncHelper.class);
		// Uploads the same file that saveOutputToPhone just wrote, since both get it from
		// CoreUtil.getProfileImageFile.
		dataSyncHelper.uploadProfilePictureOneShot(CoreUtil.getProfileImageFile(this), 0);
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onImageLoaded(ImageLoadedEvent imageLoadedEvent) {
		// Removing the sticky event stops it from being delivered again on the next onStart, which
		// would rebuild the photo view.
		EventBus.getDefault().removeStickyEvent(imageLoadedEvent);
		//stop any loading dialog which is currently showing
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
		// A null bitmap comes from a failed decode, a failed gallery copy or a cancelled gallery
		// pick, and each of these closes the activity with an error.
		if (imageLoadedEvent.getBitmap() != null) {
			initPhotoView(new BitmapDrawable(imageLoadedEvent.getBitmap()));
		} else {
			Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
			cancel(null);
		}


	}

	public void initPhotoView(Drawable placeholder) {
		final PhotoView photoView = findViewById(R.id.iv_photo);
		final CircularCropOverlayView cropOverlayView = findViewById(R.id.crop_overlay);


		// All scales derive from the fit scale. For example, a fit scale of 0.5 gives a maximum of
		// 1.5, a medium of 1.0 and a starting scale of 0.5, so the image starts fully fitted and
		// zooms up to three times that.
		float smallestScale = photoView.setMinimumScaleToFit(placeholder);
		photoView.setMaximumScale(smallestScale * 3);
		photoView.setMediumScale(smallestScale * 2);
		photoView.setScale(smallestScale);
		RequestOptions requestOptions = new RequestOptions();
		requestOptions.placeholder(placeholder);
		Glide.with(ProfileImageCropActivity.this)
				.setDefaultRequestOptions(requestOptions)
				.load("")
				.into(photoView);
		// The photo view takes its image bounds from the crop overlay, so it works against the
		// overlay's region.
		photoView.setImageBoundsListener(new IGetImageBounds() {
			@Override
			public Rect getImageBounds() {
				return cropOverlayView.getImageBounds();
			}
		});

	}

	public void showImagePickerDialogForImageCropActivity(boolean removable) {
		final Dialog dialog = DialogUtil.showImagePickerDialog(this, removable);
		dialog.findViewById(R.id.image_picker_dialog_camera).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The returned file is kept so that handleCameraResult can decode the photo after
				// the camera returns.
				File file = CoreUtil.useCameraForPhoto(ProfileImageCropActivity.this);
				setFile(file);
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.image_picker_dialog_gallery).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CoreUtil.openGallery(ProfileImageCropActivity.this);
				dialog.dismiss();
			}
		});

		//hide remove image option
		dialog.findViewById(R.id.image_picker_dialog_remove_image_container).setVisibility(View.GONE);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				//if no image present in view upon cancelling the image picker dialog we close the activity
				if (((PhotoView) findViewById(R.id.iv_photo)).getDrawable() == null) {
					finish();
				}
			}
		});

	}

	public void handleCameraResult(int resultCode) {
		// A camera result needs both RESULT_OK and a stored file. Otherwise the dialog is closed
		// here directly, because no event will be posted.
		if (resultCode == RESULT_OK && getFile() != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Decoding runs off the main thread; the sticky post hands the bitmap to
					// onImageLoaded, which runs on the main thread.
					Bitmap bitmap = CoreUtil.getBitmap(ProfileImageCropActivity.this, Uri.fromFile(getFile().getAbsoluteFile()));
					EventBus.getDefault().postSticky(new ImageLoadedEvent(bitmap));
				}
			}).start();
		} else {
			DialogUtil.closeDialogSafely(this, loadingDialog);
			Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
			cancel(null);
		}

	}

	public void handleGalleryResult(final ProfileImageCropActivity activity, int resultCode, final Intent data) {
		if (resultCode == RESULT_OK) {
			//copy the gallery image for cropping off the main thread
			new Thread(new Runnable() {
				@Override
				public void run() {
					Uri uri = CoreUtil.makeTempCopyOfGalleryImageForCropping(activity, data);
					if (uri != null) {
						Bitmap bitmap = CoreUtil.getBitmap(activity, uri);

						EventBus.getDefault().postSticky(new ImageLoadedEvent(bitmap));
					} else {
						EventBus.getDefault().postSticky(new ImageLoadedEvent(null));
					}

				}
			}).start();
		} else {
			// A cancelled or failed pick posts a null bitmap, so onImageLoaded closes the progress
			// dialog, shows the error and finishes.
			EventBus.getDefault().postSticky(new ImageLoadedEvent(null));
		}

	}

	public void removePhotoFromView(ProfileImageCropActivity activity) {
		Glide.with(activity)
				.load("")
				.into((PhotoView) activity.findViewById(R.id.iv_photo));
	}

	public boolean saveOutputToPhone(Context context, PhotoView imageView) {
		// Returns false only when the file work throws IOException. The file is deleted and
		// recreated so the new JPEG replaces any earlier profile image.
		Bitmap bitmap = imageView.getCroppedImage();
		FileOutputStream fos = null;
		File image = CoreUtil.getProfileImageFile(context);
		try {
			image.delete();
			image.createNewFile();
			fos = new FileOutputStream(image);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on the failure return too, so the stream is closed on both paths.
			closeStreamSafely(fos);
		}
		bitmap.recycle();
		return true;

	}

	/**
	 * Closes a stream if not null
	 */
	private void closeStreamSafely(OutputStream outputStream) {
		try {
			if (outputStream != null) {
				outputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
