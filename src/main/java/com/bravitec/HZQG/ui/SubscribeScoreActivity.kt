/*
 * Shows a rating form for one booking and submits three scores plus a written opinion. The booking
 * is a Combo read from the launching intent. The nested SubscribeScoreView is created through
 * createPresenter and binds all form views in its init block, but only when combo.msgtip_type is 3
 * and vips_booking is non-null; in every other case it shows the empty state. The submit click
 * reaches the SubscribePresenter that onCreate stores on the activity. On success the screen
 * closes and a ScoreSubmitEvent is posted; on error a toast shows the returned data.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.dirty.Combo
import com.bravitec.HZQG.event.ScoreSubmitEvent
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.HZQG.presenter.SubscribePresenter
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.requireView
import com.bravitec.library.util.setClickAction
import com.bravitec.library.util.setText
import com.bravitec.library.util.setupView
import com.bravitec.library.util.showToastResType
import com.bravitec.library.util.showToastType
import com.bravitec.library.util.textOf
import com.bravitec.library.widget.RatingBar
import com.bravitec.library.widget.StatusLayout
import org.greenrobot.eventbus.EventBus

class SubscribeScoreActivity : MvpActivity<SubscribeScoreActivity.SubscribeScoreView>() {

    /**
     * Assigned in onCreate; the view's submit handler reads it through the activity, so it must be
     * set before any click can happen.
     */
    private lateinit var subscribePresenter:MentorView


    override fun createPresenter(): MvpDelegate<*> {
            return createScoreView()
          }

                   /**
                    * Open factory, so a subclass can supply a different view; createPresenter
                    * returns whatever this builds.
                    */
                   protected   open   fun   createScoreView():SubscribeScoreView{
                       return   SubscribeScoreView(this)
                   }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_score)
        ToolbarUtils.setupToolbar(R.id.toolbar,this)
        // Built from the inherited presenter; it is what the view's submit button calls
        // submitEvaluation on.
        subscribePresenter = SubscribePresenter(this,presenter,this)
    }




    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_sub_score, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The record item opens the history screen, yet control still falls through to super, so this
     * method does not itself report the event as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_score_record) {
            // 查看已评分记录
            ActivityNavigator.startActivity(this,SubscribeScoreRecordActivity::class.java)
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Acts as the screen's view: it owns the form widgets and receives the onSuccess, onError and
     * onEmpty callbacks for the submission.
     */
    class SubscribeScoreView(activity: SubscribeScoreActivity): MentorPresenter<SubscribeScoreView>(activity){

        // 综合服务分数
        private lateinit var score1View: TextView
        // 专业技能分数
        private lateinit var score2View: TextView
        /**
         * Shows the rating of the third bar (subscribe_evaluate_ratingbar_real).
         */
        private lateinit var score3View: TextView
        // 建议或意见
        private lateinit var scoreEditText: EditText
        // 提交 btn
        private lateinit var submitButton: Button
        // 预约信息
        private val combo:Combo.ComboBean
        private val statusLayout: StatusLayout

        init {
            // The booking being rated, passed in by the caller under "extra_combo".
            combo = activity.intent.getParcelableExtra("extra_combo")
            statusLayout = requireView(R.id.sl, this)
            // Only this branch assigns the lateinit views; otherwise they stay unset and onEmpty
            // replaces the form with the empty state.
            if(combo.msgtip_type == 3 && combo.vips_booking!= null){
                score1View = requireView(R.id.subscribe_evaluate_ratingbar_score1, this)
                score2View = requireView(R.id.subscribe_evaluate_ratingbar_score2, this)
                score3View = requireView(R.id.subscribe_evaluate_ratingbar_score3, this)
                scoreEditText = requireView(R.id.subscribe_score_edittext, this)
                setText(R.id.subscribe_time_name, this,
                                combo.vips_booking.art_name)
                setText(R.id.tv_subscribe_evaluate_meal, this,
                                context.getString(R.string.consult_meal_label,combo.title))
                setText(R.id.tv_subscribe_evaluate_checktime, this,
                                context.getString(R.string.consult_time_label,combo.started_at))
               // The checkbox gates submission: checking it enables the button and unchecking
               // disables it. The button is assigned further down, but the listener only runs on a
               // later user change.
               setupView<CheckBox>(R.id.subscribe_score_checkbox, this){
                   setOnCheckedChangeListener{
                       _ , isChecked ->
                    submitButton.setEnabled(isChecked)
                   }
               }

               // Each bar writes its rating into its text view as a float string, e.g. 4 stars
               // becomes "4.0"; the submit handler parses these strings back.
               setupView<RatingBar>(R.id.subscribe_evaluate_ratingbar_service, this){
                   setOnRatingChangeListener {
                       rating ->
                       score1View.text = rating.toString()
                   }
               }
               setupView<RatingBar>(R.id.subscribe_evaluate_ratingbar_profess, this){
                   setOnRatingChangeListener {
                       rating ->
                       score2View.text = rating.toString()
                   }
               }
               setupView<RatingBar>(R.id.subscribe_evaluate_ratingbar_real, this){
                   setOnRatingChangeListener {
                       rating ->
                       score3View.text = rating.toString()
                   }
               }

               submitButton = setClickAction<Button>(R.id.btn_subscribe_rightnow, this){
                  // The text goes back to Float and then to Int, and toInt truncates, so "4.5"
                  // gives 4.5f and then 4.
                  val  answer1 = score1View.text.toString().toFloat().toInt()
                   val answer2 = score2View.text.toString().toFloat().toInt()
                   val answer3 = score3View.text.toString().toFloat().toInt()
                    // Sends the three integer scores, the typed opinion and the booking id b_id.
                    activity.subscribePresenter.submitEvaluation(answer1,answer2,answer3
                        ,textOf(scoreEditText),combo.b_id)
               }
                // The content view is only shown once binding has finished.
                statusLayout.showContent()
            }
            else onEmpty(null)
        }

        override fun onSuccess(data: Any?) {
            super.onSuccess(data)
            // Toast type 1 with the success text, then the activity finishes and the event is
            // posted so that subscribers can react to the new score.
            showToastResType(activity,1,R.string.score_succ_hint)
            activity.finish()
            EventBus.getDefault().post(ScoreSubmitEvent())
        }

        override fun onError(data: Any?) {
            super.onError(data)
            showToastType(activity,4,data.toString())
        }

         /**
          * Does not call super; it only switches the status layout.
          */
         override  fun onEmpty(data: Any?) {
            statusLayout.showEmpty()
        }


    }


}
