/*
 * A draggable image tag: a pulsing point with a text bubble to its left or right, placed by
 * translation inside its container. Each show method rebuilds the children, places the view and
 * writes its position back into the TagItem it shares with the container. onLayout records the
 * sizes of the shown text and the point, which the show methods and the drag bounds read later;
 * the container's size arrives through a global layout callback. In edit mode a drag moves the
 * view, a tap flips the text side, and holding still for 1.5 s opens a dialog whose Edit and
 * Delete choices go to the registered listeners.
 */
package com.xinlan.imageeditlibrary.editimage.tag;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.xinlan.imageeditlibrary.R;

public class TagView extends LinearLayout implements View.OnTouchListener {
    private static final String TAG = "LabelView";
    private static final int WAVE_OFFSET = 600;
    /**
     * The same object the container stores, so status and position changes made here are what its
     * getTagViews returns.
     */
    private TagItem mTagItem;
    private TagMode mTagMode = TagMode.MODE_EDIT;
    /**
     * 整张图片的宽度与高度
     */
    private int mImageWidth, mImageHeight;
    /**
     * Anchor in container pixels for the show methods; taken from the item at construction and
     * from getX/getY on each tap or lift.
     */
    private int mLeft;
    private int mTop;
    private int mTextWidth;
    private int mTextHeight;
    private int mPointWidth;
    private int mTotalWidth;
    private TextView mLeftText;
    private TextView mRightText;
    private ImageView mCenterPoint;
    private LayoutParams mParams;
    private float downX = 0;
    private float downY = 0;
    /**
     * Offset from the finger's raw screen position to the view's position, so the grab point stays
     * under the finger while dragging.
     */
    private float dX, dY;
    /**
     * Becomes true on a move over 2 px, on lift or on any other action; once it is true, the
     * pending long-press action does nothing.
     */
    private boolean longPressRelease = false;
    /**
     * True from the long press until a dialog choice or cancel clears it; while true, a lift does
     * not flip the text side.
     */
    private boolean handleLongPress = false;
    private AlertDialog mDeleteDialog;
    private Runnable mLongPressRunnable;
    private OnDeleteClickListener _onDeleteClickListener;
    private OnEditClickListener _onEditClickListener;

    /**
     * Switching to preview removes dragging, tapping and long press; switching back to edit
     * restores them.
     */
    public void setTagMode(TagMode tagMode) {
        this.mTagMode = tagMode;
        if (mTagMode == TagMode.MODE_EDIT) {
            setOnTouchListener(this);
        } else if (mTagMode == TagMode.MODE_PREVIEW) {
            setOnTouchListener(null);
        }
    }

    public static enum TagMode {
        MODE_PREVIEW,
        MODE_EDIT;
    }

    public TagView(Context context, TagViewLayout container, TagItem tagItem, TagMode tagMode) {
        super(context);
        this.mTagMode = tagMode;
        this.mTagItem = tagItem;
        // The item's x and y are the view's top-left corner, not the point's, since setLocation
        // applies them directly.
        mLeft = (int) mTagItem.x;
        mTop = (int) mTagItem.y;
        // The container's size bounds placement and dragging; mImageWidth and mImageHeight stay 0
        // until this callback runs.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mImageWidth = container.getWidth();
                mImageHeight = container.getHeight();
                TagView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                log("mImageWidth == " + mImageWidth);
                log("mImageHeight == " + mImageHeight);
            }
        });

        init();
        initView(context);
        showTagView();
        handleLongClick();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (mTagMode == TagMode.MODE_EDIT) {
            setOnTouchListener(this);
        }
    }

    /**
     * Both bubbles are created once and only attached or detached by the show methods, so their
     * text and size are kept across side switches.
     */
    private void initView(Context context) {
        mParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mLeftText = new TextView(context);
        mLeftText.setBackgroundResource(R.drawable.tag_text_bg_right);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setTextColor(Color.WHITE);
        mLeftText.setText(mTagItem.content);

        mCenterPoint = new ImageView(context);
        mCenterPoint.setBackgroundResource(R.drawable.tag_view_point);
        // Decided only from the mode given to the constructor; setTagMode does not add or remove
        // this listener.
        if (mTagMode == TagMode.MODE_EDIT) {
            mCenterPoint.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchStatus();
                }
            });
        }

        mRightText = new TextView(context);
        mRightText.setBackgroundResource(R.drawable.tag_text_bg_left);
        mRightText.setGravity(Gravity.CENTER_VERTICAL);
        mRightText.setTextColor(Color.WHITE);
        mRightText.setText(mTagItem.content);

    }

    /**
     * Both bubbles get the new text so either side can be shown next; a CENTER_POINT tag moves to
     * the right side, and any other tag keeps its side. mTextWidth holds the old text's width
     * until the next onLayout.
     */
    public void addTextAndRefresh(String content) {
        this.mTagItem.content = content;
        mLeftText.setText(content);
        mRightText.setText(content);
        if (mTagItem.tagStatus == TagStatus.CENTER_POINT
                || mTagItem.tagStatus == TagStatus.RIGHT_TEXT) {
            showRight();
        } else {
            showLeft();
        }

    }

    public TagItem getTagItem() {
        return mTagItem;
    }

    private void showTagView() {
        switch (mTagItem.tagStatus) {
            case LEFT_TEXT:
                showLeft();
                break;
            case CENTER_POINT:
                showCenter();
                break;
            case RIGHT_TEXT:
                showRight();
                break;
        }
    }

    private void showCenter() {
        log("showCenter");
        mTagItem.tagStatus = TagStatus.CENTER_POINT;
        removeAllViews();
        addCenterPoint();
        setLocation(mLeft, mTop);
        updateLocation();
    }

    /**
     * Point first, then text, so the view's left edge is the point.
     */
    private void showRight() {
        log("showRight");
        mTagItem.tagStatus = TagStatus.RIGHT_TEXT;
        removeAllViews();
        addCenterPoint();
        addView(mRightText, mParams);
        // Before the first layout no widths are known, so the anchor is used as it is.
        if (mTotalWidth == 0) {
            setLocation(mLeft, mTop);
        } else {
            int left;
            // Keeps the point where the left layout had it, at mLeft + mTextWidth, unless the text
            // would pass the right edge; the view is then pushed left to end at mImageWidth.
            // Example: width 1000, mLeft 100, text 200, point 20 gives 680 >= 200 and left 300;
            // mLeft 700 gives 80, so left is 1000 - 200 - 20 = 780.
            if (mImageWidth - mLeft - mTextWidth - mPointWidth >= mTextWidth) {
                left = mLeft + mTextWidth;
            } else {
                left = mImageWidth - mTextWidth - mPointWidth;
            }
            setLocation(left, mTop);
        }
        updateLocation();
    }

    /**
     * Text first, then point; moving the anchor left by the text width keeps the point where the
     * right layout had it, at mLeft.
     */
    private void showLeft() {
        log("showLeft");
        mTagItem.tagStatus = TagStatus.LEFT_TEXT;
        removeAllViews();
        addView(mLeftText, mParams);
        addCenterPoint();
        int left;
        // Example: mLeft 300 and text 200 give left 100, point still at 300; mLeft 150 gives left
        // 0, so the point moves to 200 and the bubble stays inside.
        if (mLeft >= mTextWidth) {
            left = mLeft - mTextWidth;
        } else {
            left = 0;
        }
        setLocation(left, mTop);
        updateLocation();

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setLocation(int left, int top) {
        setX(left);
        setY(top);
    }

    private void addCenterPoint() {
        addView(mCenterPoint, mParams);
        wave();
    }

    /**
     * Copies the current top-left into the item; called after every placement and on each lift.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateLocation() {
        mTagItem.x = getX();
        mTagItem.y = getY();
        log("getX == " + getX() + " getY == " + getY());
    }

    /**
     * Takes the current position as the anchor, then flips the side; a CENTER_POINT tag has no
     * side and stays as it is.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void switchStatus() {
        mLeft = (int) getX();
        mTop = (int) getY();
        switch (mTagItem.tagStatus) {
            case CENTER_POINT:
                break;
            case LEFT_TEXT:
                showRight();
                break;
            case RIGHT_TEXT:
                showLeft();
                break;
        }
    }

    /**
     * Opens at most one dialog at a time; every choice and a cancel clear handleLongPress, so taps
     * flip the side again afterwards.
     */
    private void showEditDialog() {
        if (mDeleteDialog == null || !mDeleteDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("温馨提示")
                    .setMessage("请选择您的操作?")
                    .setPositiveButton("编辑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleLongPress = false;
                            if (_onEditClickListener != null) {
                                _onEditClickListener.onEditClick(TagView.this);
                            }
                        }
                    })
                    .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleLongPress = false;
                            if (_onDeleteClickListener != null) {
                                _onDeleteClickListener.onDeleteClick(TagView.this);
                            }
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    handleLongPress = false;
                }
            }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleLongPress = false;
                }
            });
            mDeleteDialog = builder.create();
            mDeleteDialog.show();
        }

    }

    /**
     * Builds the action that ACTION_DOWN schedules 1.5 s ahead; it opens the dialog only if by
     * then the finger has neither moved over 2 px nor lifted.
     */
    private void handleLongClick() {
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                if (!longPressRelease) {
                    handleLongPress = true;
                    showEditDialog();
                }
            }
        };
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this._onDeleteClickListener = onDeleteClickListener;
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this._onEditClickListener = onEditClickListener;
    }

    /**
     * 删除标签的回调
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(TagView tagView);
    }

    public interface OnEditClickListener {
        void onEditClick(TagView tagView);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Bounds keep a view one text plus the point wide inside the container. Example: 1000 x
        // 800 container, text 200 x 40, point 20 gives x in 0..780 and y in 0..760.
        final int mXMax = mImageWidth - mTextWidth - mPointWidth;
        final int mYMax = mImageHeight - mTextHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                longPressRelease = false;
                dX = getX() - event.getRawX();
                dY = getY() - event.getRawY();
                downX = getX();
                downY = getY();
                log("downX == " + downX + " downY == " + downY);
                // A press within 1.5 s of the last one starts the wait again.
                removeCallbacks(mLongPressRunnable);
                postDelayed(mLongPressRunnable, 1500L);
                break;
            case MotionEvent.ACTION_MOVE:
                // Compared with the view's position, not the finger's, so the check counts
                // movement already applied by earlier moves.
                if (Math.abs(getX() - downX) > 2 || Math.abs(getY() - downY) > 2) {
                    longPressRelease = true;
                }
                float newX = event.getRawX() + dX;
                float newY = event.getRawY() + dY;
                // The upper clamp runs last, so it wins when a bound is negative.
                newX = newX <= 0.0f ? 0.0f : newX;
                newX = newX >= mXMax ? mXMax : newX;
                newY = newY <= 0.0f ? 0.0f : newY;
                newY = newY >= mYMax ? mYMax : newY;
                ViewPropertyAnimator.animate(this)
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start();
                break;
            case MotionEvent.ACTION_UP:
                // Marks the gesture finished so a long-press action still pending does nothing.
                longPressRelease = true;
                mLeft = (int) getX();
                mTop = (int) getY();
                updateLocation();
                // A lift within 2 px of the press position counts as a tap and flips the side,
                // unless a long press has already opened the dialog.
                if (!handleLongPress && Math.abs(mLeft - downX) < 2 && Math.abs(mTop - downY) < 2) {
                    switchStatus();
                }
                break;
            default:
                // Other actions, such as cancel, also keep the pending long press from firing.
                longPressRelease = true;
                break;
        }
        // Consuming every event keeps the gesture from reaching the container, whose own lift
        // handler would add a new tag.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        log("l == " + l + " t == " + t + " r == " + r + " b == " + b);
        int leftWidth = mLeftText.getWidth();
        int leftHeight = mLeftText.getHeight();
        int rightWidth = mRightText.getWidth();
        int rightHeight = mRightText.getHeight();
        mPointWidth = mCenterPoint.getWidth();
        // Both texts hold the same content, but only the one shown is laid out again, so it gives
        // the size; the removed one keeps the size of an older content.
        mTextWidth = mLeftText.getParent() != null ? leftWidth : rightWidth;
        mTextHeight = mLeftText.getParent() != null ? leftHeight : rightHeight;
        // This is only tested against 0, as a "measured yet" check.
        mTotalWidth = mTextWidth * 2 + mPointWidth;
    }

    /**
     * Pulses the point: it grows to 1.5 times its size around its centre while fading to 10%
     * opacity over 1.8 s, and both parts are set to repeat without end.
     */
    private void wave() {
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(1800);
        sa.setRepeatCount(Animation.INFINITE);
        AlphaAnimation aniAlp = new AlphaAnimation(1, 0.1f);
        aniAlp.setRepeatCount(Animation.INFINITE);
        as.setDuration(1800);
        as.addAnimation(sa);
        as.addAnimation(aniAlp);
        mCenterPoint.startAnimation(as);
    }

    private void log(String text) {
        Log.e(TAG, text);
    }

    /**
     * Which layout the tag shows: the point alone, text left of the point, or text right of it;
     * kept in the item, so it is saved with it.
     */
    public static enum TagStatus {
        CENTER_POINT,
        LEFT_TEXT,
        RIGHT_TEXT;
    }
}
