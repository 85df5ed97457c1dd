/*
 * Extends ListView with a pull-down header that appears as the finger drags down from the top of
 * the list. The header moves through the DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING
 * states, and a RefreshListener is told when the user releases past the header height. onScroll
 * decides on each scroll whether a pull may start and how far the list may overscroll.
 * onTouchEvent then drives the state machine and moves the header by changing its top padding. A
 * refresh stays active until the caller invokes finishRefresh, and a separate nested
 * OnScrollListener receives the first visible item and a coarse drag direction.
 */
package cn.ixtetia.otgame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.ixtetia.otgame.R;

/**
 * 下拉刷新ListView，需配合{@link RefreshHeaderView}使用;
 * 加入两个接口供通知实现ListView滑动方向
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public final static int DONE = 0;//刷新成功状态
    public final static int PULL_TO_REFRESH = 1;//下提释放刷新状态
    public final static int RELEASE_TO_REFRESH = 2;//释放刷新状态
    public final static int REFRESHING = 3;//正在刷新状态

    /**
     * Drag damping: the header moves one pixel for every 2.5 pixels of finger travel, so a 100 px
     * header needs a 250 px drag to be fully shown.
     */
    public final static float RATIO = 2.5f;

    /**
     * Direction codes passed to onScrollDirection; 0 means no direction yet or the gesture has
     * ended.
     */
    public final static int UP = 2;
    public final static int DOWN = 1;
    /**
     * Minimum change in y, in pixels, between two consecutive move events before
     * detectScrollDirection reports UP or DOWN.
     */
    public final static int SD_GAP = 10;

    private RefreshHeaderView mRefreshHeaderView;


    private boolean isRefreshable;
    /**
     * True once the start y of the current gesture has been taken; reset on release or cancel so
     * the next gesture records a new origin.
     */
    private boolean isRecored;
    /**
     * True from startRefresh until finishRefresh; while set, touch events are not handled at all
     * and onScroll keeps isRefreshable false.
     */
    private boolean isRefreshing;
    private boolean isBack;

    private int state;
    private int mHeaderViewLayoutId;
    private int startY;
    /**
     * Natural height of the header, measured once; its negative is the top padding that hides the
     * header.
     */
    private int mHeaderContentHeight;
    private int scrollDirection = 0;
    private float sdLastY;

    private RefreshListener refreshListener;

    private ViewGroup mHeaderView;

    /**
     * Vertical overscroll limit handed to overScrollBy; it is 0 while the first item is visible,
     * so the pull header handles dragging at the top instead of overscroll.
     */
    private int yOverscrollDistance;
    /**
     * A value of -1 means the density-scaled limit has not been computed yet;
     * getMaxYOverscrollDistance fills it on first use.
     */
    private int maxYOverscrollDistance = -1;

    public PullToRefreshListView(Context context) {
        this(context, null);

    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        mHeaderViewLayoutId = R.layout.aaa_test_pulltorefresh_header;
        setHeaderView(mHeaderViewLayoutId);
        // Registers this view as its own framework scroll listener; the call resolves to the
        // AbsListView overload because the class does not implement the nested OnScrollListener.
        setOnScrollListener(this);
        state = DONE;
        isRefreshable = true;
    }

    /**
     * 设置HeaderView
     *
     * @param layoutId 布局中需包含RefreshHeaderView的实现，且id必须写成R.id.header_inner
     */
    private void setHeaderView(int layoutId) {
        // The header is inflated without a parent, so its root may have no layout params;
        // measureView then supplies MATCH_PARENT by WRAP_CONTENT.
        mHeaderView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);

        measureView(mHeaderView);
        mHeaderContentHeight = mHeaderView.getMeasuredHeight();
        // A top padding of minus the full height pushes the header content out of sight until a
        // pull reduces it.
        paddingTop(mHeaderContentHeight * -1);
        // The header is added as non-selectable, so taps on it are not treated as item selections.
        addHeaderView(mHeaderView, null, false);

        mRefreshHeaderView = (RefreshHeaderView) mHeaderView.findViewById(R.id.header_inner);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        yOverscrollDistance = firstVisibleItem == 0 ? 0 : getMaxYOverscrollDistance();
        // Pulls may only begin when the first item is visible and no refresh is running, and this
        // is re-evaluated on every scroll callback.
        isRefreshable = firstVisibleItem == 0 && !isRefreshing;
        if (onScrollListener != null) {
            onScrollListener.onScrollItem(firstVisibleItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stays false while refreshing, because the ListView's own handling below is skipped in
        // that case.
        boolean result = false;
        // Direction detection runs for every event, even during a refresh, so the direction
        // listener keeps receiving updates.
        detectScrollDirection(ev);
        if (!isRefreshing) {
            if (isRefreshable) {
                switch (ev.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // 当前没有刷新时才触发
                        // 当前处于ListView最顶端时才触发
                        if (!isRecored) {
                            // 标志位 确保只触发一次
                            isRecored = true;
                            startY = (int) ev.getY();
                        }
                        break;
                    // A cancelled gesture (a parent took the touch) ends like a release.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // 已经在刷新时，不可触发
                        if (state != REFRESHING) {
                            // 当前处于下拉尚未达到设定高度时
                            if (state == PULL_TO_REFRESH) {
                                state = DONE;
                                changeHeaderViewByState(0);
                            }
                            // 当前处于下拉已达到设定高度时
                            if (state == RELEASE_TO_REFRESH) {
                                // 开始刷新
                                startRefresh();
                            }
                        }
                        isRecored = false;
                        isBack = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // If ACTION_DOWN arrived while the list was not at the top, the first move
                        // after the list becomes pullable serves as the gesture origin.
                        int tempY = (int) ev.getY();
                        if (!isRecored) {
                            // 标志位 确保只触发一次
                            isRecored = true;
                            startY = tempY;
                        }
                        // Example with a 100 px header: a 300 px drag gives a visible height of
                        // 120 and a rate of 1.2, which passes the release threshold, while a 150
                        // px drag gives 60 and 0.6.
                        int headerVisibleHeight = (int) ((tempY - startY) / RATIO);
                        final float rate = (tempY - startY) / RATIO / mHeaderContentHeight;
                        // 如果不在刷新中 并且已记录起始位置
                        if (state != REFRESHING && isRecored) {
                            mRefreshHeaderView.onPull(rate);
                            // 当前状态为释放刷新时
                            if (state == RELEASE_TO_REFRESH) {
                                // 往上推，根据头部可视高度判断是否改变状态
                                setSelection(0);
                                if (headerVisibleHeight < mHeaderContentHeight
                                        && (tempY - startY) > 0) {
                                    state = PULL_TO_REFRESH;
                                    changeHeaderViewByState(rate);
                                }  // 一下子推到顶
                                else if ((tempY - startY) <= 0) {
                                    state = DONE;
                                    changeHeaderViewByState(.0f);
                                }
                            }
                            // 当前状态为下提尚未释放状态
                            if (state == PULL_TO_REFRESH) {
                                // 根据头部可视高度判断是否改变状态
                                setSelection(0);
                                // 可视头部高度超过设置的 头部高度=-->至释放装态
                                if (headerVisibleHeight >= mHeaderContentHeight) {
                                    state = RELEASE_TO_REFRESH;
                                    // isBack marks that the threshold was crossed during this
                                    // pull; it is cleared on return to PULL_TO_REFRESH or at the
                                    // end of the gesture.
                                    isBack = true;
                                    changeHeaderViewByState(rate);
                                } else if ((tempY - startY) <= 0) {
                                    state = DONE;
                                    changeHeaderViewByState(.0f);
                                }
                            }
                            // 当前状态为完成 或者不能判定状态时
                            if (state == DONE && (tempY - startY) > 0) {
                                state = PULL_TO_REFRESH;
                                changeHeaderViewByState(rate);
                            }
                            // The state checks above run in sequence, so a single move event can
                            // go from DONE to PULL_TO_REFRESH and still reposition the header
                            // here.
                            if (state == PULL_TO_REFRESH) {
                                // Top padding is the damped drag minus the header height: with a
                                // 100 px header, a 150 px drag gives -40 (partly hidden) and a 300
                                // px drag gives 20 (fully shown with an extra gap).
                                paddingTop((int) (((tempY - startY) / RATIO - mHeaderContentHeight)));
                            }
                            if (state == RELEASE_TO_REFRESH) {
                                paddingTop((int) (((tempY - startY) / RATIO - mHeaderContentHeight)));
                            }
                        }
                        break;
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // A gesture that ends away from the top ends too, so the next one records its own
                // start point.
                isRecored = false;
                isBack = false;
            }
            // The ListView still processes the event, so the list scrolls normally whenever no
            // refresh is running; the setSelection(0) calls above keep it on the first item during
            // a pull.
            result = super.onTouchEvent(ev);
        }
        return result;
    }

    /**
     * 判断方向
     */
    private void detectScrollDirection(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sdLastY = ev.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scrollDirection = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // sdLastY is updated on every move, so the direction changes only when a single
                // move step exceeds SD_GAP: y going from 100 to 115 reports DOWN, while 5 px steps
                // keep the previous value.
                if (ev.getY() - sdLastY > SD_GAP) {
                    scrollDirection = DOWN;
                }

                if (sdLastY - ev.getY() > SD_GAP) {
                    scrollDirection = UP;
                }

                sdLastY = ev.getY();
                break;
        }

        if (onScrollListener != null) {
            // top is true only when the view's own scroll offset is 0, and the listener is called
            // for every touch event, not only when the direction changes.
            boolean top = getScrollY() != 0 ? false : true;
            onScrollListener.onScrollDirection(top, scrollDirection);
        }

    }

    /**
     * 根据状态变化刷新页面
     *
     * @param rate 动画进度
     */
    private void changeHeaderViewByState(float rate) {
        switch (state) {
            case DONE://刷新完成
                // Hides the header again and tells it to end its refreshing display; this runs
                // both when a pull is abandoned and from finishRefresh.
                paddingTop(-mHeaderContentHeight);
                mRefreshHeaderView.stopRefreshing();
                break;
            case PULL_TO_REFRESH://下提
                if (isBack) {
                    isBack = false;
                }
                break;
            case RELEASE_TO_REFRESH:
                mRefreshHeaderView.prepareRefresh();
                break;
            case REFRESHING://刷新
                // Zero top padding leaves the header fully shown at its natural height for the
                // whole refresh.
                paddingTop(0);
                mRefreshHeaderView.startRefreshing();
                break;
        }
    }

    /**
     * 手动滑动至触发刷新时的动画
     */
    private void startRefresh() {
        state = REFRESHING;
        changeHeaderViewByState(1f);
        // isRefreshing is set before the listener runs, so a listener that calls finishRefresh
        // synchronously still leaves the view idle afterwards.
        isRefreshing = true;
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is an unspecified-mode spec of size 0, so the width comes from the
        // layout param without a parent limit.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Height is exact only for a positive fixed height; otherwise it is unspecified, so the
        // header reports its natural content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void paddingTop(int paddingTop) {
        mHeaderView.setPadding(
                mHeaderView.getPaddingLeft(),
                paddingTop,
                mHeaderView.getPaddingRight(),
                mHeaderView.getPaddingBottom());
        mHeaderView.invalidate();
    }

    /**
     * 设置加载刷新监听
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 在加载完数据之后 请调用此方法
     */
    public void finishRefresh() {
        // Until this runs, isRefreshing blocks all touch handling; this call hides the header, and
        // the next onScroll at the top re-enables pulling.
        state = DONE;
        changeHeaderViewByState(0);
        isRefreshing = false;
    }

    private int getMaxYOverscrollDistance() {
        if (maxYOverscrollDistance < 0) {
            final int MAX_Y_OVERSCROLL_DISTANCE = 200;
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            float density = metrics.density;

            // Example: 200 dp at a density of 2.0 gives 400 px, and the result is cached for the
            // life of the view.
            maxYOverscrollDistance = (int) (MAX_Y_OVERSCROLL_DISTANCE * density);
        }
        return maxYOverscrollDistance;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Replaces the framework's vertical overscroll maximum with the top-dependent limit;
        // horizontal values pass through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, yOverscrollDistance, isTouchEvent);
    }


    /**
     * This overload for the nested interface only stores the listener and leaves this view
     * registered as the framework listener; passing an AbsListView.OnScrollListener instead
     * selects the inherited method, replaces this view and stops the onScroll updates that gate
     * pulling.
     */
    public void setOnScrollListener(PullToRefreshListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    private PullToRefreshListView.OnScrollListener onScrollListener;

    public interface OnScrollListener {

        /**
         * 第几项
         */
        void onScrollItem(int item);

        /**
         * 滚动方向
         */
        void onScrollDirection(boolean top, int direction);

    }

    public interface RefreshListener {
        /**
         * 通知子类加载数据
         */
        void onRefresh();
    }

    /**
     * onPull can exceed 1 once the drag passes the header height and can be negative when the
     * finger moves above its start point; prepareRefresh comes on entering release,
     * startRefreshing when a refresh starts, and stopRefreshing whenever the state returns to
     * DONE.
     */
    public interface RefreshHeaderView {
        /**
         * 下拉时触发，percent为下拉距离占头部控件高度的比例
         */
        void onPull(float percent);

        /**
         * 准备刷新
         */
        void prepareRefresh();

        /**
         * 开始刷新
         */
        void startRefreshing();

        /**
         * 刷新完毕
         */
        void stopRefreshing();
    }
}
