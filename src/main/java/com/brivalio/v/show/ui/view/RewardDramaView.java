/*
 * Runs a floating reward badge added straight to the activity's WindowManager, where a progress
 * ring must fill a set number of times before a reward can be claimed. Integer codes passed to
 * setDpStatus drive it: 1 starts a CountDownTimer over the current circle, 0 pauses it, and when
 * the timer finishes, status 2 advances the count. That either starts the next circle or, on the
 * last, shows the end state and an optional 5 s auto-close. Clicks travel through an AspectJ join
 * point and ClickDispatcher to handleRewardClick, which notifies the RewardListener or shows a
 * toast. initData supplies the lengths and counts the timers read.
 */
package com.brivalio.v.show.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hjq.shape.view.ShapeTextView;
import com.garrilix.common.bean.HomePageBean;
import com.garrilix.common.widget.CustomCircleProgressBar;
import com.brivalio.v.show.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.ClickDispatcher;
import unnamed.DelayedTask;
import unnamed.FeatureSwitch;
import unnamed.LogUtils2;
import unnamed.RewardListener;
import unnamed.ScreenUtils;
import unnamed.TaskScheduler;
import unnamed.ToastUtils;

public class RewardDramaView implements View.OnClickListener {

    /**
     * Static description of the onClick execution, built once in the static initializer and reused
     * by every click to make its JoinPoint.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    private View rootView;

    private WindowManager.LayoutParams windowParams;
    private Activity mContext;
    private View contentLay;
    private ImageView redPacketImg;
    private ImageView animationView;
    private WindowManager windowManager;
    private int screenWidth;
    /**
     * Status code read and written by setDpStatus: -1 is a full reset, 0 paused, 1 counting, 2 and
     * 3 both advance the circle count, and 4 empties the ring but keeps the count.
     */
    private int dpStatus;

    private int windowX;
    private int windowY;
    private float lastTouchX;
    private float lastTouchY;
    private float touchDownX;
    private float touchDownY;
    private int autoCloseSwitch;

    private OrientationEventListener orientationEventListener;

    private Animation animation = null;

    private RewardListener rewardListener;

    private com.airbnb.lottie.LottieAnimationView lottieView;

    public RewardDramaView(Activity activity, RewardListener listener) {
        mContext = activity;
        rewardListener = listener;
        initView();
    }

    private void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgressNormal(progress);
        }
    }

    private CustomCircleProgressBar progressBar;
    private TextView progressNumTv, tipsTextTv;
    private ShapeTextView endProgressTv;
    private TextView addGoldAnimXTv;

    private int totalCircles;
    private int currentCircles;
    private int durationSeconds;

    private CountDownTimer countDownTimer;
    private CountDownTimer autoCloseTimer;
    /**
     * Milliseconds left in the running circle; each tick stores the timer's remaining time here,
     * so a pause followed by status 1 resumes the circle instead of restarting it.
     */
    private long remainingMillis;
    /**
     * Guard flags, set when a timer starts and cleared by the matching cancel method, so a second
     * start call while a timer runs does nothing.
     */
    private boolean isCircleRunning;
    private boolean isAutoCloseRunning;

    static {
        initClickJoinPoint();
    }

    private static void initClickJoinPoint() {
        Factory factory = new Factory("DpRewardDramaView.java", RewardDramaView.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brivalio.v.show.ui.view.DpRewardDramaView", "android.view.View", "v", "", "void"), 700);
    }


    private ObjectAnimator objectAnimator;
    private ObjectAnimator propertyAnimator;

    /**
     * Builds the animator once as a 600 ms linear slide of the gold label 80 px down; the listener
     * shows the label when the slide starts and makes it invisible when it ends, doing nothing
     * once the activity is finishing or destroyed.
     */
    private void initTranslateAnimator() {
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(addGoldAnimXTv, "translationY", 0.0f, 80.0f);
            objectAnimator.setDuration(600);
            objectAnimator.setInterpolator(new LinearInterpolator());
        }
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!isActivityDestroyed()) {
                    if (addGoldAnimXTv != null) {
                        addGoldAnimXTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isActivityDestroyed()) {
                    if (addGoldAnimXTv != null) {
                        addGoldAnimXTv.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Reached through RewardClickClosure.run. Nothing happens while FeatureSwitch disallows it.
     * The listener is told the reward is ready only in status 2 with every circle done, and the
     * auto-close timer is cancelled first so it cannot fire onRewardReady a second time. Any other
     * case, status 3 included, shows a toast naming the required circle count, e.g. 3 when
     * totalCircles is 3.
     */
    static final void handleRewardClick(RewardDramaView rewardView, View v, JoinPoint joinpoint) {
        if (!FeatureSwitch.isAllowed()) {
            return;
        }
        if (rewardView.dpStatus == 2) {
            if (rewardView.currentCircles == rewardView.totalCircles) {
                if (rewardView.rewardListener != null) {
                    rewardView.cancelAutoCloseTimer();
                    rewardView.rewardListener.onRewardReady();
                }
                return;
            }
        }
        ToastUtils.showShort("转满" + rewardView.totalCircles + "圈即可领取奖励哦～");
    }

    @Override
    public void onClick(View v) {
        // The click is not handled here: this view, the clicked View and the JoinPoint are packed
        // into a closure and handed to ClickDispatcher, and handleRewardClick runs only when that
        // closure's run is invoked.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        RewardClickClosure closure = new RewardClickClosure(new Object[]{this, v, joinPoint});
        ClickDispatcher.getInstance().dispatch(closure.linkClosureAndJoinPoint(69648));
    }

    /**
     * Fires onRewardReady 5 s after the last circle, unless a countdown is already running or
     * autoCloseSwitch is 0. The guard keeps a repeat call from restarting the 5 s. The 1 s ticks
     * are ignored.
     */
    private void startAutoCloseTimer() {
        if (isAutoCloseRunning || autoCloseSwitch == 0) return;
        cancelAutoCloseTimer();
        isAutoCloseRunning = true;
        autoCloseTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                if (isActivityDestroyed()) return;
                // Clears isAutoCloseRunning so that a later completion can start the timer again.
                cancelAutoCloseTimer();
                if (rewardListener != null) {
                    rewardListener.onRewardReady();
                }
            }
        };
        autoCloseTimer.start();
    }

    /**
     * Clears the running flag even when no timer exists, so startAutoCloseTimer can always start
     * again afterwards.
     */
    private void cancelAutoCloseTimer() {
        isAutoCloseRunning = false;
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
    }

    /**
     * Called for status 2 and 3. The count is clamped, so with totalCircles 3 and currentCircles 2
     * the new count is 3 and the completion branch runs; with totalCircles 0 the count stays 0 and
     * completion runs on the first call.
     */
    private void advanceCircle() {
        currentCircles = Math.min(currentCircles + 1, totalCircles);

        if (progressNumTv != null) {
            if (totalCircles <= 0) {
                progressNumTv.setVisibility(View.GONE);
            }
            progressNumTv.setText(currentCircles + "/" + totalCircles);
        }
        // Completion: the ring is forced to 100, the counter is swapped for the end label, the
        // tips show for 3 s and are then replaced by the scale animation, and the auto-close timer
        // starts if enabled.
        if (currentCircles == totalCircles) {
            updateProgress(100);
            if (progressNumTv != null) {
                progressNumTv.setVisibility(View.GONE);
            }
            if (endProgressTv != null) {
                endProgressTv.setVisibility(View.VISIBLE);
            }
            if (tipsTextTv != null) {
                tipsTextTv.setVisibility(View.VISIBLE);
                TaskScheduler.postDelayed(new DelayedTask() {
                    @Override
                    public void run() {
                        playScaleAnimation();
                        if (!isActivityDestroyed()) {
                            if (tipsTextTv != null) {
                                tipsTextTv.setVisibility(View.GONE);
                            }
                        }
                    }
                }, 3000);
            }
            startAutoCloseTimer();
        } else {
            // the next circle starts at once: status 4 empties the ring and keeps the count
            setDpStatus(4);
            // This call passes because the status is now 4; straight from 2, setDpStatus ignores
            // 1. The reset done by 4 also refilled remainingMillis, so the countdown covers a full
            // circle.
            setDpStatus(1);
            if (rewardListener != null) {
                rewardListener.onCircleAdvanced();
            }
        }
    }

    /**
     * Counts down from remainingMillis rather than the full duration, ticking every 100 ms; the
     * running guard stops a second timer from stacking onto the first.
     */
    private void startCountdown() {
        if (isCircleRunning) return;
        cancelCountdown();

        isCircleRunning = true;
        countDownTimer = new CountDownTimer(remainingMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isActivityDestroyed()) return;
                remainingMillis = millisUntilFinished;
                // Progress is the elapsed share of the full circle as a truncated percentage: with
                // durationSeconds 10 and 2500 ms left, (10000 - 2500) / 10000 * 100 gives 75.
                int progress = (int) ((durationSeconds * 1000f - millisUntilFinished) / (durationSeconds * 1000f) * 100);
                updateProgress(progress);
            }
            @Override
            public void onFinish() {
                if (isActivityDestroyed()) return;
                remainingMillis = 0;
                cancelCountdown();
                // Written directly, so no reset runs, only to make the following setDpStatus(2)
                // differ from the stored status and get past its same-status early return.
                dpStatus = -1;
                setDpStatus(2);
            }
        };
        countDownTimer.start();
    }

    private void cancelCountdown() {
        isCircleRunning = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Every timer and animator callback checks this before touching views, because those callbacks
     * can fire after the activity is finishing or gone.
     */
    private boolean isActivityDestroyed() {
        return mContext == null || mContext.isFinishing() || mContext.isDestroyed();
    }

    /**
     * Keeps the loaded animation in the field so that setDpStatus(-1) or setDpStatus(4) can cancel
     * it and detach it from contentLay.
     */
    private void playScaleAnimation() {
        Animation animation = AnimationUtils.loadAnimation(contentLay.getContext(), R.anim.btn_scale_anim);
        this.animation = animation;
        contentLay.setAnimation(animation);
        animation.start();

    }

    private void startCircleProgress() {
        LogUtils2.d("DpRewardDramaView", "---startCircleProgress---");
        // With no time left and every circle done there is nothing to count, so the finished state
        // is entered directly; this nested setDpStatus(2) passes because the status was just set
        // to 1.
        if (remainingMillis <= 0 && currentCircles == totalCircles) {
            setDpStatus(2);
        } else {
            startCountdown();
        }
    }

    /**
     * remainingMillis keeps its last tick value, which is what a later start resumes from.
     */
    private void pauseCircleProgress() {
        LogUtils2.d("DpRewardDramaView", "---pauseCircleProgress---");
        cancelCountdown();
        cancelAutoCloseTimer();
    }

    private void initView() {
        if (mContext == null) return;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_dp_reward_drama, null);
        contentLay = rootView.findViewById(R.id.contentLay);
        redPacketImg = rootView.findViewById(R.id.red_packet_img);
        animationView = rootView.findViewById(R.id.animation_view);
        progressBar = rootView.findViewById(R.id.progressbar);
        progressNumTv = rootView.findViewById(R.id.progressNumTv);
        tipsTextTv = rootView.findViewById(R.id.tipsTextTv);
        endProgressTv = rootView.findViewById(R.id.endProgressTv);
        addGoldAnimXTv = rootView.findViewById(R.id.addGoldAnimXTv);
        tipsTextTv.setText(Html.fromHtml(mContext.getString(R.string.home_reward_tips), Html.FROM_HTML_MODE_COMPACT));

        // Set directly, not through setDpStatus, so no reset runs; starting at -1 also makes a
        // first setDpStatus(-1) a no-op.
        dpStatus = -1;
        initTranslateAnimator();
        showFloatingWindow(false);
    }

    /**
     * Shared by status -1, which first zeroes currentCircles, and status 4, which keeps it; both
     * refill remainingMillis to a full circle, e.g. 15 s gives 15000 ms.
     */
    private void resetView() {
        LogUtils2.d("DpRewardDramaView", "---resetView---");
        updateProgress(0);

        remainingMillis = durationSeconds * 1000;

        if (progressNumTv != null) {
            progressNumTv.setVisibility(View.VISIBLE);
            progressNumTv.setText(currentCircles + "/" + totalCircles);
        }
        if (endProgressTv != null) {
            endProgressTv.setVisibility(View.GONE);
        }
        if (redPacketImg != null) {
            redPacketImg.setVisibility(View.VISIBLE);
        }
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        if (animationView != null) {
            animationView.setVisibility(View.GONE);
        }
        if (tipsTextTv != null) {
            tipsTextTv.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showFloatingWindow(boolean isShowAnim) {
        // All the work happens only while no WindowManager is held, so calls while the view is
        // attached change nothing. hideView clears the manager so a later call re-adds the same
        // rootView, while removeFloatingView also drops rootView so a later call returns early.
        if (windowManager == null) {
            if (rootView == null) {
                return;
            }

            screenWidth = ScreenUtils.getScreenWidth(mContext);
            windowParams = new WindowManager.LayoutParams();
            if (mContext instanceof Activity) {
                windowManager = mContext.getWindowManager();
                windowParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    windowParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    windowParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    windowParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                } else {
                    windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    windowParams.type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
                }
            }
            windowParams.format = PixelFormat.RGBA_8888;
            windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            // With TOP|RIGHT gravity, x counts from the right edge; unset positions default to a
            // thirtieth of the screen width, e.g. 36 px on a 1080 px screen, and half the screen
            // height.
            windowParams.gravity = Gravity.TOP | Gravity.RIGHT;
            windowParams.x = windowX <= 0 ? screenWidth / 30 : windowX;
            windowParams.y = windowY <= 0 ? ScreenUtils.getScreenHeight(mContext) / 2 : windowY;
            windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Measuring with unspecified specs gives the touch listener a measured size to centre
            // on before any layout pass.
            rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            try {
                Log.e("DpRewardDramaView", "initView addView mRootLay mContext = " + mContext);
                // A failed add is only logged; the listeners below are still attached.
                windowManager.addView(rootView, windowParams);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("DpRewardDramaView", "initView addView Exception  e = " + e.getMessage());

            }
            contentLay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    float event_X = event.getRawX();
                    float event_Y = event.getRawY();
                    // Each event stores in windowParams a position that centres the view under the
                    // finger, raised by 25 px.
                    windowParams.x = (int) event.getRawX() - rootView.getMeasuredWidth() / 2;
                    windowParams.y = (int) event.getRawY() - rootView.getMeasuredHeight() / 2 - 25;

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchX = event_X;
                            lastTouchY = event_Y;
                            touchDownX = event_X;
                            touchDownY = event_Y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            lastTouchX = event_X;
                            lastTouchY = event_Y;
                            break;

                    }
                    // Returning false leaves the event unconsumed, so the click listener set below
                    // still receives the tap.
                    return false;
                }
            });
            contentLay.setOnClickListener(this);
            if (isShowAnim) {
                // On a re-show, only the finished states 2 and 3 replay the scale animation.
                if (dpStatus == 2 || dpStatus == 3) {
                    playScaleAnimation();
                }
            }
        }
    }

    public void hideView() {
        try {
            Log.e("DpRewardDramaView", "hideView  mWindowManager = " + windowManager + " mRootView = " + rootView);
            if (windowManager != null && rootView != null) {
                windowManager.removeViewImmediate(rootView);
                windowManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DpRewardDramaView", "hideView Exception = " + e.getMessage());
        }
    }


    public int getDpStatus() {
        return dpStatus;
    }

    public void setDpStatus(int dpStatus) {
        // A repeated status is ignored entirely, so re-sending 1 while counting neither restarts
        // nor resumes anything.
        if (this.dpStatus == dpStatus) {
            return;
        }
        // Entering -1 or 4 stops the scale animation and detaches it from contentLay before the
        // reset.
        if (dpStatus == -1 || dpStatus == 4) {
            if (animation != null) {
                animation.cancel();
                animation = null;
                contentLay.setAnimation(null);
            }
        }

        // Once a circle has finished, pause and start are refused; leaving status 2 takes -1, 3 or
        // 4.
        if (this.dpStatus == 2) {
            if (dpStatus == 0 || dpStatus == 1) {
                return;
            }
        }
        LogUtils2.d("DpRewardDramaView", "---setDpStatus---status==" + dpStatus);
        this.dpStatus = dpStatus;
        switch (dpStatus) {
            case -1:
                currentCircles = 0;
                resetView();
                break;
            case 0: //暂停
                pauseCircleProgress();
                break;
            case 1: //启动
                startCircleProgress();
                break;
            case 2: {
                advanceCircle();
                break;
            }
            case 3: {
                advanceCircle();
                break;
            }
            case 4:
                resetView();
                break;
        }

    }


    /**
     * Points the view at a new activity and shows it again with animation; the window is re-added
     * only when no WindowManager is held, such as after hideView. Exceptions are printed and
     * swallowed.
     */
    public void attachActivity(FragmentActivity activity) {
        try {
            this.mContext = activity;
            showFloatingWindow(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops both timers and any animators, then detaches the window and drops rootView, so this
     * instance cannot be shown again; a removal failure is only printed.
     */
    public void release() {
        cancelCountdown();
        cancelAutoCloseTimer();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
        if (propertyAnimator != null) {
            propertyAnimator.cancel();
            propertyAnimator = null;
        }
        try {
            removeFloatingView();
            LogUtils2.i("DpRewardDramaView", "onDestroy removeView mRootLay ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void removeFloatingView() {
        if (windowManager != null && rootView != null) {
            windowManager.removeViewImmediate(rootView);
            rootView = null;
            windowManager = null;
        }
    }

    /**
     * bean must be non-null. The UI is not refreshed here; the new counts appear on the next reset
     * or circle. An autoCloseSwitch value of 0 disables the auto-close timer.
     */
    public void initData(HomePageBean bean) {
        LogUtils2.d("DpRewardDramaView", "---initData---");
        this.durationSeconds = bean.getZqj_time();
        this.totalCircles = bean.getZqj_num();
        this.currentCircles = bean.getCircles_num();
        // Refills the current circle to full length, discarding any partly elapsed time, so the
        // next countdown runs the whole duration.
        this.remainingMillis = durationSeconds * 1000;

        this.autoCloseSwitch = bean.getZj_kai_guan();
    }

}
