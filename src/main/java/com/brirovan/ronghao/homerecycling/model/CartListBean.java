/*
 * Holds one cart item with its display fields and a client-side check flag, and writes all eight
 * values to a Parcel and reads them back in the same order. The Parcel constructor and
 * writeToParcel must stay in step: a new field has to be added at the same position in both, or
 * every field after it reads the wrong value.
 */
package com.brirovan.ronghao.homerecycling.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of the recycling cart. Gson fills it from the cart list; it is Parcelable because the
 * chosen items travel to the submit screen in a Parcelable list extra. selected is the client-side
 * check state of the row and travels with it.
 */
public class CartListBean implements Parcelable {
	private String id;
	private String imgurl;
	private String name;
	// 品类
	private String gilfstyle;
	private String qty;
	// 单位/规格
	private String guige;
	// Estimated points of this item, numeric text.
	private String totalpoint;
	/**
	 * Not part of the server data; it is set through setSelected and carried through the Parcel as
	 * one byte.
	 */
	private boolean selected;

	public CartListBean() {
		super();
	}

	protected CartListBean(Parcel in) {
		id = in.readString();
		imgurl = in.readString();
		name = in.readString();
		gilfstyle = in.readString();
		qty = in.readString();
		guige = in.readString();
		totalpoint = in.readString();
		// Any non-zero byte reads back as true; writeToParcel only ever writes 0 or 1.
		selected = in.readByte() != 0;
	}

	/**
	 * Android uses this to rebuild single items and arrays of items from a Parcel.
	 */
	public static final Creator<CartListBean> CREATOR = new Creator<CartListBean>() {
		@Override
		public CartListBean createFromParcel(Parcel in) {
			return new CartListBean(in);
		}

		@Override
		public CartListBean[] newArray(int size) {
			return new CartListBean[size];
		}
	};

	@Override
	public int describeContents() {
		// None of the fields is a file descriptor, so there are no special contents to report.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same order as the Parcel constructor reads them.
		dest.writeString(id);
		dest.writeString(imgurl);
		dest.writeString(name);
		dest.writeString(gilfstyle);
		dest.writeString(qty);
		dest.writeString(guige);
		dest.writeString(totalpoint);
		dest.writeByte((byte) (selected ? 1 : 0));
	}

	public String getId() {
		return id;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getName() {
		return name;
	}

	public String getGilfstyle() {
		return gilfstyle;
	}

	public String getQty() {
		return qty;
	}

	public String getGuige() {
		return guige;
	}

	public String getTotalpoint() {
		return totalpoint;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
