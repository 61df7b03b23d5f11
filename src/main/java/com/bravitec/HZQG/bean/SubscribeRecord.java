/*
 * Holds one subscription record as plain fields with getters and setters, plus a nested
 * UsecomboBean for the combo the record uses and a tutor item of Mentor's nested type. Every
 * getter returns the stored value unchanged except getScore, which raises anything under 4 to 4
 * and stores that back. Times are kept as strings, so nothing here parses, compares or converts
 * them.
 */
package com.bravitec.HZQG.bean;

import com.bravitec.HZQG.bean.dirty.Mentor;

/** 订阅详情 */
public class SubscribeRecord {


    private int id;
    private int status;
    private String start_time;
    private String end_time;
    private String created_at;
    private String art_name;                //艺术家名字
    private int apply_status;
    /**
     * Held as an int, while combo below is a String, so comparing the two needs an explicit
     * conversion.
     */
    private int use_combo_id;
    private int score; //作品评分

    /**
     * Null until set; nothing here creates a default instance.
     */
    private UsecomboBean usecombo;
    private String current_statu;
    /**
     * A String even though it names an id, unlike use_combo_id above.
     */
    private String combo; //组合订阅id
    private String combo_name; //组合订阅名字

    /**
     * Reuses the item type nested in Mentor, so the same object can be shared with code that
     * handles mentor lists.
     */
    private Mentor.MentorMap.MentorItem tutor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getArt_name() {
        return art_name;
    }

    public void setArt_name(String art_name) {
        this.art_name = art_name;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public int getUse_combo_id() {
        return use_combo_id;
    }

    public void setUse_combo_id(int use_combo_id) {
        this.use_combo_id = use_combo_id;
    }


    /**
     * Clamps the score to a floor of 4 and writes the clamped value back into the field, so
     * reading also changes the record. For example, a stored 2 or the unset default 0 both come
     * back as 4, and every later read sees 4, while a stored 5 is returned as is. There is no
     * upper bound.
     */
    public int getScore() {
        // Strictly less than 4, so a stored 4 is left untouched.
        if(this.score < 4){
            this.score = 4;
        }
        return score;
    }

    /**
     * Stores any value, including ones below 4; the floor is applied only on the next getScore.
     */
    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Returns the stored reference, so changes made through it show up in this record.
     */
    public UsecomboBean getUsecombo() {
        return usecombo;
    }

    public void setUsecombo(UsecomboBean usecombo) {
        this.usecombo = usecombo;
    }


    public String getCurrent_statu() {
        return current_statu;
    }

    public void setCurrent_statu(String current_statu) {
        this.current_statu = current_statu;
    }

    public String getCombo() {
        return combo;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    public String getCombo_name() {
        return combo_name;
    }

    public void setCombo_name(String combo_name) {
        this.combo_name = combo_name;
    }

    /**
     * Returns the stored reference, not a copy, so edits made by the caller reach this record.
     */
    public Mentor.MentorMap.MentorItem getTutor() {
        return tutor;
    }

    public void setTutor(Mentor.MentorMap.MentorItem tutor) {
        this.tutor = tutor;
    }

    /**
     * Static nested bean, so it can be built without a SubscribeRecord. It holds the same-named
     * fields as Combo.ComboBean, but with int money fields and an Object unit_price.
     */
    public static class UsecomboBean {

        private int id;
        private int vip_id;
        private int opening_id;
        private int open_view_id;
        private int combo_id;
        private int statistics_id;
        /**
         * Nothing in this class derives or checks anything from booking_count and booked_count;
         * they are stored independently.
         */
        private int booking_count;
        private int booked_count;
        private String started_at;
        private String booking_term;
        /**
         * Typed as Object, so callers must check its runtime type, or null, before treating it as
         * a number.
         */
        private Object unit_price;
        private int is_limit;
        private String note;
        /**
         * Typed as Object and null until set.
         */
        private Object deleted_at;
        private int is_check;
        private String check_name;
        private String check_date;
        private int service_status;
        private int withdrawal;
        /**
         * Money amounts here are whole ints, whereas Combo.ComboBean keeps the same-named fields
         * as doubles.
         */
        private int balance;
        private int waite_money;
        private int base_money;
        private int total_fee;
        private int adge;
        private String created_at;
        private String updated_at;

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

        public int getCombo_id() {
            return combo_id;
        }

        public void setCombo_id(int combo_id) {
            this.combo_id = combo_id;
        }

        public int getStatistics_id() {
            return statistics_id;
        }

        public void setStatistics_id(int statistics_id) {
            this.statistics_id = statistics_id;
        }

        public int getBooking_count() {
            return booking_count;
        }

        public void setBooking_count(int booking_count) {
            this.booking_count = booking_count;
        }

        public int getBooked_count() {
            return booked_count;
        }

        public void setBooked_count(int booked_count) {
            this.booked_count = booked_count;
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

        public Object getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(Object unit_price) {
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

        public int getWithdrawal() {
            return withdrawal;
        }

        public void setWithdrawal(int withdrawal) {
            this.withdrawal = withdrawal;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public int getWaite_money() {
            return waite_money;
        }

        public void setWaite_money(int waite_money) {
            this.waite_money = waite_money;
        }

        public int getBase_money() {
            return base_money;
        }

        public void setBase_money(int base_money) {
            this.base_money = base_money;
        }

        public int getTotal_fee() {
            return total_fee;
        }

        public void setTotal_fee(int total_fee) {
            this.total_fee = total_fee;
        }

        public int getAdge() {
            return adge;
        }

        public void setAdge(int adge) {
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
    }
}
