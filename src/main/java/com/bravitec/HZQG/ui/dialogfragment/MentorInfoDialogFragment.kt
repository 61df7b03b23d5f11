/*
 * Shows a mentor's profile in a closable dialog. The mentor item is read from the fragment
 * arguments, the dialog_mentor_info layout is set, and the name, qualification, self-introduction,
 * call rating and avatar views are filled from that item. onCreateDialog only forwards to
 * createDialog, which ignores its bundle and builds everything from the arguments.
 */
package com.bravitec.HZQG.ui.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.dirty.Mentor
import com.bravitec.HZQG.dialog.ClosableDialog
import com.bravitec.library.fragment.BaseDialogFragment
import com.bravitec.library.util.doFindViewById
import com.bravitec.library.util.loadImage
import com.bravitec.library.widget.RatingBar

class MentorInfoDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return createDialog(bundle)
    }

    private fun createDialog(bundle: Bundle?): ClosableDialog {
        // The arguments and the "extra_mentor_info" parcelable must both be present; if either is
        // missing, the !! throws before any view is built.
        val mentorItem = arguments!!.getParcelable<Mentor.MentorMap.MentorItem>("extra_mentor_info")!!

        val dialog = ClosableDialog(context)
        dialog.setContentView(R.layout.dialog_mentor_info)

        val tv_mentor_name = doFindViewById<TextView>(R.id.tv_mentor_name, dialog)
        tv_mentor_name.text = mentorItem.realname

        val tv_mentor_background = doFindViewById<TextView>(R.id.tv_mentor_background, dialog)
        // This needs an attached context, and the title is shown inside a formatted string
        // resource rather than raw.
        tv_mentor_background.text = context!!.getString(R.string.the_background_of_qualification_label, mentorItem.tutor_title)

        val tv_mentor_info = doFindViewById<TextView>(R.id.tv_mentor_info, dialog)
        tv_mentor_info.text = context!!.getString(R.string.mentor_self_info, mentorItem.tutor_detail)

        val subscribe_time_ratingbar = doFindViewById<RatingBar>(R.id.subscribe_time_ratingbar, dialog)
        subscribe_time_ratingbar.setStar(mentorItem.user_call_score)

        loadImage(R.id.iv_mentor_avatar, dialog, mentorItem.tutor_img)
        return dialog
    }
}
