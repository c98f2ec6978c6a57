/*
 * Shows a centred popup with a driving-test result and hands control back through callback when
 * the go-home button is tapped. onCreate reads the first four entries of calcScore into the score
 * and three question counts.
 */
package com.garrilix.qws.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garrilix.qws.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * 驾考 测试结果
 */
class ToolDriveTestResultDialog(
    context: Context, var calcScore: IntArray, var callback: () -> Unit
) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_tool_drive_testresult
    }

    override fun onCreate() {
        super.onCreate()

        val score: TextView = findViewById(R.id.tv_score)
        val correctNum: TextView = findViewById(R.id.tv_value1)
        val exerciseNum: TextView = findViewById(R.id.tv_value2)
        val blankNum: TextView = findViewById(R.id.tv_value3)
        val goHome: TextView = findViewById(R.id.btn_gohome)
        goHome.setOnClickListener(::onGoHomeClick)
        // Index 0 is the plain score, and indices 1 to 3 get the 题 suffix; an array shorter than
        // four entries throws here.
        score.text = "${calcScore[0]}"
        correctNum.text = "${calcScore[1]}题"
        exerciseNum.text = "${calcScore[2]}题"
        blankNum.text = "${calcScore[3]}题"

    }
    private fun onGoHomeClick(view: View) {
        callback()
    }
}
