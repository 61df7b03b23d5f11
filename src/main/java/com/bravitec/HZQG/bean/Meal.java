/*
 * Carries a meal record between Android components as a Parcelable, with a nested ComboBean and
 * OpeningBean that are Parcelable too. writeToParcel writes the fields in a fixed sequence, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in exactly that
 * sequence. The nested beans follow the same pattern and are written last with writeParcelable.
 * Fields typed Object (unit_price, deleted_at and ComboBean's advice_expire) are not part of the
 * parcel, so a copy rebuilt from a parcel holds null for them. The public no-arg constructors and
 * the setters serve callers that build or fill instances directly.
 */
package com.bravitec.HZQG.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Meal implements Parcelable{

	private int id;
	private int vip_id;
	private int opening_id;
	private int open_view_id;
	private int combo_id;
	private int statistics_id;
	private int booking_count;
	private int booked_count;
	private String started_at;
	private String booking_term;
	/**
	 * Object-typed, and neither written nor read by the Parcelable code, so it is null after a
	 * parcel round trip.
	 */
	private Object unit_price;
	private int is_limit;
	private String note;
	/**
	 * Like unit_price, this is left out of the parcel and comes back as null.
	 */
	private Object deleted_at;
	private int is_check;
	private String check_name;
	private String check_date;
	private int service_status;
	private int withdrawal;
	private int balance;
	private int waite_money;
	private int base_money;
	private int total_fee;
	private int adge;
	private String created_at;
	private String updated_at;
	/**
	 * The two nested beans are written after all the scalar fields and read back in the same
	 * place, combo before opening.
	 */
	private ComboBean combo;
	private OpeningBean opening;

	/**
	 * Reads fields in exactly the order writeToParcel wrote them. A Parcel has no field names, so
	 * inserting, removing or reordering a read without the matching write shifts every later
	 * value. For example, swapping the reads of started_at and booking_term silently exchanges
	 * their contents.
	 */
	protected Meal(Parcel in) {
		id = in.readInt();
		vip_id = in.readInt();
		opening_id = in.readInt();
		open_view_id = in.readInt();
		combo_id = in.readInt();
		statistics_id = in.readInt();
		booking_count = in.readInt();
		booked_count = in.readInt();
		// readString returns null when writeString was given null, so a null String survives the
		// round trip.
		started_at = in.readString();
		booking_term = in.readString();
		is_limit = in.readInt();
		note = in.readString();
		is_check = in.readInt();
		check_name = in.readString();
		check_date = in.readString();
		service_status = in.readInt();
		withdrawal = in.readInt();
		balance = in.readInt();
		waite_money = in.readInt();
		base_money = in.readInt();
		total_fee = in.readInt();
		adge = in.readInt();
		created_at = in.readString();
		updated_at = in.readString();
		// Uses Meal's class loader so that the nested class named in the parcel can be resolved.
		// If writeParcelable was given null, this returns null.
		combo = in.readParcelable(getClass().getClassLoader());
		opening = in.readParcelable(getClass().getClassLoader());
	}

	/**
	 * Leaves every int at 0 and every reference at null, for callers that fill the object through
	 * setters.
	 */
	public Meal() {
	}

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

	public ComboBean getCombo() {
		return combo;
	}

	public void setCombo(ComboBean combo) {
		this.combo = combo;
	}

	public OpeningBean getOpening() {
		return opening;
	}

	public void setOpening(OpeningBean opening) {
		this.opening = opening;
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild Meal objects, so it must
	 * stay public, static and named exactly so.
	 */
	public static final Creator<Meal> CREATOR = new Creator<Meal>() {
		@Override
		public Meal createFromParcel(Parcel in) {
			return new Meal(in);
		}

		@Override
		public Meal[] newArray(int size) {
			// Returns an array whose slots are all null, which the framework then fills.
			return new Meal[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(vip_id);
		dest.writeInt(opening_id);
		dest.writeInt(open_view_id);
		dest.writeInt(combo_id);
		dest.writeInt(statistics_id);
		dest.writeInt(booking_count);
		dest.writeInt(booked_count);
		dest.writeString(started_at);
		dest.writeString(booking_term);
		dest.writeInt(is_limit);
		dest.writeString(note);
		dest.writeInt(is_check);
		dest.writeString(check_name);
		dest.writeString(check_date);
		dest.writeInt(service_status);
		dest.writeInt(withdrawal);
		dest.writeInt(balance);
		dest.writeInt(waite_money);
		dest.writeInt(base_money);
		dest.writeInt(total_fee);
		dest.writeInt(adge);
		dest.writeString(created_at);
		dest.writeString(updated_at);
		// writeParcelable records the concrete class name before the contents, which is why the
		// reader needs a class loader. A null combo or opening is written as a null marker and
		// read back as null.
		dest.writeParcelable(combo, flags);
		dest.writeParcelable(opening, flags);
	}

	/**
	 * Combo details nested in Meal, parceled in the same field-by-field way. advice_expire is
	 * Object-typed and is not parcelled.
	 */
	public static class ComboBean implements Parcelable {

		private int id;
		private int ctid;
		private String name;
		private int price;
		private int valid_day;
		private int talk_no;
		private int role_version;
		private int is_service;
		private int is_open;
		private int is_show;
		private int persion;
		private Object advice_expire;
		private String updated_at;
		private String created_at;
		private int sort;

		/**
		 * Reads in the same sequence as ComboBean.writeToParcel. advice_expire is skipped on both
		 * sides, so it stays null here.
		 */
		protected ComboBean(Parcel in) {
			id = in.readInt();
			ctid = in.readInt();
			name = in.readString();
			price = in.readInt();
			valid_day = in.readInt();
			talk_no = in.readInt();
			role_version = in.readInt();
			is_service = in.readInt();
			is_open = in.readInt();
			is_show = in.readInt();
			persion = in.readInt();
			updated_at = in.readString();
			created_at = in.readString();
			sort = in.readInt();
		}

		/**
		 * Empty constructor for code that fills the bean through setters; ints start at 0 and
		 * references at null.
		 */
		public ComboBean() {
		}


		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getCtid() {
			return ctid;
		}

		public void setCtid(int ctid) {
			this.ctid = ctid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getPrice() {
			return price;
		}

		public void setPrice(int price) {
			this.price = price;
		}

		public int getValid_day() {
			return valid_day;
		}

		public void setValid_day(int valid_day) {
			this.valid_day = valid_day;
		}

		public int getTalk_no() {
			return talk_no;
		}

		public void setTalk_no(int talk_no) {
			this.talk_no = talk_no;
		}

		public int getRole_version() {
			return role_version;
		}

		public void setRole_version(int role_version) {
			this.role_version = role_version;
		}

		public int getIs_service() {
			return is_service;
		}

		public void setIs_service(int is_service) {
			this.is_service = is_service;
		}

		public int getIs_open() {
			return is_open;
		}

		public void setIs_open(int is_open) {
			this.is_open = is_open;
		}

		public int getIs_show() {
			return is_show;
		}

		public void setIs_show(int is_show) {
			this.is_show = is_show;
		}

		public int getPersion() {
			return persion;
		}

		public void setPersion(int persion) {
			this.persion = persion;
		}

		public Object getAdvice_expire() {
			return advice_expire;
		}

		public void setAdvice_expire(Object advice_expire) {
			this.advice_expire = advice_expire;
		}

		public String getUpdated_at() {
			return updated_at;
		}

		public void setUpdated_at(String updated_at) {
			this.updated_at = updated_at;
		}

		public String getCreated_at() {
			return created_at;
		}

		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}

		public int getSort() {
			return sort;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}

		/**
		 * Required under this exact name for Meal's readParcelable to rebuild a ComboBean.
		 */
		public static final Creator<ComboBean> CREATOR = new Creator<ComboBean>() {
			@Override
			public ComboBean createFromParcel(Parcel in) {
				return new ComboBean(in);
			}

			@Override
			public ComboBean[] newArray(int size) {
				return new ComboBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The order must match the ComboBean Parcel constructor read for read: id first and sort
		 * last.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeInt(ctid);
			dest.writeString(name);
			dest.writeInt(price);
			dest.writeInt(valid_day);
			dest.writeInt(talk_no);
			dest.writeInt(role_version);
			dest.writeInt(is_service);
			dest.writeInt(is_open);
			dest.writeInt(is_show);
			dest.writeInt(persion);
			dest.writeString(updated_at);
			dest.writeString(created_at);
			dest.writeInt(sort);
		}
	}

	/**
	 * Opening details nested in Meal. All five fields travel through the parcel, in declaration
	 * order.
	 */
	public static class OpeningBean implements Parcelable {

		private int id;
		private int view_id;
		private String created_at;
		private int parent_price;
		private String order_sn;

		public OpeningBean() {
		}

		/**
		 * Reads id, view_id, created_at, parent_price and order_sn in the order writeToParcel
		 * writes them.
		 */
		protected OpeningBean(Parcel in) {
			id = in.readInt();
			view_id = in.readInt();
			created_at = in.readString();
			parent_price = in.readInt();
			order_sn = in.readString();
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getView_id() {
			return view_id;
		}

		public void setView_id(int view_id) {
			this.view_id = view_id;
		}

		public String getCreated_at() {
			return created_at;
		}

		public void setCreated_at(String created_at) {
			this.created_at = created_at;
		}

		public int getParent_price() {
			return parent_price;
		}

		public void setParent_price(int parent_price) {
			this.parent_price = parent_price;
		}

		public String getOrder_sn() {
			return order_sn;
		}

		public void setOrder_sn(String order_sn) {
			this.order_sn = order_sn;
		}

		/**
		 * Used by Meal's readParcelable to rebuild an OpeningBean, so it must keep the name
		 * CREATOR.
		 */
		public static final Creator<OpeningBean> CREATOR = new Creator<OpeningBean>() {
			@Override
			public OpeningBean createFromParcel(Parcel in) {
				return new OpeningBean(in);
			}

			@Override
			public OpeningBean[] newArray(int size) {
				return new OpeningBean[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The sequence matches the OpeningBean Parcel constructor exactly, and a change to one
		 * must be mirrored in the other.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeInt(view_id);
			dest.writeString(created_at);
			dest.writeInt(parent_price);
			dest.writeString(order_sn);
		}
	}
}
