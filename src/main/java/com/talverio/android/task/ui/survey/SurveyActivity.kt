/*
 * Loads one questionnaire by the id passed in the intent, shows its questions in a RecyclerView,
 * and submits the answers after a confirmation dialog. The questions list is one shared instance:
 * the adapter built in initViewsAndBind renders it, the load callback in onInitViews fills it, and
 * submitSurvey flags and serializes those same objects. Before anything is sent, required
 * questions are checked locally, and the first unanswered one is flagged, scrolled to and reported
 * with a failure toast. Both requests run on the io scheduler, deliver on the main thread, and are
 * bound to the activity lifecycle through AutoDispose.
 */
package com.talverio.android.task.ui.survey

import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.smart.android.dialog.TraditionDialog
import com.smart.android.net.NetUtils
import com.smart.android.net.StdResponse
import com.smart.android.ui.BaseActivity
import com.smart.android.utils.Utility
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.talverio.android.task.R
import com.talverio.android.task.net.retrofit.TaskJobApiManager
import com.talverio.android.task.net.retrofit.bean.QuestionBean
import com.talverio.android.task.net.retrofit.bean.SurveyBean

import io.reactivex.ObserverAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SurveyActivity : BaseActivity() {

    /**
     * Lazy so the intent is read on first use rather than at construction, when the activity has
     * no intent yet; the extra arrives as a string and is parsed to a Long.
     */
    val questionnaireId: Long by lazy {
        Utility.parseLongSafe(intent.getStringExtra("questionnaireId"))
    }

    /**
     * Assigned only when the questionnaire loads successfully; submitSurvey checks isInitialized,
     * so a submit tapped before that returns without doing anything.
     */
    lateinit var surveyBean: SurveyBean
    lateinit var questionAdapter: QuestionAdapter

    val questions = ArrayList<QuestionBean>()

    override fun getLayoutId() = R.layout.activity_survey

    fun showSubmitConfirmDialog() {
        hideSoftInput()
        val builder =
            TraditionDialog.Builder(this)
        builder.setMessage("确定要提交这个表单吗？")
        builder.setPositiveTextColor(resources.getColor(R.color.dialog_positive_text))
        // The submit action is bound to the builder's negative button, and the dialog is dismissed
        // after submitSurvey has either started its request or returned early.
        builder.setNegativeButton("确定") { dialog, which ->
            submitSurvey()
            dialog.dismiss()
        }
        TraditionDialog.create(builder).show()
    }

    fun showFailToast() {
        val view = layoutInflater.inflate(R.layout.layout_toast_fail, null)
        val toast = Toast(applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = view
        toast.show()
    }

    fun showSuccessToast() {
        val view = layoutInflater.inflate(R.layout.layout_toast_success, null)
        val toast = Toast(applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = view
        toast.show()
    }

    fun submitSurvey() {
        if (!::surveyBean.isInitialized) {
            return
        }
        // Every flag is reset so that only the question found by this pass ends up marked
        // unanswered, not one left over from an earlier attempt.
        for (questionBean in questions) {
            questionBean.answered = true
        }
        val size = questions.size
        var i = 0
        var isAll = true
        // Stop at the first required question without a chosen or filled-in option
        while (i < size) {
            if (questions[i].require == 1) {
                isAll = false
                for (optionsBean in questions[i].options) {
                    // A required question passes if any option has choice 1, or, for type 104, any
                    // option has non-empty optionsContent; isAll is false on entry, and a required
                    // question with no options fails. Example: for [optional, required with both
                    // choices 0], the loop stops at i = 1 with isAll false.
                    if (isAll || optionsBean.choice == 1 || (questions[i].type == 104 && optionsBean.optionsContent.isNotEmpty())) {
                        isAll = true
                        break
                    }
                }
                if (!isAll) {
                    break
                }
            }
            i++
        }
        // Here i is the index of the failing question; when every required question passes, the
        // loop ends with i equal to size and this branch is skipped.
        if (!isAll) {
            questions[i].answered = false
            questionAdapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.rv_questions).scrollToPosition(i)
            showFailToast()
            return
        }
        // The whole question list, including its answered flags and options, is serialized with
        // Gson as the answer payload.
        TaskJobApiManager.getApi().commitQuestionnaire(questionnaireId, NetUtils.getGson().toJson(questions))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        this
                    )
                )
            )
            .subscribe(object : ObserverAdapter<StdResponse<*>>() {
                override fun onNext(t: StdResponse<*>) {
                    // Only a successful response shows the success toast and closes the screen;
                    // any other response leaves the form open.
                    if (t.isSuccess) {
                        showSuccessToast()
                        finish()
                    }
                }
            })
    }

    override fun onInitViews() {
        super.onInitViews()
        // The loading indicator is hidden in onNext, or in onError if the request errors out.
        showLoading()
        TaskJobApiManager.getApi().getQuestionnaireInfo(questionnaireId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(this)
                )
            )
            .subscribe(object : ObserverAdapter<StdResponse<SurveyBean>>() {
                override fun onError(e: Throwable) {
                    dismissLoading()
                    super.onError(e)
                }

                override fun onNext(t: StdResponse<SurveyBean>) {
                    dismissLoading()
                    if (t.isSuccess && t.data != null) {
                        surveyBean = t.data
                        setTitleText(surveyBean.formName)
                        val textView = findViewById<TextView>(R.id.tv_desc)
                        textView.text = surveyBean.description

                        // This appends to the list the adapter was built with, so questionAdapter
                        // must already exist when it runs; each question starts with answered true
                        // so that none is flagged before a submit attempt.
                        questions.addAll(surveyBean.questions)
                        for (question in questions) {
                            question.answered = true
                        }
                        questionAdapter.notifyDataSetChanged()
                    }
                }
            })
    }


    override fun initViewsAndBind() {
        super.initViewsAndBind()
        setRightText("提交")
        setRightClickListener { v -> showSubmitConfirmDialog() }
        questionAdapter = QuestionAdapter(questions)
        val recyclerView = findViewById<RecyclerView>(R.id.rv_questions)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = questionAdapter
    }

}
