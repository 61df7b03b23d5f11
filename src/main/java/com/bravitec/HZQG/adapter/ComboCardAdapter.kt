/*
 * Builds the combo cards shown in a banner, picking one of two card layouts per combo and wiring
 * each card's buttons. createView chooses the unsubscribe layout when is_new_combo is 1 and the
 * subscribe layout otherwise, and stores the chosen layout id in the view tag. bindView reads that
 * tag back to decide which controls to fill. Depending on msgtip_type and on whether the combo's
 * user data is complete, a button either opens another screen directly or reports an action code
 * from the companion object to onItemClickListener, together with the card's item or null. The
 * subscribe card nests a second banner of mentors driven by MentorBannerAdapter.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.support.v4.content.ContextCompat
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.dirty.Combo
import com.bravitec.HZQG.bean.dirty.Mentor
import com.bravitec.HZQG.global.AppUrls
import com.bravitec.HZQG.ui.HomeworkFeedbackActivity
import com.bravitec.HZQG.ui.MentorListActivity
import com.bravitec.HZQG.ui.SelectMentorActivity
import com.bravitec.HZQG.ui.SubscribeScoreActivity
import com.bravitec.HZQG.ui.SubscribeTimeActivity
import com.bravitec.HZQG.ui.dialogfragment.MentorInfoDialogFragment
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.adapter.ViewBinder
import com.bravitec.library.util.showToastResType
import com.bravitec.library.util2.callback.Callbacks
import com.bravitec.library.widget.RatingBar
import com.bravitec.library.widget.banner.Banner
import com.bravitec.library.widget.banner.adapter.BannerAdapter

/**
 * onItemClickListener receives one of the companion codes subscribe, mentor or assign as its first
 * argument; assign is always sent with a null item, the other two with the card's item.
 */
class ComboCardAdapter(
        val context: Context,
        val combo: Combo,
        val onItemClickListener: Callbacks.TwoArgCallback<Int, Combo.ComboBean?>
) : BannerAdapter<View, Combo.ComboBean>() {

    override fun createView(data: Combo.ComboBean, parent: ViewGroup): View {
        val layoutRes = if (data.is_new_combo == 1)
            R.layout.item_meal_card_unsubscribe
        else
            R.layout.item_meal_card_subscribe

        val view = LayoutInflater.from(context).inflate(layoutRes, parent, false)
        // The tag is the only link between createView and bindView: bindView casts it back to Int,
        // so nothing else may overwrite the tag of a card view.
        view.tag = layoutRes
        return view
    }

    override fun bindView(item: Combo.ComboBean, view: View) {
        val binder = ViewBinder(view)
        binder.setText(R.id.tv_meal_name, item.title)
        binder.setText(R.id.tv_meal_number, context.getString(R.string.meal_number_label, item.order_sn))
        val bookingTime: Int
        // A count of zero or less is shown as 0 on an accent-coloured background; for example,
        // booking_count -2 displays 0.
        if (item.booking_count <= 0) {
            bookingTime = 0
            binder.findView(R.id.tv_how_many).setBackgroundResource(R.color.colorAccent)
        } else {
            bookingTime = item.booking_count
        }
        binder.setText(R.id.tv_how_many, context.getString(R.string.how_many_label, bookingTime))

        var endTime = item.booking_term
        // Keeps only the first 10 characters of the booking term, so a 19-character timestamp
        // shrinks to its 10-character date part, while a shorter value is used whole.
        if (endTime.length > 10) {
            endTime = endTime.substring(0, 10)
        }
        // Unlike endTime, started_at is cut without a length check, so it must hold at least 10
        // characters or substring throws StringIndexOutOfBoundsException.
        val time = context.getString(R.string.meal_time_limit, item.started_at.substring(0, 10), endTime)

        binder.setOnClickListener(R.id.tv_my_profile, View.OnClickListener { AppUrls.open(context, AppUrls.EMOTION_FILE_SHOW) })
        val msgtipType = item.msgtip_type
        // Subscribe card: shows the labelled period and the mentor banner, then, according to
        // msgtip_type, either the booked slot or a quick reservation button.
        if ((view.tag as Int) == R.layout.item_meal_card_subscribe) {
            binder.setText(R.id.tv_meal_time, context.getString(R.string.meal_time_limit_label) + time)
            val mentorBanner = binder.findViewAs(R.id.banner_mentor, Banner::class.java)
            mentorBanner.setBannerAdapter(MentorBannerAdapter(context))
            mentorBanner.setBannerData<Mentor.MentorMap.MentorItem>(item.mentors)
            mentorBanner.start()
            if (msgtipType == 1) {
                if (item.is_new_combo == 1) {
                    binder.findView(R.id.btn_eval).isEnabled = false
                    binder.findView(R.id.btn_assign).isEnabled = false
                }
                // The slot reads start_time, then "--", then end_time without its first 11
                // characters; a 19-character end_time leaves only its last 8 characters. end_time
                // needs at least 11 characters.
                binder.setText(R.id.tv_sub_time, context.getString(R.string.you_select_time, item.vips_booking.start_time + "--" + item.vips_booking.end_time.substring(11, item.vips_booking.end_time.length)))
                // With a booked slot this button reports the mentor code together with the item.
                binder.findView(R.id.btn_cancel_sub).setOnClickListener { onItemClickListener.accept(mentor, item) }
            } else {
                // Without a booked slot the same button is restyled as a white-on-accent quick
                // reservation button.
                val button = binder.findView(R.id.btn_cancel_sub) as Button
                button.setBackgroundResource(R.drawable.bg_btn_accent_cor)
                button.setText(R.string.quick_reservation)
                button.setTextColor(ContextCompat.getColor(context, android.R.color.white))
                if (msgtipType == 4 || msgtipType == 5) {
                    binder.findView(R.id.btn_cancel_sub).isEnabled = false
                } else {
                    button.setOnClickListener {
                        // Incomplete user data short-circuits to the assign code with no item,
                        // before any mentor is looked at.
                        if (!combo.isFullUserData) {
                            onItemClickListener.accept(assign, null)
                        } else {
                            val timeExtras = Bundle()
                            val mentors = item.mentors
                            // The mentor count picks the next screen: exactly one goes straight to
                            // time selection with that mentor, two or more go to mentor selection,
                            // and none shows a data error toast.
                            if (mentors.size > 0) {
                                if (mentors.size == 1) {
                                    timeExtras.putParcelable("extra_subscribe_time", mentors[0])
                                    timeExtras.putInt("statistics_id", item.statistics_id)
                                    ActivityNavigator.startActivity(context, SubscribeTimeActivity::class.java, timeExtras)
                                } else {
                                    // putParcelableArrayList only accepts an ArrayList, so any
                                    // other List is copied into one.
                                    val list: ArrayList<Mentor.MentorMap.MentorItem> = if (mentors is ArrayList<Mentor.MentorMap.MentorItem>) mentors else ArrayList(mentors)
                                    val mentorListExtras = Bundle()
                                    mentorListExtras.putParcelableArrayList("extra_mentor_list", list)
                                    mentorListExtras.putInt("statistics_id", item.statistics_id)
                                    ActivityNavigator.startActivity(context, SelectMentorActivity::class.java, mentorListExtras)
                                }
                            } else {
                                showToastResType(context, 3, R.string.data_error)
                            }
                        }
                    }
                }
            }

            // These two listeners are set on every subscribe card, whatever msgtip_type is; the
            // buttons may still have been disabled above.
            binder.setOnClickListener(R.id.btn_eval, View.OnClickListener {
                ActivityNavigator.startActivity(context, SubscribeScoreActivity::class.java, Bundle().apply {
                    putParcelable("extra_combo", item)
                })
            })
            binder.setOnClickListener(R.id.btn_assign, View.OnClickListener {
                ActivityNavigator.startActivity(context, HomeworkFeedbackActivity::class.java, Bundle().apply {
                    putParcelable("extra_homework", item)
                })
            })
        } else {
            // Unsubscribe card: msgtip_type 4 or 5 disables the subscribe button, 6 and 2 attach
            // different click actions, and any other value leaves the button without a listener
            // from this method.
            if (msgtipType == 4 || msgtipType == 5) {
                binder.findView(R.id.btn_subscribe).isEnabled = false
            }
            binder.setText(R.id.tv_meal_time, time)
            if (msgtipType == 6) {
                // Type 6 relabels the button and, with complete user data, reports the subscribe
                // code with the item instead of opening a screen.
                binder.setText(R.id.btn_subscribe, R.string.complete_the_deal)
                binder.setOnClickListener(R.id.btn_subscribe, View.OnClickListener {
                    if (!combo.isFullUserData) {
                        onItemClickListener.accept(assign, null)
                    } else {
                        onItemClickListener.accept(subscribe, item)
                    }
                })
            } else if (msgtipType == 2) {
                // Type 2 opens the mentor list for this combo's statistics_id once user data is
                // complete.
                binder.setOnClickListener(R.id.btn_subscribe, View.OnClickListener {
                    if (!combo.isFullUserData) {
                        onItemClickListener.accept(assign, null)
                    } else {
                        val bundle = Bundle()
                        bundle.putInt("statistics_id", item.statistics_id)
                        ActivityNavigator.startActivity(context, MentorListActivity::class.java, bundle)
                    }
                })
            }
        }

    }

    /**
     * Fills one page of the nested mentor banner with the mentor's name, qualification label, star
     * rating and avatar.
     */
    private class MentorBannerAdapter(val context: Context) : BannerAdapter<View, Mentor.MentorMap.MentorItem>() {
        override fun createView(item: Mentor.MentorMap.MentorItem?, group: ViewGroup?): View {
            return LayoutInflater.from(context).inflate(R.layout.item_meal_mentor, group, false)
        }

        override fun bindView(item: Mentor.MentorMap.MentorItem, view: View?) {
            val binder = ViewBinder(view)
            binder.setText(R.id.tv_mentor_name, item.realname)
            binder.setText(R.id.tv_mentor_background, context.getString(R.string.the_background_of_qualification_label, item.tutor_title))
            binder.findViewAs(R.id.rb_meal, RatingBar::class.java).setStar(item.user_call_score)
            binder.loadImage(R.id.iv_avatar, item.tutor_img)
            // The info dialog needs supportFragmentManager, so the avatar only gets a click
            // listener when the context is an AppCompatActivity; with any other context, tapping
            // it does nothing here.
            if (context is AppCompatActivity) {
                binder.setOnClickListener(R.id.iv_avatar, View.OnClickListener {
                    MentorInfoDialogFragment().apply {
                        arguments = Bundle()
                                .apply { putParcelable("extra_mentor_info", item) }
                    }.show(context.supportFragmentManager, null)
                })
            }
        }

    }

    /**
     * Action codes sent as the first argument of onItemClickListener; the private setters keep
     * them read-only outside this class.
     */
    companion object {
        var subscribe = 1
            private set
        var mentor = 2
            private set
        var assign = 3
            private set
    }
}
