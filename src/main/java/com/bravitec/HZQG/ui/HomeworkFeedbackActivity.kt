/*
 * Shows a mentor's homework feedback for a booking passed in the launching intent. After the
 * layout and toolbar are set, reading presenter brings in HomeworkFeedbackView, whose init reads
 * the Combo extra, finds the mentor named by the booking's user_id, and either fills the views or
 * shows the empty state. The options menu opens HomeworkRecordActivity, and a button opens
 * WriteHomeworkFeedbackActivity with the booking's id.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.dirty.Combo
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.util.bindClickAction
import com.bravitec.library.util.requireView
import com.bravitec.library.util.setText
import com.bravitec.library.widget.RatingBar
import com.bravitec.library.widget.StatusLayout

class HomeworkFeedbackActivity : MvpActivity<HomeworkFeedbackActivity.HomeworkFeedbackView>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_homework)
        ToolbarUtils.setupToolbar(R.id.toolbar, this)
        // The value is discarded; it is read after setContentView because HomeworkFeedbackView's
        // fields and init look up views in that layout.
        presenter
    }

    protected override fun createPresenter(): HomeworkFeedbackView {
        return HomeworkFeedbackView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_homework, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_homework_record) {
            ActivityNavigator.startActivity(this, HomeworkRecordActivity::class.java)
        }

        return super.onOptionsItemSelected(item)
    }

    class HomeworkFeedbackView(activity: HomeworkFeedbackActivity) : MentorPresenter<HomeworkFeedbackView>(activity) {
        /**
         * The extra must be present: the non-null declared type makes a missing one throw when
         * this view is constructed.
         */
        private val combo: Combo.ComboBean = activity.intent.getParcelableExtra("extra_homework")
        private val statusLayout = requireView<StatusLayout>(R.id.sl_homework, this)

        init {
            val vipsBooking = combo.vips_booking
            // The first mentor whose id equals the booking's user_id; null when there is no
            // booking or no mentor matches.
            val mentorItem = if (vipsBooking != null)
                combo.mentors
                        .firstOrNull { it.id == vipsBooking.user_id }
            else null

            val notes = vipsBooking?.note

            // Content needs a booking, a matching mentor and at least four notes; for example, a
            // booking with three notes falls into the empty branch.
            if (vipsBooking == null || notes == null || notes.size <= 3 || mentorItem == null) {
                // Reuses the stop callback so this case ends in the same empty state.
                onStop(null)
            } else {
                requireView<RatingBar>(R.id.subscribe_time_ratingbar, this).setStar(mentorItem.user_call_score)
                setText(R.id.subscribe_time_name, this, mentorItem.art_name)
                setText(R.id.subscribe_time_introduce, this, mentorItem.tutor_title)
                setText(R.id.tv_subscribe_evaluate_meal, this, context.getString(R.string.consult_meal_label, combo.title))
                setText(R.id.tv_subscribe_evaluate_checktime, this, context.getString(R.string.consult_time_label, combo.started_at))
                // Only notes at index 1 and 2 are shown, as the suggestion and the homework text.
                setText(R.id.subscribe_homework_suggestion, this, notes[1])
                setText(R.id.subscribe_homework_work, this, notes[2])


                bindClickAction(R.id.btn_subscribe_homework, this) {
                    val bundle = Bundle()
                    // The booking id travels under this key so the writing screen knows which
                    // record it answers.
                    bundle.putInt("extra_sub_record_id", combo.b_id)
                    ActivityNavigator.startActivity(
                            context, WriteHomeworkFeedbackActivity::class.java, bundle)
                }

                // Switched to content only after every field is filled.
                statusLayout.showContent()
            }
        }

        override fun onStop(data: Any?) {
            statusLayout.showEmpty()
        }
    }
}
