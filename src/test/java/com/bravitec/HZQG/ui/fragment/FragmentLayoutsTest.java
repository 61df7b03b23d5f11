/*
 * Inflates the app's fragment, dialog and list-item layouts under Robolectric and checks that
 * named views exist with the expected types. Every test goes through check, which calls inflate to
 * build a layout root under the app theme. It then walks the id/class pairs, finds each id under
 * that root and asserts that the view is an instance of the paired class. Layouts whose root is
 * itself the widget under test skip check and test the inflated root with instanceof instead.
 * Tests share no state, and each inflation gets a fresh themed context.
 */
package com.bravitec.HZQG.ui.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bravitec.HZQG.R;
import com.bravitec.HZQG.ResourceIds;
import com.bravitec.library.widget.AnyLayoutRadioGroup;
import com.bravitec.library.widget.LoadMoreRecyclerView;
import com.bravitec.library.widget.NestedViewPager;
import com.bravitec.library.widget.RatingBar;
import com.bravitec.library.widget.StatusLayout;
import com.bravitec.library.widget.VideoPlayerView;
import com.bravitec.library.widget.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.fxlcy.library.view.ProgressBarCircularIndeterminate;
import cn.fxlcy.library.widget.BaseRecyclerView;

/**
 * Each layout of the fragments, dialogs and list items inflates under the app theme and holds the
 * views its code looks up, of the types the code casts them to.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentLayoutsTest {

    /**
     * Builds the layout root as a screen would get it, and fails the test if inflation returns
     * nothing. Any exception thrown while inflating, such as an unknown view class or an
     * unresolved theme attribute, also fails the calling test.
     */
    private View inflate(int layout) {
        // Wrapping the application in AppTheme lets layout attributes that refer to theme values
        // resolve, which the bare application context may not do.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // The FrameLayout parent only turns the root's XML layout_width and layout_height into
        // real layout params. Because attachToRoot is false, the returned view is the layout's own
        // root, not the FrameLayout.
        View root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        assertNotNull(root);
        return root;
    }

    /** ids and classes alternate: id, class, id, class... */
    private View check(int layout, Object... idsAndTypes) {
        View root = inflate(layout);
        // Steps over the arguments two at a time. With no pairs only inflation is checked, as for
        // fragment_find_tab. An odd count throws ArrayIndexOutOfBoundsException when the last id
        // has no class after it.
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            // A pair given in the wrong order fails here or on the next line with a
            // ClassCastException, not with an assertion message.
            int id = (Integer) idsAndTypes[i];
            Class<?> type = (Class<?>) idsAndTypes[i + 1];
            // findViewById also matches the root itself, so an id set on the layout's root view is
            // found too.
            View view = root.findViewById(id);
            // The failure message names the id by its resource entry name, for example srl_home,
            // instead of the raw integer.
            assertNotNull("missing view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view);
            // isInstance accepts subclasses, so a View.class entry only proves that the id exists,
            // and a Button passes a TextView check; on failure the message gives the class
            // actually found.
            assertTrue(view.getClass().getName() + " is not a " + type.getName(), type.isInstance(view));
        }
        return root;
    }

    @Test
    public void homeAndMe() {
        // Entries paired with View.class only have to exist, so their concrete widget may change.
        // Every other entry must stay at least the listed type or a subclass of it.
        check(R.layout.fragment_home,
                R.id.srl_home, SwipeRefreshLayout.class,
                R.id.ll_video_change, LinearLayout.class,
                R.id.ll_pic_word_change, LinearLayout.class,
                R.id.pb_video_change, ProgressBarCircularIndeterminate.class,
                R.id.pb_pic_word_change, ProgressBarCircularIndeterminate.class,
                R.id.tv_video_change, TextView.class,
                R.id.tv_pic_word_change, TextView.class,
                R.id.home_fragment_recyclerview, RecyclerView.class,
                R.id.fragment_home_banner, Banner.class,
                R.id.home_recommend_gv, BaseRecyclerView.class,
                R.id.home_emotionaltest1, View.class,
                R.id.home_emotionaltest2, View.class,
                R.id.home_emotionaltest3, View.class,
                R.id.home_myfiles, View.class,
                R.id.home_emotionaltest, View.class,
                R.id.home_discourse_library, View.class,
                R.id.home_subscribe_rightnow, View.class,
                R.id.vpv, VideoPlayerView.class);
        check(R.layout.fragment_me,
                R.id.ll_bulletin_board, View.class,
                R.id.ll_my_pkg, View.class,
                R.id.ll_my_archive, View.class,
                R.id.ll_news_notify, View.class,
                R.id.ll_feedback, View.class,
                R.id.ll_setting_center, View.class,
                R.id.ll_test_center, View.class,
                R.id.iv_avatar, ImageView.class,
                R.id.tv_username, TextView.class,
                R.id.iv_vip_icon, ImageView.class);
        check(R.layout.fragment_guide,
                R.id.fragment_guide_image, ImageView.class,
                R.id.activity_guide_button, Button.class);
        // These two layouts are only required to inflate without error, since no id/class pairs
        // follow.
        check(R.layout.fragment_find_tab);
        check(R.layout.fragment_video_discuss);
    }

    @Test
    public void findPage() {
        check(R.layout.fragment_classlibs,
                R.id.srl_libs, SwipeRefreshLayout.class,
                R.id.tv_tip, TextView.class,
                R.id.ll_tip_lib, LinearLayout.class,
                R.id.iv_video_recommend1, ImageView.class,
                R.id.iv_video_recommend2, ImageView.class,
                R.id.tv_video_recommend_title1, TextView.class,
                R.id.tv_video_recommend_title2, TextView.class,
                R.id.tv_video_recommend_status1, TextView.class,
                R.id.tv_video_recommend_status2, TextView.class,
                R.id.tv_video_recommend_detail1, TextView.class,
                R.id.tv_video_recommend_detail2, TextView.class,
                R.id.tv_video_recommend_look_more, TextView.class,
                R.id.iv_course_recommend1, ImageView.class,
                R.id.iv_course_recommend2, ImageView.class,
                R.id.iv_course_recommend3, ImageView.class,
                R.id.iv_course_recommend4, ImageView.class,
                R.id.tv_course_recommend_title1, TextView.class,
                R.id.tv_course_recommend_title2, TextView.class,
                R.id.tv_course_recommend_title3, TextView.class,
                R.id.tv_course_recommend_title4, TextView.class,
                R.id.tv_course_recommend_detail, TextView.class,
                R.id.tv_course_recommend_readnum, TextView.class,
                R.id.tv_find_recommend_learnnum, TextView.class,
                R.id.tv_video_recommend_learnnum, TextView.class,
                R.id.fl_course_more, FrameLayout.class,
                R.id.btn_reader, Button.class,
                R.id.ll_course2, View.class,
                R.id.ll_course3, View.class,
                R.id.ll_course4, View.class,
                R.id.banner, Banner.class);
    }

    @Test
    public void readersAndBook() {
        // The last id comes from ResourceIds.ViewIds instead of R.id. check treats it like any
        // other int, so it must still name a view inside this layout.
        check(R.layout.fragment_article_reader,
                R.id.sl_pic_word_reader, StatusLayout.class,
                R.id.iv_author_headimg, ImageView.class,
                R.id.tv_author_name, TextView.class,
                R.id.tv_reader_num, TextView.class,
                R.id.tv_reader_title, TextView.class,
                ResourceIds.ViewIds.tv_reader_word_reader, TextView.class);
        // Uses the same sl_pic_word_reader id as the article reader layout, so both layouts must
        // keep a StatusLayout under that id.
        check(R.layout.fragment_pic_word_reader,
                R.id.sl_pic_word_reader, StatusLayout.class,
                R.id.btn_next, View.class,
                R.id.btn_prov, View.class,
                R.id.tv_pic_title, TextView.class,
                R.id.tv_pic_word_reader, TextView.class);
        check(R.layout.fragment_pic_word_dir,
                R.id.tab_pic_word_dir, TabLayout.class,
                R.id.sl_pic_word_dir, StatusLayout.class,
                R.id.viewpager_pic_word_dir, NestedViewPager.class,
                R.id.tv_pic_name, TextView.class,
                R.id.tv_video_num, TextView.class,
                R.id.tv_video_fee, TextView.class);
        check(R.layout.fragment_child_pic_word_detail,
                R.id.tv_course_introduction, TextView.class,
                R.id.iv_avatar, ImageView.class,
                R.id.tv_lecturer_name, TextView.class,
                R.id.tv_lecturer_detail, TextView.class);
        // The root of this layout is the list itself, so there is no id to look up and the
        // inflated root is tested directly.
        assertTrue(inflate(R.layout.fragment_child_pic_word_dirs) instanceof LoadMoreRecyclerView);
        check(R.layout.item_pic_word_dir, R.id.tv_title, TextView.class);
        check(R.layout.item_pic_word_dir_group, R.id.tv_book_group_name, TextView.class);
    }

    @Test
    public void videoDetail() {
        check(R.layout.fragment_video_detail,
                R.id.tv_video_name, TextView.class,
                R.id.tv_video_num, TextView.class,
                R.id.tv_video_fee, TextView.class,
                R.id.iv_avatar, ImageView.class,
                R.id.tv_lecturer_name, TextView.class,
                R.id.tv_lecturer_detail, TextView.class,
                R.id.tv_course_introduction, TextView.class);
        // The list here must be the library LoadMoreRecyclerView, not just any RecyclerView, while
        // tv_video_name is checked in the detail layout above as well. Each layout is inflated on
        // its own, so a shared id cannot clash between them.
        check(R.layout.fragment_video_dir,
                R.id.rv_course_dir, LoadMoreRecyclerView.class,
                R.id.tv_video_name, TextView.class,
                R.id.tv_video_dir_fee, TextView.class);
        check(R.layout.item_video_course_dir,
                R.id.course_video_dir_item_num, TextView.class,
                R.id.tv_title, TextView.class,
                R.id.tv_video_status, TextView.class);
    }

    @Test
    public void subscribePages() {
        check(R.layout.fragment_subscribe,
                R.id.srl_subscribe, SwipeRefreshLayout.class,
                R.id.sl, StatusLayout.class,
                R.id.fl_subscribe_container, FrameLayout.class);
        check(R.layout.fragment_meal, R.id.banner_meal, Banner.class);
        // Only one radio button of each AnyLayoutRadioGroup is checked by id. The other buttons in
        // those groups can be renamed without failing this test.
        check(R.layout.fragment_subscribe_firsttime_unvip,
                R.id.et_subsribe_phonenum, EditText.class,
                R.id.et_subsribe_wechatnum, EditText.class,
                R.id.subscribe_gender, AnyLayoutRadioGroup.class,
                R.id.subscribe_trouble, AnyLayoutRadioGroup.class,
                R.id.btn_subscribe_rightnow, Button.class,
                R.id.rb_gender_male, RadioButton.class,
                R.id.rb_trouble_other, RadioButton.class);
        // The first five pairs are the same as in the unsubscribed card below. A change to one of
        // those views must be made in both layouts to keep both checks passing.
        check(R.layout.item_meal_card_subscribe,
                R.id.tv_meal_name, TextView.class,
                R.id.tv_meal_number, TextView.class,
                R.id.tv_how_many, TextView.class,
                R.id.tv_my_profile, View.class,
                R.id.tv_meal_time, TextView.class,
                R.id.banner_mentor, Banner.class,
                R.id.btn_eval, View.class,
                R.id.btn_assign, View.class,
                R.id.tv_sub_time, TextView.class,
                R.id.btn_cancel_sub, Button.class);
        // btn_subscribe is checked only as a TextView, so a Button there passes as well, because
        // Button extends TextView.
        check(R.layout.item_meal_card_unsubscribe,
                R.id.tv_meal_name, TextView.class,
                R.id.tv_meal_number, TextView.class,
                R.id.tv_how_many, TextView.class,
                R.id.tv_my_profile, View.class,
                R.id.tv_meal_time, TextView.class,
                R.id.btn_subscribe, TextView.class);
        check(R.layout.item_meal_mentor,
                R.id.tv_mentor_name, TextView.class,
                R.id.tv_mentor_background, TextView.class,
                R.id.rb_meal, RatingBar.class,
                R.id.iv_avatar, ImageView.class);
    }

    @Test
    public void dialogs() {
        // fl_container must be a CardView here, while the similar fl_webview_container in
        // dialog_argreement only needs to be a FrameLayout.
        check(R.layout.dialog_base_closable,
                R.id.fl_container, CardView.class,
                R.id.iv_close, View.class);
        check(R.layout.dialog_info,
                R.id.img_info_dialog, ImageView.class,
                R.id.tv_info_received, TextView.class,
                R.id.tv_info_dialog, TextView.class);
        // subscribe_time_ratingbar must be the library RatingBar from com.bravitec.library.widget,
        // not the platform one. The same id is checked with that type in three more layouts below.
        check(R.layout.dialog_mentor_info,
                R.id.tv_mentor_name, TextView.class,
                R.id.tv_mentor_background, TextView.class,
                R.id.tv_mentor_info, TextView.class,
                R.id.subscribe_time_ratingbar, RatingBar.class,
                R.id.iv_mentor_avatar, ImageView.class);
        check(R.layout.dialog_argreement,
                R.id.fl_webview_container, FrameLayout.class,
                R.id.cb_confirm, CheckBox.class,
                R.id.btn_confirm_argreement, View.class);
    }

    @Test
    public void listItems() {
        check(R.layout.item_pic_word_wide,
                R.id.home_listview_item_title, TextView.class,
                R.id.home_listview_item_fee, TextView.class,
                R.id.home_listview_item_readnum, TextView.class,
                R.id.home_listview_item_img, ImageView.class);
        check(R.layout.item_home_recommend_gv,
                R.id.gv_recommend_item_img, ImageView.class,
                R.id.gv_recommend_item_title, TextView.class,
                R.id.gv_recommend_item_num, TextView.class,
                R.id.gv_recommend_item_fee, TextView.class);
        check(R.layout.item_video_course,
                R.id.video_class_rl, View.class,
                R.id.iv_video, ImageView.class,
                R.id.tv_video_name, TextView.class,
                R.id.tv_video_fee, TextView.class,
                R.id.tv_video_num, TextView.class);
        check(R.layout.item_practice,
                R.id.activity_libs_list_item_tv, TextView.class,
                R.id.activity_libs_list_item_looknum, TextView.class);
        check(R.layout.item_info_notify, R.id.iv_info_action, ImageView.class);
        check(R.layout.item_select_mentor,
                R.id.iv_avatar, ImageView.class,
                R.id.tv_mentor_name, TextView.class,
                R.id.tv_mentor_info, TextView.class,
                R.id.subscribe_time_ratingbar, RatingBar.class,
                R.id.btn_sub_mentor, View.class);
        check(R.layout.item_subscribe_mentor,
                R.id.iv_avatar, ImageView.class,
                R.id.tv_mentor_name, TextView.class,
                R.id.tv_mentor_info, TextView.class,
                R.id.subscribe_time_ratingbar, RatingBar.class,
                R.id.tv_tutor_info_label, View.class,
                R.id.btn_see_the_class_table, View.class,
                R.id.btn_sub_mentor, View.class);
        // Both time layouts need android.widget.GridLayout, the platform class this file imports,
        // under their grid ids.
        check(R.layout.item_dialog_class_time,
                R.id.tv_mentor_date, TextView.class,
                R.id.gl_class_time, GridLayout.class);
        // This layout's root is a single TextView with no id to look up, so the root itself is
        // tested.
        assertTrue(inflate(R.layout.item_dialog_class_time_textview) instanceof TextView);
        check(R.layout.item_subscribe_homework_record,
                R.id.tv_subscribe_homework_record_meal, TextView.class,
                R.id.tv_subscribe_homework_record_checktime, TextView.class,
                R.id.tv_subscribe_homework_record_work, TextView.class);
        check(R.layout.item_subscribe_record,
                R.id.tv_mentor_name, TextView.class,
                R.id.tv_meal_name, TextView.class,
                R.id.tv_consult_time, TextView.class,
                R.id.tv_record_status, TextView.class);
        check(R.layout.item_subscribe_time_ry,
                R.id.subscribe_time_grid, GridLayout.class,
                R.id.subscribe_time_date, TextView.class);
        // item_sub_time must inflate to a bare RadioButton root.
        assertTrue(inflate(R.layout.item_sub_time) instanceof RadioButton);
        check(R.layout.item_subscribe_score_record,
                R.id.subscribe_consultation_meal, TextView.class,
                R.id.subscribe_consultation_time, TextView.class,
                R.id.subscribe_time_name, TextView.class,
                R.id.subscribe_time_ratingbar, RatingBar.class,
                R.id.subscribe_time_introduce, TextView.class);
    }
}
