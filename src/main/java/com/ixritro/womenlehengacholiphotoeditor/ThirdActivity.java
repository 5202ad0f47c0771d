/*
 * Shows the photo stored under the tempphotopath preference as the background of an editing frame
 * and lets the user layer text and image stickers over it on a StickerView. onCreate sizes the
 * toolbar icons, wires them to ThirdActivityClickListener by index, fills the sticker grid and
 * installs the sticker handles. The text button launches TextActivity for a result, which
 * onActivityResult turns into a TextSticker, while picks from the sticker grid arrive through
 * stickerSelectListener as DrawableStickers. Views are fetched through findCachedViewById, which
 * keeps each lookup in viewCache, and exceptions are caught and sent to ErrorLogTask instead of
 * ending the activity.
 */
package com.ixritro.womenlehengacholiphotoeditor;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.AppSettings;
import app.common.helpers.ErrorLogTask;
import app.core.common.StickersAdapter;
import app.core.sticker.AddStickerTask;
import app.core.sticker.CloseIconEvent;
import app.core.sticker.DrawableSticker;
import app.core.sticker.FlipIconEvent;
import app.core.sticker.ScaleIconEvent;
import app.core.sticker.StickerIcon;
import app.core.sticker.TextSticker;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixritro.stickerview.StickerView;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.text.StringsKt;

public final class ThirdActivity extends AppCompatActivity
{
	/**
	 * Sent with the TextActivity launch in ThirdActivityClickListener and compared in
	 * onActivityResult, so both sides use this one field.
	 */
	public int requestCode = 11;
	/**
	 * Maps Integer view ids to Views; created on first use by findCachedViewById.
	 */
	public HashMap viewCache;

	/**
	 * Gives the sticker view its close, scale and flip handles, each bound to its event class,
	 * then clears locked and sets constrained; it needs the layout inflated, so onCreate calls it
	 * last.
	 */
	public final void addStickerIcons()
	{
		try
		{
			StickerIcon closeIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
			closeIcon.iconEvent = new CloseIconEvent();
			StickerIcon scaleIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
			scaleIcon.iconEvent = new ScaleIconEvent();
			StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
			flipIcon.iconEvent = new FlipIconEvent();
			StickerView stickerView = (StickerView) findCachedViewById(R.id.stickerview);
			stickerView.setIcons(Arrays.asList(closeIcon, scaleIcon, flipIcon));
			StickerView sView = (StickerView) findCachedViewById(R.id.stickerview);
			// The done action in ThirdActivityClickListener sets locked back to true before the
			// frame is captured.
			sView.locked = false;
			sView.invalidate();
			StickerView stickerView2 = (StickerView) findCachedViewById(R.id.stickerview);
			stickerView2.constrained = true;
			stickerView2.postInvalidate();
		}
		catch (Exception e)
		{
			new ErrorLogTask().execute(new String[]{"EffectsActivity - settingStickerIcons", e.getLocalizedMessage()});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled TextActivity adds nothing.
		if (resultCode == RESULT_OK)
		{
			try
			{
				// Results for any other request code are ignored.
				if (requestCode != this.requestCode)
				{
					return;
				}
				try
				{
					Bundle b = data.getExtras();
					String string = b.getString("TEXT");
					// Trimming happens here, so text that TextActivity accepted, such as a run of
					// spaces, becomes empty and the length check below drops it.
					String displayText = StringsKt.trim((CharSequence) string).toString();

					String font = b.getString("TYPEFACE_NAME");
					int color = b.getInt("COLOR_CODE");
					// Loaded from the same fonts/ asset path TextActivity uses, so the name must
					// match a file there; a missing or unknown name throws and is logged by the
					// catch below.
					Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + font);
					if (displayText.length() >= 1)
					{
						TextSticker textDrawable = new TextSticker(this);
						textDrawable.text = displayText;
						textDrawable.textPaint.setColor(color);

						textDrawable.alignment = Layout.Alignment.ALIGN_CENTER;

						textDrawable.textPaint.setTypeface(typeface);
						textDrawable.refresh();
						StickerView stickerView = (StickerView) findCachedViewById(R.id.stickerview);
						// If the view has not been laid out yet, the add is posted to its message
						// queue to run later; otherwise the sticker is added at once.
						if (ViewCompat.isLaidOut(stickerView))
						{
							stickerView.addStickerImmediately(textDrawable, 1);
						}
						else
						{
							stickerView.post(new AddStickerTask(stickerView, textDrawable, 1));
						}
					}
				}
				catch (Exception e)
				{
					// A null data Intent or absent extras surface here as an exception and are
					// only logged, so no sticker appears.
					new ErrorLogTask().execute(new String[]{"ThirdActivity-onactivityresut-REQUEST_CODE_FOR_TEXT", e.getLocalizedMessage()});
				}
			}
			catch (Exception e)
			{
				new ErrorLogTask().execute(new String[]{"ThirdActivity - onActivityResult", e.getLocalizedMessage()});
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.activity_third);
			ImageView bgFrame = (ImageView) findCachedViewById(R.id.bgframe);
			Resources resources = getResources();
			String temp_photo_path = AppSettings.preferences().getString("tempphotopath", "");
			// BitmapDrawable decodes the image file at this path.
			BitmapDrawable bDrawable = new BitmapDrawable(resources, temp_photo_path);
			bgFrame.setBackground(bDrawable);
			// Each toolbar icon becomes a square one sixth of the screen width, e.g. 180 px on a
			// 1080 px wide screen.
			int size = AppSettings.screenWidth / 6;
			ImageView addText = (ImageView) findCachedViewById(R.id.addtext);
			addText.getLayoutParams().width = size;
			ImageView addText2 = (ImageView) findCachedViewById(R.id.addtext);
			addText2.getLayoutParams().height = size;
			ImageView stickersel = (ImageView) findCachedViewById(R.id.stickersel);
			stickersel.getLayoutParams().width = size;
			ImageView stickersel2 = (ImageView) findCachedViewById(R.id.stickersel);
			stickersel2.getLayoutParams().height = size;
			ImageView done = (ImageView) findCachedViewById(R.id.done);
			done.getLayoutParams().width = size;
			ImageView done2 = (ImageView) findCachedViewById(R.id.done);
			done2.getLayoutParams().height = size;
			((FrameLayout) findCachedViewById(R.id.layoutforsaving)).setOnClickListener(new ThirdActivityClickListener(0, this));
			LinearLayout stickerslayout = (LinearLayout) findCachedViewById(R.id.stickerslayout);
			// The sticker picker starts hidden; action 2 of ThirdActivityClickListener toggles it.
			stickerslayout.setVisibility(View.GONE);
			((ImageView) findCachedViewById(R.id.addtext)).setOnClickListener(new ThirdActivityClickListener(1, this));
			((ImageView) findCachedViewById(R.id.stickersel)).setOnClickListener(new ThirdActivityClickListener(2, this));
			((ImageView) findCachedViewById(R.id.done)).setOnClickListener(new ThirdActivityClickListener(3, this));
			((RecyclerView) findCachedViewById(R.id.stickersRecyclerview)).setLayoutManager(new GridLayoutManager(this, 3));
			RecyclerView stickersRecyclerview = (RecyclerView) findCachedViewById(R.id.stickersRecyclerview);
			// This field is declared below onCreate, but as a field initializer it is set when the
			// activity is constructed, so it is not null here.
			ThirdActivity.StickerSelectListener stickerSelectListener = this.stickerSelectListener;
			stickersRecyclerview.setAdapter(new StickersAdapter(this, stickerSelectListener));
			((AdView) findCachedViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
			// Runs after setContentView because it looks up the sticker view.
			addStickerIcons();
		}
		catch (Exception e)
		{
			// A failure part way through leaves the later steps undone; the activity stays open
			// with whatever was set up.
			new ErrorLogTask().execute(new String[]{"ThirdActivity-onCreate", e.getLocalizedMessage()});
		}
	}

	/**
	 * Receives grid picks: the value passed in is used as a drawable resource id, wrapped in a
	 * DrawableSticker, added the same way as text stickers, and then the picker is closed.
	 */
	public final ThirdActivity.StickerSelectListener stickerSelectListener = new ThirdActivity.StickerSelectListener()
	{

		@Override
		public void onStickerSelected(int position)
		{
			try
			{
				StickerView stickerView = (StickerView) ThirdActivity.this.findCachedViewById(R.id.stickerview);
				DrawableSticker sticker = new DrawableSticker(ContextCompat.getDrawable(ThirdActivity.this, position));
				if (ViewCompat.isLaidOut(stickerView))
				{
					stickerView.addStickerImmediately(sticker, 1);
				}
				else
				{
					stickerView.post(new AddStickerTask(stickerView, sticker, 1));
				}
				LinearLayout stickerslayout = (LinearLayout) ThirdActivity.this.findCachedViewById(R.id.stickerslayout);
				stickerslayout.setVisibility(View.GONE);
			}
			catch (Exception e)
			{
				new ErrorLogTask().execute(new String[]{"ThirdActivity - addSticker", String.valueOf(e.getMessage())});
			}
		}
	};

	// Looks a view up once and keeps it by id
	public View findCachedViewById(int i) {
		// A missing view is stored as null, and a null entry makes the next call run findViewById
		// again; entries are never removed, so views come from the first layout set.
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}

		View view = (View) this.viewCache.get(Integer.valueOf(i));
		if (view == null) {
			view = findViewById(i);
			this.viewCache.put(Integer.valueOf(i), view);
		}
		return view;
	}

	/**
	 * Implemented by stickerSelectListener and passed to StickersAdapter in onCreate.
	 */
	public interface StickerSelectListener
	{
		void onStickerSelected(int position);
	}
}
