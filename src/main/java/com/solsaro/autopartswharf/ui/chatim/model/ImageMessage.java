/*
 * Wraps an IM image message and draws it into a chat bubble. A sent message loads the SDK
 * thumbnail from its URL, and tapping the bubble opens the original image in a full-screen viewer.
 * A message still sending shows a copy of the local file, decoded, downscaled and rotated
 * according to EXIF. Any other status leaves the bubble empty apart from showStatus. save
 * downloads the original into the app cache unless a file for its UUID already exists.
 */
package com.solsaro.autopartswharf.ui.chatim.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.solsaro.autopartswharf.ui.chatim.adapter.ChatAdapter;
import com.solsaro.autopartswharf.ui.chatim.util.FileUtil;
import util.ImageLoader;
import com.solsaro.autopartswharf.ui.html.HtmlShowBigImageByUrlActivity;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.IOException;
import java.util.ArrayList;

public class ImageMessage extends Message {

	private static final String TAG = "ImageMessage";

	private boolean isDownloading;

	public ImageMessage(V2TIMMessage message){
		this.message = message;
	}


	/**
	 * 创建图片消息
	 * @param filePath 图片消息的本地文件路径
	 */
	public ImageMessage(String filePath) {
		// The message is created from the local path; getThumb reads that same path through
		// imageElem.getPath while sending.
		message = V2TIMManager.getMessageManager().createImageMessage(filePath);
	}

	@Override
	public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
		clearView(holder);
		if(checkRevoke(holder)) return;

		V2TIMImageElem imageElem = message.getImageElem();
		int msgStatus = message.getStatus();
		// Only the sent and sending states draw anything.
		switch (msgStatus){
			case V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC:
				//发送成功
				for (V2TIMImageElem.V2TIMImage image : imageElem.getImageList()) {
					if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
						String url = image.getUrl();
						ImageView imageView = new ImageView(context);
						// The thumbnail view is sized to the width and height the SDK reports for
						// it, in pixels.
						ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(image.getWidth(),image.getHeight());
						imageView.setLayoutParams(lp);
						// 加载网络图片
						ImageLoader.loadImage(imageView.getContext(),url,imageView);
						getBubbleView(holder).addView(imageView);
					}
					if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
						// The listener is set on the whole bubble, and it uses the original
						// image's URL, not the thumbnail's.
						getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								navToImageview(image,context);
							}
						});
					}
				}
				break;
			case V2TIMMessage.V2TIM_MSG_STATUS_SENDING:
				//正在发送
				ImageView imageView = new ImageView(context);
				// No uploaded URL exists yet, so the preview comes from the local file. getThumb
				// returns null when EXIF cannot be read, which leaves the view blank.
				imageView.setImageBitmap(getThumb(imageElem.getPath()));
				clearView(holder);
				getBubbleView(holder).addView(imageView);
				break;
		}

		showStatus(holder);
	}

	private void setImageEvent(ChatAdapter.ViewHolder holder, String path, Context context){
		getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}

	/**
	 * 从缓存文件加载图片并显示
	 */
	private void showThumb(ChatAdapter.ViewHolder holder, String path, Context context) {
		// BitmapFactory.decodeFile returns null for a missing or undecodable cache file, which
		// leaves the ImageView empty.
		Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getCacheFilePath(path, context));
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(bitmap);
		getBubbleView(holder).addView(imageView);
	}

	@Override
	public void save(Context context) {
		// Only the original image is saved, as the UUID plus .jpg in the cache. An existing file
		// ends the method with a toast, before any download starts.
		for (V2TIMImageElem.V2TIMImage image : message.getImageElem().getImageList()) {
			if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
				String imgUUID = image.getUUID();
				if(FileUtil.isCacheFileExist(imgUUID +".jpg", context)){
					Toast.makeText(context, "文件已存在", Toast.LENGTH_SHORT).show();
					return;
				}
				String path = FileUtil.getCacheFilePath(imgUUID+".jpg", context);
				image.downloadImage(path, new V2TIMDownloadCallback() {
					@Override
					public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

					}

					@Override
					public void onSuccess() {
						Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(int code, String msg) {
						Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	@Override
	public String getSummary() {
		// A revoke summary takes precedence over the fixed image label.
		String revokeSummary = getRevokeSummary();
		if(null!=revokeSummary){
			return revokeSummary;
		}
		return "[图片]";
	}

	/**
	 * Reads only the image bounds first, then fits them into a 198-pixel box while keeping the
	 * aspect ratio. For example, a 4000x3000 file gives a 198x148 target, because 3000*198/4000 is
	 * truncated to 148.
	 */
	private Bitmap getThumb(String path){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int scaleX = 99*2;
		int scaleY = 99*2;
		int scaleW = opts.outWidth;
		int scaleH = opts.outHeight;
		if(scaleW > scaleH) {
			scaleY = scaleH * scaleY / scaleW;
		}else{
			scaleX = scaleW * scaleX / scaleH;
		}

		// The sample size doubles while both halved sides stay above the target. For 4000x3000 the
		// halves are 2000 and 1500, and the size passes through 2, 4 and 8 to reach 16, since
		// 1500/16=93 is no longer above 148. The decode is then about 250x187.
		int inSampleSize = 1;
		if (opts.outHeight > scaleY || opts.outWidth > scaleX) {
			final int halfHeight = opts.outHeight / 2;
			final int halfWidth = opts.outWidth / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > scaleY
					&& (halfWidth / inSampleSize) > scaleX) {
				inSampleSize *= 2;
			}
		}
		opts.inSampleSize = inSampleSize;
		opts.inJustDecodeBounds = false;
		Matrix m = new Matrix();
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		// Read the Orientation for exif tag if any
		ExifInterface exif;
		try {
			exif = new ExifInterface(path);
			int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// setup the matrix acording to the exif
			// orientation
			switch (rotation) {
				// Only the 90, 180 and 270 degree tags rotate the bitmap; every other orientation
				// is drawn as stored.
				case ExifInterface.ORIENTATION_ROTATE_90:
					m.postRotate(90);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					m.postRotate(180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					m.postRotate(270);
					break;
			}
		} catch (IOException e) {
			// Without readable EXIF the decoded bitmap is dropped and null is returned.
			return null;
		}
		// Copies the bitmap through the matrix, which is the identity unless an EXIF rotation was
		// set, with filtering on.
		bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		return bitmap;
	}

	private void navToImageview(V2TIMImageElem.V2TIMImage image, Context context){
		// The viewer receives a one-item list of URLs and no page indicator.
		ArrayList<String> mImgArray = new ArrayList<>();
		mImgArray.add(image.getUrl());

		Intent intent = new Intent(context, HtmlShowBigImageByUrlActivity.class);
		intent.putExtra("imgList", mImgArray);
		intent.putExtra("image_is_show_indicator", false);
		context.startActivity(intent);
	}
}
