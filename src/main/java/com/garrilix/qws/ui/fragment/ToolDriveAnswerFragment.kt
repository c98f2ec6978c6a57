/*
 * Runs a driving-test question session: it reads the exam settings from the fragment arguments,
 * asks the view model to load questions, and shows them one per page in a ViewPager2 that the user
 * cannot swipe, so only adapter callbacks and restoreStartPosition move between pages. In timed
 * ("rand") mode a 45-minute CountDownTimer starts on the first delivery of questions, and the
 * header shows the position over the total. In order mode the current page is saved under a
 * per-subject/model key and restored after each load. The adapter's onNext and the timer's
 * onFinish both lead to onTestFinished, which stops the timer, updates a persisted report and
 * shows a result dialog that closes the activity.
 */
package com.garrilix.qws.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.garrilix.common.bean.DriveRandTestReport
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.qws.databinding.ToolFragmentDriveAnswerBinding
import com.garrilix.qws.ui.adapter.ToolDriveAnswerAdapter
import com.garrilix.qws.ui.dialog.ToolDriveTestResultDialog
import com.garrilix.qws.ui.viewmodel.ToolDriveAnswerViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.SpUtils
import unnamed.TimeUtils
import unnamed.ToastUtils

class ToolDriveAnswerFragment : BaseDbFragment<ToolDriveAnswerViewModel, ToolFragmentDriveAnswerBinding>() {

    /**
     * Builds the popup only on the first call and reuses it afterwards, so a message passed on
     * later calls is not applied.
     */
    override fun showLoading(message: String) {
        if (loadingPopup == null) {
            loadingPopup = XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .isViewMode(true)
                .hasShadowBg(false)
                .dismissOnTouchOutside(false)
                .asLoading(message)
            loadingPopup?.show()
        } else {
            loadingPopup?.show()
        }
    }


    override fun dismissLoading() {
        loadingPopup?.dismiss()
    }

    val TAG = "ToolDriveAnswerFragment"
    /**
     * Time limit in seconds: 45 * 60 = 2700, multiplied by 1000 when the timer is built.
     */
    private val timeLimitSeconds = 45 * 60L

    /**
     * Lateinit and created in setupAnswerPager; the questions observer and onTestFinished use it,
     * so it must exist before questions arrive.
     */
    lateinit var answerAdapter: ToolDriveAnswerAdapter
    private var loadingPopup: LoadingPopupView? = null
    /**
     * Built in initView from a fixed prefix plus subject and model, so each subject/model pair
     * keeps its own saved page.
     */
    private var kvKey: String = ""
    private var startPosition: Int = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Ensures the countdown starts only once, on the first emission of questions; later emissions
     * only append items.
     */
    private var isFirstLoad = true

    override fun initView(savedInstanceState: Bundle?) {
        mViewModel.subject = arguments?.getString("driveModel") ?: mViewModel.subject
        mViewModel.model = arguments?.getString("driveSubject") ?: mViewModel.model
        mViewModel.testType = arguments?.getString("driveTestType") ?: mViewModel.testType
        // Concatenates without a separator, e.g. subject "c1" and model "1" give
        // "KEY_TOOL_DRIVE_RECORD_POSITIONc11".
        kvKey = "KEY_TOOL_DRIVE_RECORD_POSITION" + mViewModel.subject + mViewModel.model
        SpUtils.getInt(kvKey, 0)
        // Timed mode shows the full limit before the timer starts; other modes hide the whole
        // progress area.
        if (mViewModel.isRandTestType) {
            mDatabind.tvTimedownValue.text = TimeUtils.formatMmss(timeLimitSeconds)
        } else {
            mDatabind.layoutProgress.gone()
        }
        mDatabind.titleBar.leftView.setOnClickListener {
            activity?.finish()
        }
        setupAnswerPager()
    }

    private fun setupAnswerPager() {
        answerAdapter = ToolDriveAnswerAdapter(requireContext(), mViewModel.testType).apply {

            callback = (object : ToolDriveAnswerAdapter.AnswerCallback {
                override fun onAnswered(
                    position: Int,
                    answer: String,
                    userAnswer: String,
                    driveMode: String
                ) {

                }

                override fun onLastAnswer() {
                    // Moves forward one page with animation unless already on the last one: with
                    // 100 items, index 99 only shows a toast.
                    if (mDatabind.answerPager.currentItem < itemCount - 1) {
                        mDatabind.answerPager.setCurrentItem(mDatabind.answerPager.currentItem + 1, true)
                    } else {
                        showToast("已经到最后一题了")
                    }
                }

                override fun onNext() {
                    onTestFinished()
                }

            })

        }

        mDatabind.answerPager.adapter = answerAdapter
        // Without swiping, page changes come only from setCurrentItem here and in
        // restoreStartPosition.
        mDatabind.answerPager.isUserInputEnabled = false
        mDatabind.answerPager.registerOnPageChangeCallback(
            object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    Log.d(TAG, "onPageSelected() called with: position = $position")
                    super.onPageSelected(position)
                    // Example for timed mode: at index 4 of 100 the header reads "5/100" with a
                    // larger "5", and the bar shows 5 of the max set in the observer.
                    if (mViewModel.isRandTestType) {
                        mDatabind.tvProgressValue.text =
                            SpanUtils().also {
                                it.append((position + 1).toString()).setFontSize(18, true)
                                    .setForegroundColor(Color.parseColor("#333333"))
                                it.append("/").append(answerAdapter.itemCount.toString())
                            }.create()
                        mDatabind.progressBar.progress = (position + 1)
                    } else if (mViewModel.isOrderMode) {
                        // This also runs for the jump made by restoreStartPosition, so the stored
                        // index always matches the last page shown in order mode.
                        SpUtils.putInt(kvKey, position)
                    }
                }
            })
    }


    override fun createObserver() {
        mViewModel.loading.observe(this@ToolDriveAnswerFragment, Observer {
            toggleLoading(it)
        })
        mViewModel.statusText.observe(this@ToolDriveAnswerFragment, Observer {
            showToast(it)
        })
        mViewModel.questions.observe(this@ToolDriveAnswerFragment) { kaotiData ->
            Log.d("TAG+++", "createObserver() called mViewModel.kaotiLiveData -数据量：${kaotiData.size}")
            // Items are appended, so each emission adds to the list; the bar's max is reset to the
            // new total.
            answerAdapter.appendItems(kaotiData)
            Log.d("TAG+++", "createObserver() called ${answerAdapter.itemCount}")
            mDatabind.progressBar.max = answerAdapter.itemCount
            // Restoring after the append lets the saved index point at a page that now exists.
            restoreStartPosition()
            //倒计时
            if (mViewModel.isRandTestType) {
                if (isFirstLoad) {
                    mDatabind.layoutProgress.visible()
                    startCountDown()
                    isFirstLoad = false
                }
            }
        }
    }

    private fun toggleLoading(show: Boolean) {
        if (show) {
            showLoading("正在加载考题，请稍等...")
        } else {
            dismissLoading()
        }
    }

    private fun startCountDown() {
        cancelCountDown()
        // The same guard appears in both timer callbacks so a late tick or finish does not touch
        // the binding after the fragment is gone.
        if (isDetachedOrDestroyed()) return
        // 2,700,000 ms in total, ticking every 1000 ms; millisUntilFinished / 1000 truncates, e.g.
        // 2,699,400 ms becomes 2699 s.
        countDownTimer = object : CountDownTimer(timeLimitSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                if (isDetachedOrDestroyed()) return
                val mmss = TimeUtils.formatMmss(millisUntilFinished / 1000)
                Log.d(TAG, "onTick() called with: millisUntilFinished = $millisUntilFinished ;mmssFromSec:$mmss")
                mDatabind.tvTimedownValue.text = mmss
            }

            override fun onFinish() {
                if (isDetachedOrDestroyed()) return
                mDatabind.tvTimedownValue.text = "00:00"
                onTestFinished()
            }
        }
        countDownTimer!!.start()
    }

    private fun onTestFinished() {
        // Cancelling first stops the timer from calling this again when the test ends through the
        // adapter's onNext.
        cancelCountDown()
        val resultArr = answerAdapter.getAnswerStats()
        // Loads the stored cumulative report and falls back to DriveRandTestReport(0, 0) when
        // parsing yields null.
        val report: DriveRandTestReport = GsonUtils.fromJson(
            SpUtils.getString("KEY_TOOL_DRIVE_RANDTEST_RESULT"),
            DriveRandTestReport::class.java
        ) ?: DriveRandTestReport(0, 0)
        report.apply {
            testSize += 1
            score += resultArr[0]
        }
        // Example: a stored report with testSize 2 and score 150, plus stats[0] = 80, becomes 3
        // and 230. It is written only in timed mode, so order sessions leave the stored report
        // unchanged.
        if (mViewModel.isRandTestType) SpUtils.putString("KEY_TOOL_DRIVE_RANDTEST_RESULT", GsonUtils.toJson(report))
        //弹窗提示
        showResultDialog(intArrayOf(resultArr[0], resultArr[0], resultArr[1], resultArr[3]))
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Outside touches and back presses cannot dismiss the dialog, so its callback, which finishes
     * the activity, is the only way out.
     */
    private fun showResultDialog(resultArr: IntArray) {
        XPopup.Builder(context)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                ToolDriveTestResultDialog(requireContext(), resultArr) {
                    activity?.finish()
                },
            )
            .show()
    }

    override fun initData() {
        if (mViewModel.isRandTestType) {
            mDatabind.titleBar.setTitle("限时测试")
        } else {
            mDatabind.titleBar.setTitle("顺序练习")
        }
        // Results arrive through the questions LiveData observed in createObserver, which fills
        // the pager.
        mViewModel.loadQuestions(requireContext())
    }

    fun restoreStartPosition() {
        // Only order mode resumes from a saved page; timed tests stay on the pager's first page.
        if (mViewModel.isOrderMode) {
            startPosition = SpUtils.getInt(kvKey, 0)
            Log.d(TAG, "setStartPosition() called kvKey=$kvKey |||| startPosition=$startPosition")
            mDatabind.answerPager.setCurrentItem(startPosition, false)
        }
    }

    private fun showToast(str: String) {
        ToastUtils.showShort(str)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops pending ticks once the fragment is destroyed.
        cancelCountDown()
    }

}
