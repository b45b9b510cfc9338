/*
 * Custom view that draws a square circular progress ring with three layers: a translucent black
 * filled disc inside, a faint dashed full ring, and a dashed sweep-gradient arc whose length is
 * progress times 360 degrees. onMeasure picks a square that fits the given space and places it
 * with computeInsets. It then derives the radius, both bounding rectangles and the canvas
 * translation that onDraw uses. The update methods rebuild paints whenever the stroke width
 * changes, and progress, marker progress and the two color fields survive recreation through a
 * Bundle.
 */
package com.solvilix.kneet.v2.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.solvilix.kneet.v2.R;

public class CircleProgressBar extends View {

  // views style
  private final RectF mCircleBounds = new RectF();
  /**
   * Bounds of the inner filled disc, inset from the ring by 1.3 times the stroke width. Both
   * rectangles are centred on the origin because onDraw first moves the canvas origin to the view
   * centre.
   */
  private final RectF mJogRect = new RectF();

	private int mProgressBackgroundColor;

  /**
   * Saved and restored with the instance state; the progress paint itself takes its colours from
   * the fixed gradient in updateProgressColor.
   */
  private int mProgressColor;

  private Paint mProgressColorPaint;
  private Paint mBackgroundColorPaint = new Paint();
  private Paint mJogPaint = new Paint();

  // circle view style
  private float mRadius;
  /**
   * Stroke width in pixels. The default of 11 is replaced by the styled dimension attribute in the
   * constructor, and it also sets the dash lengths and the disc inset.
   */
  private int mCircleStrokeWidth = 11;

  // others
  private int mGravity = Gravity.CENTER;
  private int mHorizontalInset = 0;

  /**
   * True only while the three-argument constructor runs, so setProgress does not call invalidate
   * before construction finishes.
   */
  private boolean mIsInitializing = true;

  private float mMarkerProgress = 0.0f;
  /**
   * Set when the last value passed to setProgress was above 1 and had to be wrapped.
   */
  private boolean mOverrdraw = false;
  /**
   * Kept in [0, 1] for non-negative input; setProgress wraps larger values.
   */
  private float mProgress = 0.0f;
  private int mVerticalInset = 0;
  /**
   * Canvas translation to the ring centre, computed in onMeasure from the insets and half the
   * square size.
   */
  private float mTranslationOffsetX;
  private float mTranslationOffsetY;

  private static final String TAG = CircleProgressBar.class
      .getSimpleName();

  private static final String INSTANCE_STATE_MARKER_PROGRESS = "marker_progress";

  private static final String INSTANCE_STATE_PROGRESS_BACKGROUND_COLOR = "progress_background_color";
  private static final String INSTANCE_STATE_PROGRESS_COLOR = "progress_color";
  private static final String INSTANCE_STATE_PROGRESS = "progress1";
  private static final String INSTANCE_STATE_SAVEDSTATE = "saved_state";

  private Context mContext;

  public CircleProgressBar(Context context) {
    this(context, null);
    mContext = context;
  }

  public CircleProgressBar(Context context, AttributeSet attrs) {
    // Passes R.attr.circleProgressBarStyle as the default style attribute, so a theme can supply
    // default values for this view.
    this(context, attrs, R.attr.circleProgressBarStyle);
    mContext = context;
  }

	public CircleProgressBar(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
    mContext = context;

    final TypedArray attributes = context.obtainStyledAttributes(attrs,
        R.styleable.CircleProgressBar, defStyle, 0);

    if (attributes != null) {
      try {
        // Reads the attribute at index 1 of the CircleProgressBar styleable as the starting
        // progress, and the dimension at index 0 as the stroke width (default 11).
        setProgress(attributes.getFloat(1,
            0.0f));
        setWheelSize((int) attributes.getDimension(
            0, mCircleStrokeWidth));

      } finally {
        // Recycling in finally returns the TypedArray even if one of the setters throws.
        attributes.recycle();
      }
    }

    // Paints are built after the stroke width is known, since each paint's width and dash lengths
    // come from mCircleStrokeWidth.
    updateJogColor();
    updateBackgroundColor();
    updateProgressColor();

    mIsInitializing = false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
		// Moves the origin to the ring centre and rotates by -90 degrees, so angle 0 points to 12
		// o'clock and arcs sweep clockwise from the top.
		canvas.translate(mTranslationOffsetX, mTranslationOffsetY);
    canvas.rotate(-90);

    final float progressRotation = getCurrentRotation();

    // The disc is drawn first, so both rings paint over its edge.
    canvas.drawArc(mJogRect, 0, 360, false, mJogPaint);
    canvas.drawArc(mCircleBounds, 0, 359, false, mBackgroundColorPaint);
    // For example, progress 0.25 gives a 90-degree arc from the top to 3 o'clock. A full 360 is
    // drawn as 359, matching the background ring's one-degree gap.
    canvas.drawArc(mCircleBounds, 0,
            progressRotation >= 360 ? 359 : progressRotation, false, mProgressColorPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int viewHeight = getDefaultSize(getSuggestedMinimumHeight(),
        heightMeasureSpec);
    int viewWidth = getDefaultSize(getSuggestedMinimumWidth(),
        widthMeasureSpec);


    int targetDiameter;
    // A measure spec of 0 is UNSPECIFIED mode with size 0. In that case the other axis alone sets
    // the diameter and no insets apply.
    if (heightMeasureSpec == 0) {
      targetDiameter = viewWidth;
      computeInsets(0, 0);
    } else if (widthMeasureSpec == 0) {
      targetDiameter = viewHeight;
      computeInsets(0, 0);
    } else {
      // Otherwise the smaller side wins. For 300x200 the diameter is 200 and computeInsets(100, 0)
      // gives a horizontal inset of 50 under centre gravity.
      targetDiameter = viewWidth;
      if (viewHeight < viewWidth) {
        targetDiameter = viewHeight;
      }

      computeInsets(viewWidth - targetDiameter, viewHeight - targetDiameter);
    }

    setMeasuredDimension(targetDiameter, targetDiameter);


    // Holds half the square size, which is the distance from the square's edge to its centre.
    final float diameter = targetDiameter * 0.5f;
    final float drawedWith = (mCircleStrokeWidth / 2.0f);


    // Pulls the stroke centre line in by half the stroke plus 0.5 px so the stroke stays inside
    // the view. With a 200 px square and stroke 11: 100 - 5.5 - 0.5 = 94.
    mRadius = diameter - drawedWith - 0.5f;
    mCircleBounds.set(-mRadius, -mRadius,
    		mRadius, mRadius);

    // Continuing the example, (int)(11 * 1.3) = 14, so the disc spans radius 94 - 14 = 80.
    int innerCircleWide = (int) (mCircleStrokeWidth * 1.3);
    mJogRect.set(-mRadius + innerCircleWide, -mRadius + innerCircleWide, mRadius - innerCircleWide, mRadius - innerCircleWide);


    // Continuing the example, the centre lands at 50 + 100 = 150 and 0 + 100 = 100.
    mTranslationOffsetX = mHorizontalInset + diameter;
    mTranslationOffsetY = mVerticalInset + diameter;
  }

  @Override
  protected void onRestoreInstanceState(final Parcelable state) {

    // Only a Bundle written by onSaveInstanceState carries this view's keys; any other state goes
    // straight to the superclass.
    if (state instanceof Bundle) {
      final Bundle bundle = (Bundle) state;

      // The saved progress is already wrapped, so setProgress stores it unchanged.
      setProgress(bundle.getFloat(INSTANCE_STATE_PROGRESS));
      setMarkerProgress(bundle.getFloat(INSTANCE_STATE_MARKER_PROGRESS));

      final int progressColor = bundle.getInt(INSTANCE_STATE_PROGRESS_COLOR);
      if (progressColor != mProgressColor) {
        mProgressColor = progressColor;
        updateProgressColor();
      }

      final int progressBackgroundColor = bundle
          .getInt(INSTANCE_STATE_PROGRESS_BACKGROUND_COLOR);
      if (progressBackgroundColor != mProgressBackgroundColor) {
        mProgressBackgroundColor = progressBackgroundColor;
        updateBackgroundColor();
      }

      // The superclass gets back the state it produced, which was nested under its own key.
      super.onRestoreInstanceState(bundle
          .getParcelable(INSTANCE_STATE_SAVEDSTATE));

      return;
    }

    super.onRestoreInstanceState(state);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable(INSTANCE_STATE_SAVEDSTATE,
        super.onSaveInstanceState());
    bundle.putFloat(INSTANCE_STATE_PROGRESS, mProgress);
    bundle.putFloat(INSTANCE_STATE_MARKER_PROGRESS, mMarkerProgress);
    bundle.putInt(INSTANCE_STATE_PROGRESS_COLOR, mProgressColor);
    bundle.putInt(INSTANCE_STATE_PROGRESS_BACKGROUND_COLOR,
        mProgressBackgroundColor);

    return bundle;
  }

  public int getCircleStrokeWidth() {
    return mCircleStrokeWidth;
  }

  public float getProgress() {
	  return mProgress;
  }

  /**
   * Stores the value without a redraw; it is only persisted and restored with the instance state.
   */
  public void setMarkerProgress(float progress) {
    this.mMarkerProgress = progress;
  }

  /**
   * Exactly 1 is kept as a full ring; any other value is reduced modulo 1, so 1.25 becomes 0.25
   * and 2.0 becomes 0.0, both with mOverrdraw set. A value equal to the stored one returns early
   * with no redraw.
   */
  public void setProgress(float progress) {
    if (progress != this.mProgress) {
      if (progress == 1.0f) {
        mOverrdraw = false;
        this.mProgress = 1.0f;
      } else {
        if (progress >= 1.0f) {
          mOverrdraw = true;
        }else{
          mOverrdraw = false;
        }
        this.mProgress = progress % 1.0f;
      }

      if (!mIsInitializing) {
    	  invalidate();
      }
    }
  }

  public void setProgressBackgroundColor(int progressBackgroundColor) {
    this.mProgressBackgroundColor = progressBackgroundColor;
    updateBackgroundColor();
  }

  public void setProgressColor(int progressColor) {
    this.mProgressColor = progressColor;
    updateProgressColor();
  }

  /**
   * Rebuilds the paints for the new width; the radius and rectangles follow on the next measure
   * pass.
   */
  public void setWheelSize(int dimension) {
    mCircleStrokeWidth = dimension;
    updateBackgroundColor();
    updateProgressColor();
  }

  @SuppressLint("NewApi")
  private void computeInsets(int dx, int dy) {
    int absoluteGravity = mGravity;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      absoluteGravity = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection());
    }

    switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
      case Gravity.LEFT:
        mHorizontalInset = 0;
        break;
      case Gravity.RIGHT:
        mHorizontalInset = dx;
        break;
      case Gravity.CENTER_HORIZONTAL:
      default:
        mHorizontalInset = dx / 2;
        break;
    }
    switch (absoluteGravity & Gravity.VERTICAL_GRAVITY_MASK) {
      case Gravity.TOP:
        mVerticalInset = 0;
        break;
      case Gravity.BOTTOM:
        mVerticalInset = dy;
        break;
      case Gravity.CENTER_VERTICAL:
      default:
        mVerticalInset = dy / 2;
        break;
    }
  }

  private float getCurrentRotation() {
	    float currentDegree = 0f;
	    // For example, progress 0.4 gives 144 degrees.
	    currentDegree = (360f) * (mProgress);

	    return currentDegree;
	  }


  	private void updateJogColor() {
      mJogPaint = new Paint();
      mJogPaint.setColor(Color.BLACK);
      // Black at alpha 140 of 255 with FILL style, so the full 360-degree arc draws a solid
      // translucent disc.
      mJogPaint.setAlpha(140);
      mJogPaint.setAntiAlias(true);
      mJogPaint.setStyle(Paint.Style.FILL);
      invalidate();
    }

    private void updateBackgroundColor() {
      mBackgroundColorPaint = new Paint();
      mBackgroundColorPaint.setColor(Color.WHITE);
      // setAlpha after setColor replaces the colour's alpha with 39 of 255.
      mBackgroundColorPaint.setAlpha(39);

		mBackgroundColorPaint.setAntiAlias(true);
		mBackgroundColorPaint.setStyle(Paint.Style.STROKE);
		mBackgroundColorPaint.setStrokeWidth(mCircleStrokeWidth);

		// The intervals are 11/6 = 1 px on (integer division) and about 4.23 px off for stroke 11,
		// with phase 1. The progress paint uses the same pattern, so its dashes line up over
		// these.
		DashPathEffect dashPath = new DashPathEffect(new float[]{mCircleStrokeWidth/6, (float) (mCircleStrokeWidth / 2.6)}, 1);
		mBackgroundColorPaint.setPathEffect(dashPath);
      invalidate();
    }

    private void updateProgressColor() {
      mProgressColorPaint = new Paint();
		mProgressColorPaint.setAntiAlias(true);
		mProgressColorPaint.setStyle(Paint.Style.STROKE);
		mProgressColorPaint.setStrokeWidth(mCircleStrokeWidth);

		int lightBlue = Color.parseColor("#ffffff");
		int skyBlue = Color.parseColor("#3fff9e");
		int orangeBlue = Color.parseColor("#ff7200");
		int mintBlue = Color.parseColor("#ed0000");


		final int[] COLORS = new int[]{lightBlue, skyBlue, orangeBlue, mintBlue};
		// The gradient is centred on the origin, which is the ring centre after the translation.
		// The four colours are spread evenly around the circle starting from the rotated zero
		// angle at the top.
		Shader s = new SweepGradient(0, 0, COLORS, (float[])null);
		mProgressColorPaint.setShader(s);

		DashPathEffect dashPath = new DashPathEffect(new float[]{mCircleStrokeWidth/6, (float) (mCircleStrokeWidth / 2.6)}, 1);
		mProgressColorPaint.setPathEffect(dashPath);
      invalidate();
    }

}
