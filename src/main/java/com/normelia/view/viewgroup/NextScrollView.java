/*
 * Stacks the layout's first two children as pages that move together by one shared vertical
 * offset, so the second child can slide up and take the first one's place. onMeasure records the
 * children and the top page's heights, and onLayout places the top page at the offset with the
 * bottom page right under it. dispatchTouchEvent decides on each press whether a page drag may
 * start, follows finger moves by changing the offset, and on release animates to the nearer rest
 * position.
 */
package com.normelia.view.viewgroup;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Two stacked pages: dragging past the end of the top view slides the bottom view into place.
 */
public class NextScrollView extends RelativeLayout {

    View topView;
    View bottomView;
    int topOffsetY;
    /**
     * Shared shift of both pages, kept between -topHeight and 0: 0 shows the top page, -topHeight
     * shows the bottom page, and values in between occur during a drag or an animation.
     */
    int offset = 0;
    boolean intercepting = false;
    boolean draggable = false;
    float downY = 0f;
    float moveY = 0f;
    int topHeight;
    int contentHeight;
    int measuredWidth;
    int measuredHeight;
    /**
     * Offset the current drag builds on; each press resets it to the rest offset of the current
     * state, and each intercepted move adds the finger's travel.
     */
    int startOffset = 0;

    int state = STATE.TOP;

    public NextScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NextScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * The state is stored as soon as the animation starts, so it names the target page while the
     * offset is still moving toward it.
     */
    private void setState(int state) {
        if (state == STATE.TOP) {
            animateOffset(offset, 0);
        } else {
            animateOffset(offset, -topHeight);
        }
        this.state = state;
    }

    private void animateOffset(int fromOffset, int toOffset) {
        ValueAnimator animator = ValueAnimator.ofObject(
                new TypeEvaluator<Integer>() {
                    @Override
                    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                        // Linear step between the two ints: for example, fraction 0.5 from 0 to
                        // -800 gives -400.
                        return startValue + (int)(fraction * (endValue - startValue));
                    }
                }, fromOffset, toOffset);
        animator.setInterpolator(null);
        animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame writes the offset and requests a layout, because onLayout is where
                // the pages are placed from it.
                offset = (int)animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.start();
    }

    /**
     * A drag is taken over when the top page is at rest and the finger moves up, when the bottom
     * page is at rest and the finger moves down, or whenever the pages are between rest positions.
     */
    private boolean shouldIntercept(float downY, float moveY) {
        if (offset == 0 && moveY < downY) {
            return true;
        } else if (Math.abs(offset) == topHeight && moveY > downY) {
            return true;
        } else if (offset < 0 && Math.abs(offset) < topHeight) {
            return true;
        }
        return false;
    }

    private void clampOffset() {
        if (offset > 0) {
            offset = 0;
        } else if (offset < -topHeight) {
            offset = -topHeight;
        }
    }

    /**
     * With topHeight 800, contentHeight 2000 and a top scrollY of 1200, the top page is scrolled
     * to its end. A top view that is not a ScrollView has contentHeight equal to topHeight, so it
     * counts as at its end when its scrollY is 0.
     */
    private boolean canDrag() {
        if (topView == null || bottomView == null) {
            return false;
        }
        float topScrollY = topView.getScrollY();
        float bottomScrollY = bottomView.getScrollY();
        if (topScrollY + topHeight == contentHeight && offset == 0) {
            return true;
        } else if (Math.abs(offset) == topHeight && bottomScrollY == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            startOffset = state == STATE.TOP ? 0 : -topHeight;
            draggable = canDrag();
        }

        if (draggable) {

            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                moveY = ev.getY();
                intercepting = shouldIntercept(downY, moveY);
                if (intercepting) {
                    // Moving downY along means each move adds only its new travel: a press at 500
                    // followed by a move to 460 gives -40.
                    startOffset += (moveY - downY);
                    downY = moveY;
                    offset = startOffset;
                    clampOffset();
                    requestLayout();
                    // The move is consumed here, so the children never see it.
                    return true;
                }
            }

            // A drag that went on past a page's end hands its last moves to the children, so the
            // release also settles pages that were moved off their rest position.
            if ((intercepting || offset != (state == STATE.TOP ? 0 : -topHeight))
                    && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                if (state == STATE.TOP) {
                    // The page changes only after a drag of more than a third of this view's
                    // height: with a height of 900, a drag of 250 springs back and a drag of 350
                    // switches pages.
                    if (Math.abs(startOffset) <= measuredHeight/3) {
                        setState(STATE.TOP);
                    } else {
                        setState(STATE.BOTTOM);
                    }

                } else {
                    // startOffset + topHeight is how far the bottom page was pulled down from its
                    // rest position.
                    if (Math.abs(startOffset + topHeight) <= measuredHeight/3) {
                        setState(STATE.BOTTOM);
                    } else {
                        setState(STATE.TOP);
                    }
                }
                intercepting = false;
                // The children get a cancel, not the release, so a page drag is no click.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (topView != null) {
            topView.layout(0, offset, topView.getMeasuredWidth(), offset + topHeight);
        }
        if (bottomView != null) {
            // The bottom page is placed directly below the top page, so both pages move by the
            // same offset.
            bottomView.layout(0, offset + topHeight, bottomView.getMeasuredWidth(), offset + topHeight + bottomView.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        int childCount = getChildCount();
        if (childCount > 0) {
            topView = getChildAt(0);
            topOffsetY = topView.getTop();
            topHeight = topView.getMeasuredHeight();
            // When the top page is a ScrollView, the code reads the height of that ScrollView's
            // first child as its scrollable content height.
            contentHeight = topView instanceof ScrollView ? ((ScrollView) topView).getChildAt(0).getMeasuredHeight() : topHeight;
        }

        if (childCount > 1) {
            bottomView = getChildAt(1);
        }
    }

    static class STATE {
        static final int TOP = 1;
        static final int BOTTOM = 2;
    }

}
