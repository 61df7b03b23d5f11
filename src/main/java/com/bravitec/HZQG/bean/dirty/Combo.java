/*
 * Moves a user's combos and one flag between Android components by implementing Parcelable at
 * three levels. A Combo holds a list of ComboBean, and each ComboBean may hold one VipsBookingBean
 * and a list of mentor items. At every level, writeToParcel writes the fields in a fixed order and
 * the Parcel constructor reads them back in that same order, so a field added, removed or moved
 * must change both sides together. Only the fields named in writeToParcel survive a round trip;
 * the others come back null or at their defaults.
 */
package com.bravitec.HZQG.bean.dirty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Combo implements Parcelable{

    /**
     * Flag read only through isFullUserData; it is the second value in the parcel, after the list.
     */
    private int is_user_emotion_files;
    /**
     * Starts as an empty list, so getCombos returns non-null until setCombos(null) is called, and
     * the Parcel constructor has a list to read into.
     */
    private List<ComboBean> combos=new ArrayList<>();

    /**
     * True only when the flag is exactly 1; the unset default 0, and values such as 2 or -1, all
     * give false.
     */
    public boolean isFullUserData() {
        return is_user_emotion_files == 1;
    }

    /**
     * Returns the live list, so adding or removing through it changes this Combo.
     */
    public List<ComboBean> getCombos() {
        return combos;
    }

    /**
     * Stores the reference as given. If null is set and then written, readList on the other side
     * reads no elements, so the receiver ends up with the empty list from the field initializer
     * rather than null.
     */
    public void setCombos(List<ComboBean> combos) {
        this.combos = combos;
    }


    /**
     * One combo record with its own Parcelable support, so it can be passed alone or as an element
     * of Combo's list. It has no public constructor, so instances come from the Parcel constructor
     * through CREATOR, or from other creation paths outside this class.
     */
    public static class ComboBean implements Parcelable {

        private String title;
        private String order_sn;
        private double price;
        private int booking_count;
        private String started_at;
        private String booking_term;
        private int combo_id;
        private int vip_id;
        private int b_id;
        private int statistics_id;
        private int is_new_combo;
        private int msgtip_type;
        private int id;
        private int opening_id;
        private int open_view_id;
        private int booked_count;
        /**
         * Typed as double here, but as Object in SubscribeRecord.UsecomboBean.
         */
        private double unit_price;
        private int is_limit;
        private String note;
        /**
         * Not written by writeToParcel, so it is null on the receiving side.
         */
        private Object deleted_at;
        private int is_check;
        private String check_name;
        private String check_date;
        private int service_status;
        private double withdrawal;
        private double balance;
        private double waite_money;
        private double base_money;
        private double total_fee;
        private double adge;
        private String created_at;
        private String updated_at;
        private int score_status;

        /**
         * May be null; it is parcelled with its class name so the reader can find
         * VipsBookingBean's CREATOR.
         */
        private VipsBookingBean vips_booking;
        private int use_combo_id;
        /**
         * Stores and returns the list reference as given; a null list survives a parcel round trip
         * as null.
         */
        private List<Mentor.MentorMap.MentorItem> mentors;

        public void setMentors(List<Mentor.MentorMap.MentorItem> mentors) {
            this.mentors = mentors;
        }

        public List<Mentor.MentorMap.MentorItem> getMentors() {
            return mentors;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getBooking_count() {
            return booking_count;
        }

        public void setBooking_count(int booking_count) {
            this.booking_count = booking_count;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getBooking_term() {
            return booking_term;
        }

        public void setBooking_term(String booking_term) {
            this.booking_term = booking_term;
        }

        public int getCombo_id() {
            return combo_id;
        }

        public void setCombo_id(int combo_id) {
            this.combo_id = combo_id;
        }

        public int getVip_id() {
            return vip_id;
        }

        public void setVip_id(int vip_id) {
            this.vip_id = vip_id;
        }

        public int getStatistics_id() {
            return statistics_id;
        }

        public void setStatistics_id(int statistics_id) {
            this.statistics_id = statistics_id;
        }

        public int getIs_new_combo() {
            return is_new_combo;
        }

        public void setIs_new_combo(int is_new_combo) {
            this.is_new_combo = is_new_combo;
        }

        public int getMsgtip_type() {
            return msgtip_type;
        }

        public void setMsgtip_type(int msgtip_type) {
            this.msgtip_type = msgtip_type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOpening_id() {
            return opening_id;
        }

        public void setOpening_id(int opening_id) {
            this.opening_id = opening_id;
        }

        public int getOpen_view_id() {
            return open_view_id;
        }

        public void setOpen_view_id(int open_view_id) {
            this.open_view_id = open_view_id;
        }

        public int getBooked_count() {
            return booked_count;
        }

        public void setBooked_count(int booked_count) {
            this.booked_count = booked_count;
        }

        public double getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(double unit_price) {
            this.unit_price = unit_price;
        }

        public int getIs_limit() {
            return is_limit;
        }

        public void setIs_limit(int is_limit) {
            this.is_limit = is_limit;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Object getDeleted_at() {
            return deleted_at;
        }

        public void setDeleted_at(Object deleted_at) {
            this.deleted_at = deleted_at;
        }

        public int getIs_check() {
            return is_check;
        }

        public void setIs_check(int is_check) {
            this.is_check = is_check;
        }

        public String getCheck_name() {
            return check_name;
        }

        public void setCheck_name(String check_name) {
            this.check_name = check_name;
        }

        public String getCheck_date() {
            return check_date;
        }

        public void setCheck_date(String check_date) {
            this.check_date = check_date;
        }

        public int getService_status() {
            return service_status;
        }

        public void setService_status(int service_status) {
            this.service_status = service_status;
        }

        public double getWithdrawal() {
            return withdrawal;
        }

        public void setWithdrawal(double withdrawal) {
            this.withdrawal = withdrawal;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getWaite_money() {
            return waite_money;
        }

        public void setWaite_money(double waite_money) {
            this.waite_money = waite_money;
        }

        public double getBase_money() {
            return base_money;
        }

        public void setBase_money(double base_money) {
            this.base_money = base_money;
        }

        public double getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(double total_fee) {
            this.total_fee = total_fee;
        }

        public double getAdge() {
            return adge;
        }

        public void setAdge(double adge) {
            this.adge = adge;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public int getScore_status() {
            return score_status;
        }

        public void setScore_status(int score_status) {
            this.score_status = score_status;
        }

        public VipsBookingBean getVips_booking() {
            return vips_booking;
        }

        public void setVips_booking(VipsBookingBean vips_booking) {
            this.vips_booking = vips_booking;
        }

        public int getUse_combo_id() {
            return use_combo_id;
        }

        public void setUse_combo_id(int use_combo_id) {
            this.use_combo_id = use_combo_id;
        }

        public int getB_id() {
            return b_id;
        }

        public void setB_id(int b_id) {
            this.b_id = b_id;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A mismatch shifts every
         * later read. For example, swapping the readInt calls for combo_id and vip_id would
         * silently exchange their values, and putting a readString where an int was written
         * misreads everything after it.
         */
        protected ComboBean(Parcel src) {
            title = src.readString();
            order_sn = src.readString();
            price = src.readDouble();
            booking_count = src.readInt();
            started_at = src.readString();
            booking_term = src.readString();
            combo_id = src.readInt();
            vip_id = src.readInt();
            statistics_id = src.readInt();
            is_new_combo = src.readInt();
            msgtip_type = src.readInt();
            id = src.readInt();
            opening_id = src.readInt();
            open_view_id = src.readInt();
            booked_count = src.readInt();
            unit_price = src.readDouble();
            is_limit = src.readInt();
            note = src.readString();
            is_check = src.readInt();
            check_name = src.readString();
            check_date = src.readString();
            service_status = src.readInt();
            withdrawal = src.readDouble();
            balance = src.readDouble();
            waite_money = src.readDouble();
            base_money = src.readDouble();
            total_fee = src.readDouble();
            adge = src.readDouble();
            created_at = src.readString();
            updated_at = src.readString();
            score_status = src.readInt();
            use_combo_id = src.readInt();
            // The class loader of VipsBookingBean resolves the class name written by
            // writeParcelable; a null written there reads back as null.
            vips_booking = src.readParcelable(VipsBookingBean.class.getClassLoader());
            // b_id is read here, after vips_booking rather than with the other ids, because that
            // is where writeToParcel places it.
            b_id = src.readInt();
            // Uses MentorItem.CREATOR because writeTypedList stores no class names; if a null list
            // was written, this returns null.
            mentors = src.createTypedArrayList(Mentor.MentorMap.MentorItem.CREATOR);
        }

        /**
         * Zero means the parcelled contents include no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(order_sn);
            dest.writeDouble(price);
            dest.writeInt(booking_count);
            dest.writeString(started_at);
            dest.writeString(booking_term);
            dest.writeInt(combo_id);
            dest.writeInt(vip_id);
            dest.writeInt(statistics_id);
            dest.writeInt(is_new_combo);
            dest.writeInt(msgtip_type);
            dest.writeInt(id);
            dest.writeInt(opening_id);
            dest.writeInt(open_view_id);
            dest.writeInt(booked_count);
            dest.writeDouble(unit_price);
            dest.writeInt(is_limit);
            dest.writeString(note);
            dest.writeInt(is_check);
            dest.writeString(check_name);
            dest.writeString(check_date);
            dest.writeInt(service_status);
            dest.writeDouble(withdrawal);
            dest.writeDouble(balance);
            dest.writeDouble(waite_money);
            dest.writeDouble(base_money);
            dest.writeDouble(total_fee);
            dest.writeDouble(adge);
            dest.writeString(created_at);
            dest.writeString(updated_at);
            dest.writeInt(score_status);
            dest.writeInt(use_combo_id);
            // Writes the class name, then the object's own writeToParcel output, or a null marker
            // when vips_booking is null; flags are passed through.
            dest.writeParcelable(vips_booking, flags);
            dest.writeInt(b_id);
            // Writes a count and then each item without a type tag; a null list is written as a
            // count of -1.
            dest.writeTypedList(mentors);
        }

        /**
         * Android locates this static field by name to rebuild ComboBean instances, for example
         * when a Combo's list is read back with readList.
         */
        public static final Parcelable.Creator<ComboBean> CREATOR
                = new Parcelable.Creator<ComboBean>() {
            public ComboBean createFromParcel(Parcel in) {
                return new ComboBean(in);
            }

            // Returns an array of the requested size with every slot null.
            public ComboBean[] newArray(int size) {
                return new ComboBean[size];
            }
        };

        /**
         * Booking details nested in a combo. Its Parcel form covers the int, String and double
         * fields plus the note list; fields typed Object are not written.
         */
        public static class VipsBookingBean implements Parcelable{

            private int id;
            private int vip_id;
            private int h_id;
            private int user_id;
            private String art_name;
            private String handle_name;
            private String start_time;
            private String end_time;
            /**
             * Fields typed Object, such as this one, are left out of writeToParcel and come back
             * null after a round trip.
             */
            private Object count;
            private String duration;
            private Object service_complete_at;
            private int status;
            private int apply_status;
            private int type;
            private int statement_type;
            private Object imgurls;
            private Object reply_work;
            private int reply_work_status;
            private Object replyed_at;
            private Object confirm_time;
            private int use_combo_id;
            private int service_status;
            private Object refuse_reason;
            /**
             * A double here, while SubscribeRecord keeps an int score.
             */
            private double score;
            private Object score_at;
            private String created_at;
            private String updated_at;
            /**
             * List of strings, written and read with writeList and readList.
             */
            private List<String> note;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getVip_id() {
                return vip_id;
            }

            public void setVip_id(int vip_id) {
                this.vip_id = vip_id;
            }

            public int getH_id() {
                return h_id;
            }

            public void setH_id(int h_id) {
                this.h_id = h_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getArt_name() {
                return art_name;
            }

            public void setArt_name(String art_name) {
                this.art_name = art_name;
            }

            public String getHandle_name() {
                return handle_name;
            }

            public void setHandle_name(String handle_name) {
                this.handle_name = handle_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public Object getCount() {
                return count;
            }

            public void setCount(Object count) {
                this.count = count;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public Object getService_complete_at() {
                return service_complete_at;
            }

            public void setService_complete_at(Object service_complete_at) {
                this.service_complete_at = service_complete_at;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getApply_status() {
                return apply_status;
            }

            public void setApply_status(int apply_status) {
                this.apply_status = apply_status;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getStatement_type() {
                return statement_type;
            }

            public void setStatement_type(int statement_type) {
                this.statement_type = statement_type;
            }

            public List<String> getNote() {
                return note;
            }

            public void setNote(List note) {
                this.note = note;
            }

            public Object getImgurls() {
                return imgurls;
            }

            public void setImgurls(Object imgurls) {
                this.imgurls = imgurls;
            }

            public Object getReply_work() {
                return reply_work;
            }

            public void setReply_work(Object reply_work) {
                this.reply_work = reply_work;
            }

            public int getReply_work_status() {
                return reply_work_status;
            }

            public void setReply_work_status(int reply_work_status) {
                this.reply_work_status = reply_work_status;
            }

            public Object getReplyed_at() {
                return replyed_at;
            }

            public void setReplyed_at(Object replyed_at) {
                this.replyed_at = replyed_at;
            }

            public Object getConfirm_time() {
                return confirm_time;
            }

            public void setConfirm_time(Object confirm_time) {
                this.confirm_time = confirm_time;
            }

            public int getUse_combo_id() {
                return use_combo_id;
            }

            public void setUse_combo_id(int use_combo_id) {
                this.use_combo_id = use_combo_id;
            }

            public int getService_status() {
                return service_status;
            }

            public void setService_status(int service_status) {
                this.service_status = service_status;
            }

            public Object getRefuse_reason() {
                return refuse_reason;
            }

            public void setRefuse_reason(Object refuse_reason) {
                this.refuse_reason = refuse_reason;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public Object getScore_at() {
                return score_at;
            }

            public void setScore_at(Object score_at) {
                this.score_at = score_at;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeInt(this.vip_id);
                dest.writeInt(this.h_id);
                dest.writeInt(this.user_id);
                dest.writeString(this.art_name);
                dest.writeString(this.handle_name);
                dest.writeString(this.start_time);
                dest.writeString(this.end_time);
                // duration comes straight after end_time, and the reader takes it at the same
                // position; count, which is declared between them, is skipped.
                dest.writeString(this.duration);
                dest.writeInt(this.status);
                dest.writeInt(this.apply_status);
                dest.writeInt(this.type);
                dest.writeInt(this.statement_type);
                dest.writeInt(this.reply_work_status);
                dest.writeInt(this.use_combo_id);
                dest.writeInt(this.service_status);
                dest.writeDouble(this.score);
                dest.writeString(this.created_at);
                dest.writeString(this.updated_at);
                // writeList writes each element with a type tag, and a null list as -1.
                dest.writeList(this.note);
            }

            /**
             * Mirrors writeToParcel one read per write, in the same order.
             */
            protected VipsBookingBean(Parcel in) {
                this.id = in.readInt();
                this.vip_id = in.readInt();
                this.h_id = in.readInt();
                this.user_id = in.readInt();
                this.art_name = in.readString();
                this.handle_name = in.readString();
                this.start_time = in.readString();
                this.end_time = in.readString();
                this.duration = in.readString();
                this.status = in.readInt();
                this.apply_status = in.readInt();
                this.type = in.readInt();
                this.statement_type = in.readInt();
                this.reply_work_status = in.readInt();
                this.use_combo_id = in.readInt();
                this.service_status = in.readInt();
                this.score = in.readDouble();
                this.created_at = in.readString();
                this.updated_at = in.readString();
                // A new list is created first because readList appends into an existing list; if a
                // null list was written, note ends up empty rather than null.
                this.note = new ArrayList<>();
                // The loader would matter only for Parcelable elements; plain strings are read
                // without it.
                in.readList(this.note, getClass().getClassLoader());
            }

            /**
             * Looked up by readParcelable in ComboBean's Parcel constructor to rebuild this
             * object.
             */
            public static final Parcelable.Creator<VipsBookingBean> CREATOR = new Parcelable.Creator<VipsBookingBean>() {
                @Override
                public VipsBookingBean createFromParcel(Parcel source) {
                    return new VipsBookingBean(source);
                }

                @Override
                public VipsBookingBean[] newArray(int size) {
                    return new VipsBookingBean[size];
                }
            };
        }
    }


    /**
     * The field initializer has already set combos to an empty list before this body runs, so
     * readList appends the parcelled elements into it. Reading the list first and the flag second
     * matches writeToParcel.
     */
    protected Combo(Parcel src) {
        // The list was written with a class name for each element, and this class's loader
        // resolves those names to ComboBean and its CREATOR.
        src.readList(combos, getClass().getClassLoader());
        is_user_emotion_files = src.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes each ComboBean through writeValue with its class name, which is what
        // lets the reader rebuild each element.
        dest.writeList(combos);
        // The flag follows the list, so the reader must take it second.
        dest.writeInt(is_user_emotion_files);
    }

    /**
     * Android finds this static field by name to rebuild a Combo, for example from an Intent extra
     * or a Bundle.
     */
    public static final Parcelable.Creator<Combo> CREATOR
            = new Parcelable.Creator<Combo>() {
        public Combo createFromParcel(Parcel in) {
            return new Combo(in);
        }

        // Returns an array of the requested size with every slot null.
        public Combo[] newArray(int size) {
            return new Combo[size];
        }
    };
}
