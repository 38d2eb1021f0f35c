/*
 * Draws a live wallpaper clock. Each frame paints color fills, an hour-dependent background image
 * scaled to cover the screen, then the time, seconds, AM/PM marker, weekday and date, sized from
 * the canvas and the preferences. The engine's tick draws once and, while visible, reposts itself
 * every 40 ms through the service-wide handler; the visibility, surface and offset callbacks start
 * or stop that loop. getScaledBackground caches the loaded and scaled bitmaps and rebuilds them
 * only when the hour or screen size changes. Preferences are read again on every frame, so a
 * changed setting shows on the next draw.
 */
package com.quanotra.leddigitalclock.Dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.ledclock.lib.utils.AppConstants;
import com.ledclock.lib.utils.AppUtils;
import com.ledclock.lib.utils.DebugLog;
import com.ledclock.lib.utils.FontUtils;
import com.ledclock.lib.utils.PrefsUtil;

import com.lwp.led.digitalclock.daynight.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ClockLiveWallpaperService extends WallpaperService{

	/**
	 * Static, so every engine shares it; each frame replaces it with the typeface for the chosen
	 * font.
	 */
	static Typeface typeface;

	/**
	 * Kept on the service between frames: if the font lookup fails, the previous frame's size is
	 * reused, and before any success it stays 0.
	 */
	float textSize =0;

	@Override
	public Engine onCreateEngine() {
		return new LiveClockEngine();
	}

	/**
	 * Shared by every engine this service creates; it posts to the looper of the thread that
	 * constructs the service.
	 */
	private final Handler handler = new Handler();

	private class LiveClockEngine extends Engine {

		private boolean visible;

		private Bitmap hourImage = null;
		private Bitmap scaledBitmap = null;
		/**
		 * The -1 values never match a real hour or size, so the first getScaledBackground call
		 * loads and scales the image.
		 */
		private int lastHour = -1;
		private int lastWidth = -1;
		private int lastHeight = -1;

		/**
		 * Read once when the engine is built and used as the glow color for all text.
		 */
		private int shadowColor = getResources().getColor(R.color.black);

		private final Runnable drawRunnable = new Runnable() {
			@Override
			public void run() {
				tick();
			}
		};

		public LiveClockEngine() {}

		/**
		 * Uses the larger of the two ratios so the result covers both dimensions; the overflow is
		 * cut off when drawn at 0,0. Example: a 1000x500 image for 1080x1920 gives ratios 1.08 and
		 * 3.84, so the result is 3840x1920 and its right side lies off screen.
		 */
		private Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
			float oldWidth = bitmap.getWidth();
			float oldHeight = bitmap.getHeight();
			float scaleFactor = Math.max(newWidth / oldWidth, newHeight / oldHeight);

			Bitmap backgroundImage = Bitmap.createBitmap((int) (oldWidth * scaleFactor), (int) (oldHeight * scaleFactor), Bitmap.Config.ARGB_8888);
			Canvas scaleCanvas = new Canvas(backgroundImage);
			Matrix scaleTransform = new Matrix();
			scaleTransform.preScale(scaleFactor, scaleFactor);
			Paint scalePaint = new Paint();
			scalePaint.setFilterBitmap(true);
			scaleCanvas.drawBitmap(bitmap, scaleTransform, scalePaint);
			return backgroundImage;
		}

		// Picks the background image number for the given hour of day
		private int getImageIndex(int hour) {
			// Resulting ranges: 3–6 gives 1, 7–11 gives 2, 12–14 gives 3, 15–18 gives 4, 19–21
			// gives 5, and 22 through 2 gives 6.
			if (hour >= 23 || hour <= 2) {
				return 6;
			} else if (hour >= 22) {
				return 6;
			} else if (hour >= 21) {
				return 5;
			} else if (hour >= 19) {
				return 5;
			} else if (hour >= 16) {
				return 4;
			} else if (hour >= 15) {
				return 4;
			} else if (hour >= 13) {
				return 3;
			} else if (hour >= 12) {
				return 3;
			} else if (hour >= 10) {
				return 2;
			} else if (hour >= 7) {
				return 2;
			} else {
				return 1;
			}
		}

		void drawClock() {
			SurfaceHolder surfaceHolder = getSurfaceHolder();
			Canvas c = null;
			try {
				// lockCanvas returns null while the surface is not ready; then nothing is drawn or
				// posted this frame.
				c = surfaceHolder.lockCanvas();
				if (c != null) {
					Calendar cc = Calendar.getInstance();

					Context context = ClockLiveWallpaperService.this.getApplicationContext();
					boolean is24 = DateFormat.is24HourFormat(context);
					boolean isFmt24 = PrefsUtil.getBoolean(context, "PREF_IS24HOUR", false);
					String dateFormatStr = PrefsUtil.getString(context, "LED Digital Clock: PREF_DATEFORMAT", "dd/MMM/yyyy");
					boolean isShowSecond = PrefsUtil.getBoolean(context, "PREF_IS_SECOND_SHOW", true);
					boolean isGlowText = PrefsUtil.getBoolean(context, "PREF_TextGlow", false);

					boolean isDateShow = PrefsUtil.getBoolean(context, "PREF_IS_DATE_SHOW", true);
					boolean isDayShow = PrefsUtil.getBoolean(context, "PREF_IS_DAYWEEK_SHOW", true);

					int textSizeInt;

					int textColorInt = Color.WHITE;
					int bgColorInt = Color.BLACK;

					//Draw background image in background color: start
					c.drawColor(context.getResources().getColor(R.color.background_color));

					// The preference color is painted over the resource color, and the scaled
					// image then covers both wherever it reaches.
					bgColorInt = PrefsUtil.getInt(context, "PREF_BGCOLOR", bgColorInt);
					c.drawColor(bgColorInt);

					textColorInt = PrefsUtil.getInt(context, "PREF_TEXTCOLOR", textColorInt);

					c.drawBitmap(getScaledBackground(), 0, 0, null);

					//Draw background image in background color: end
					int clockWidth = c.getWidth();
					int clockHeight = c.getHeight();

					textSizeInt = PrefsUtil.getInt(context, "PREF_TextSize", 100);
					// The text size preference is a percent of the canvas, so 50 on a 1080x1920
					// canvas sizes text for 540x960.
					clockWidth = clockWidth * textSizeInt / 100;
					clockHeight = clockHeight * textSizeInt / 100;

					Paint textPaint = new Paint();

					// A font index outside fontNames, or any other failure here, leaves the
					// default typeface and the previous textSize.
					try {
						int currentFontIndex = PrefsUtil.getInt(context, AppConstants.PREF_FONT, 0);
						typeface=FontUtils.getTypeface(context, AppConstants.fontNames[currentFontIndex]);
						textPaint.setAntiAlias(true);
						textPaint.setTypeface(typeface);

						// The time may take 80% of the shorter side, and the search starts at half
						// that. Example: a shorter side of 1080 gives a limit of 864, so sizes are
						// tried from 432 downward.
						float maxBoundWidth = Math.min(clockWidth, clockHeight);
						float maxTextWidth = maxBoundWidth * 0.80f;
						int startSize = (int) maxTextWidth / 2;
						int sizeMin = 10;

						// Largest text size at which "00:00" still fits
						for (int i = startSize; i >= sizeMin; i--) {
							textPaint.setTextSize(i);
							float textWidth = textPaint.measureText("00:00");
							if (textWidth <= maxTextWidth) {
								textSize = i;
								// Setting i to sizeMin makes the loop's decrement end it after the
								// first fit. If nothing fits down to 10, textSize keeps its old
								// value.
								i = sizeMin;
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}

					textPaint.setColor(textColorInt);
					textPaint.setTextAlign(Paint.Align.CENTER);
					textPaint.setTextSize(textSize);
					if (isGlowText) {
						try {
							textPaint.setShadowLayer(textSize / 20.5f, 5, 0, shadowColor);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					int x = c.getWidth() / 2;
					// ascent is negative, so this sum is usually negative and subtracting half of
					// it lowers the baseline to centre the digits. Example: ascent -80 and descent
					// 20 give -60, so y is half the height plus 30.
					float textHeight = textPaint.descent() + textPaint.ascent();
					int y = (int) (c.getHeight() / 2 - textHeight / 2);

					String timePattern;

					// Both branches choose the same way: only PREF_IS24HOUR decides between H:mm
					// and h:mm.
					if (is24) {
						if (isFmt24) {
							timePattern = "H:mm";
						} else {
							timePattern = "h:mm";
						}
					} else {
						if (isFmt24) {
							timePattern = "H:mm";
						} else {
							timePattern = "h:mm";
						}
					}
					SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern);
					String hoursString = timeFormat.format(cc.getTime());

					c.drawText(hoursString, x, y, textPaint);

					Rect bounds = new Rect();
					// Measures the first three characters; the height is later used to place the
					// AM/PM marker and the weekday above the digits.
					textPaint.getTextBounds(hoursString, 0, 3, bounds);
					int height = bounds.bottom - bounds.top;

					textPaint.setColor(textColorInt);
					if (isGlowText) {
						try {
							textPaint.setShadowLayer(textSize / 20.0f, 5, 0, shadowColor);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Measured at the large size before shrinking, so small text starts at the
					// right edge of the time.
					float halfTimeWidth = textPaint.measureText(hoursString) / 2.0f;
					textPaint.setTextAlign(Paint.Align.LEFT);
					// Small text is a fifth of the time size; for example 200 gives 40.
					float textSmall = textSize / 5.0f;
					textPaint.setTextSize(textSmall);
					textPaint.setStyle(Paint.Style.FILL);
					textPaint.getTextBounds("00", 0, 2, bounds);
					int smallTextHeight = bounds.bottom - bounds.top;

					if (isShowSecond) {
						SimpleDateFormat secondFormat = new SimpleDateFormat("ss");
						String secondsString = secondFormat.format(cc.getTime());
						// The seconds sit just below the time's baseline, to the right of the
						// digits.
						float secondTop = textPaint.descent() / 2 + y;
						float secondTextLeft = x + halfTimeWidth;
						c.drawText(secondsString, secondTextLeft, secondTop, textPaint);
					}


					if (!isFmt24) {

						SimpleDateFormat amPmFormat = new SimpleDateFormat(" a");
						String amPmString = amPmFormat.format(cc.getTime());
						// With the leading space, any marker of two or more characters, such as "
						// PM", exceeds the limit and is replaced by plain AM or PM from
						// HOUR_OF_DAY.
						if (amPmString.length() > 2) {
							int hour = cc.get(Calendar.HOUR_OF_DAY);
							if (hour < 12) {
								amPmString = "AM";
							} else {
								amPmString = "PM";
							}
						}
						// Its baseline is one small-text height below the top of the digits, so
						// the marker's top lines up with the top of the time.
						c.drawText(amPmString, halfTimeWidth + x, (y - height) + smallTextHeight, textPaint);
					}

					if (isDayShow) {
						SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE");
						String dayString = dayFormat.format(cc.getTime());

						textPaint.setTextAlign(Paint.Align.CENTER);
						// The weekday sits two small-text heights above the top of the digits.
						c.drawText(dayString, x, (y - height) - (smallTextHeight * 2), textPaint);
					}


					if (isDateShow) {
						DebugLog.log("dateFormatStr", "dateFormatStr=" + dateFormatStr);
						SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatStr);
						String dateString = dateFormat.format(cc.getTime());
						textPaint.setTextAlign(Paint.Align.CENTER);
						// The date's baseline is three small-text heights below the time's
						// baseline.
						c.drawText(dateString, x, smallTextHeight * 3 + y, textPaint);
					}
				}

				// The canvas is posted on both the normal path and the error path, so the surface
				// is never left locked.
				if (c != null)
					surfaceHolder.unlockCanvasAndPost(c);
			} catch (Throwable e) {
				// Drawing errors are ignored; the canvas is still released
				if (c != null)
					surfaceHolder.unlockCanvasAndPost(c);
			}
		}

		/**
		 * Removing pending callbacks before reposting keeps one loop running, since offset and
		 * surface callbacks also call tick. 40 ms gives about 25 frames per second.
		 */
		void tick() {
			drawClock();
			handler.removeCallbacks(drawRunnable);
			if (visible) {
				handler.postDelayed(drawRunnable, 40);
			}
		}

		public Bitmap getScaledBackground() {
			DisplayMetrics metrics = ClockLiveWallpaperService.this.getResources().getDisplayMetrics();
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;

			Calendar c = Calendar.getInstance();
			int currentHour = c.get(Calendar.HOUR_OF_DAY);

			// If loading runs out of memory, the old bitmap is freed and the load is tried once
			// more. A second failure reaches drawClock's Throwable handler.
			if (lastHour != currentHour) {
				int imageIndex = getImageIndex(currentHour);
				try {
					if (hourImage != null) {
						hourImage.recycle();
						hourImage = null;
						System.gc();
					}
					hourImage = AppUtils.loadBitmapFromAssets(ClockLiveWallpaperService.this.getApplicationContext(), "" + imageIndex + ".jpg");
				} catch (java.lang.OutOfMemoryError e) {
					if (hourImage != null) {
						hourImage.recycle();
						hourImage = null;
						System.gc();
					}
					hourImage = AppUtils.loadBitmapFromAssets(ClockLiveWallpaperService.this.getApplicationContext(), "" + imageIndex + ".jpg");
				}
			}

			// Rescaling also happens when the screen size changes, for example on rotation.
			if (lastHour != currentHour || lastWidth != screenWidth || lastHeight != screenHeight) {
				scaledBitmap = scaleBitmap(hourImage, screenWidth, screenHeight);
				lastHour = currentHour;
				lastWidth = screenWidth;
				lastHeight = screenHeight;
			}
			return scaledBitmap;
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			handler.removeCallbacks(drawRunnable);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
									 float xOffsetStep, float yOffsetStep, int xPixelOffset,
									 int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			tick();
		}


		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			tick();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing visible stops tick from reposting once the surface is gone.
			visible = false;
			handler.removeCallbacks(drawRunnable);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				// Forces a reload and rescale on return, so the image matches the hour even if it
				// changed while hidden.
				lastHour = -1;
				tick();
			} else {
				handler.removeCallbacks(drawRunnable);
			}
		}
	}

}
