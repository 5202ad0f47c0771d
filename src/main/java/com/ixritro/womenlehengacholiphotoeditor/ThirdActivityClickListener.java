/*
 * Carries out the four toolbar and frame actions of ThirdActivity: 0 for a tap on the saving
 * frame, 1 to open TextActivity, 2 to toggle the sticker picker, 3 to render the frame to a JPEG
 * and open PhotoActivity. Each action reaches views through the owner's findCachedViewById, and an
 * index outside 0 to 3 does nothing.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.common.helpers.AppSettings;
import app.common.helpers.ErrorLogTask;

import com.ixritro.stickerview.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

// Click handler shared by the views of ThirdActivity; index picks the action
public final class ThirdActivityClickListener implements View.OnClickListener
{
	public final int index;
	/**
	 * Typed as Object but cast to ThirdActivity in every case, so any other owner throws
	 * ClassCastException on click.
	 */
	public final Object owner;

	public ThirdActivityClickListener(int index, Object owner)
	{
		super();
		this.index = index;
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		switch (index) {
			// A tap on the frame only sets constrained and redraws the sticker view.
			case 0:
			{
				StickerView stickerView = (StickerView) ((ThirdActivity) owner).findCachedViewById(R.id.stickerview);
				stickerView.constrained = true;
				stickerView.postInvalidate();
				break;
			}
			case 1:
			{
				ThirdActivity activity = (ThirdActivity) owner;
				LinearLayout stickersLayout = (LinearLayout) activity.findCachedViewById(R.id.stickerslayout);
				stickersLayout.setVisibility(View.GONE);
				StickerView stickerView = (StickerView) activity.findCachedViewById(R.id.stickerview);
				stickerView.constrained = true;
				stickerView.postInvalidate();
				// Uses the activity's requestCode so that onActivityResult accepts the result; the
				// sticker picker is closed first.
				activity.startActivityForResult(new Intent(activity, TextActivity.class), activity.requestCode);
				break;
			}
			case 2:
			{
				ThirdActivity activity = (ThirdActivity) owner;
				StickerView stickerView = (StickerView) activity.findCachedViewById(R.id.stickerview);
				stickerView.constrained = true;
				stickerView.postInvalidate();
				LinearLayout stickersLayout = (LinearLayout) activity.findCachedViewById(R.id.stickerslayout);
				// Toggle: VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
				boolean isVisible = stickersLayout.getVisibility() == View.VISIBLE;

				LinearLayout layout = (LinearLayout) activity.findCachedViewById(R.id.stickerslayout);
				if (isVisible) {
					layout.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 3:
			{
				LinearLayout stickersLayout = (LinearLayout) ((ThirdActivity) owner).findCachedViewById(R.id.stickerslayout);
				stickersLayout.setVisibility(View.GONE);
				ThirdActivity activity = (ThirdActivity) owner;
				try
				{
					StickerView stickerView = (StickerView) activity.findCachedViewById(R.id.stickerview);
					// Locked before capture; if saving fails it stays locked, and within this code
					// only addStickerIcons, run from onCreate, sets it false.
					stickerView.locked = true;
					stickerView.invalidate();
					StickerView stickerView2 = (StickerView) activity.findCachedViewById(R.id.stickerview);
					stickerView2.constrained = true;
					stickerView2.postInvalidate();
					// The bitmap matches the frame's current size; a frame not yet measured has
					// width or height 0, createBitmap then throws, and the catch below logs it
					// with nothing saved.
					Bitmap bitmap = Bitmap.createBitmap(((FrameLayout) activity.findCachedViewById(R.id.layoutforsaving)).getWidth(),
							((FrameLayout) activity.findCachedViewById(R.id.layoutforsaving)).getHeight(), Bitmap.Config.ARGB_8888);
					((FrameLayout) activity.findCachedViewById(R.id.layoutforsaving)).draw(new Canvas(bitmap));
					// Names carry the time to the second, so two saves within one second share a
					// name and the later write replaces the earlier file.
					AppSettings.setSavedPhotoPath(AppSettings.photoFolder + "/" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
					String path = AppSettings.savedPhotoPath;
					File file = new File(path);
					try (FileOutputStream stream = new FileOutputStream(file)) {
						// JPEG quality 75; try-with-resources closes the stream even if compress
						// or flush throws.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
						stream.flush();
					}
					// The intent carries no extras; the saved file's location is left in
					// AppSettings.savedPhotoPath.
					activity.startActivity(new Intent(activity, PhotoActivity.class));
				}
				catch (Exception e)
				{
					new ErrorLogTask().execute(new String[]{"ThirdActivity - save", e.getLocalizedMessage()});
				}
				break;
			}
		}

	}
}
