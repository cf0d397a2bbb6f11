/*
 * Discount entry for goods holding an id, display text and a deduction amount, made Parcelable so
 * it can travel between Android components. writeToParcel and CREATOR.createFromParcel together
 * define the format: three values written and read back by position.
 */
package cn.mirilix.jr.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品抵扣信息
 */
public class SellTicket implements Parcelable {
	private String ticketId;	// 优惠ID
	private String showContent;	// 显示内容
	private double cutPrice;	// 抵扣金额

	@Override
	public int describeContents() {
		// 0 declares no file descriptors in the flattened form, which fits since only two strings
		// and a double are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel reads are positional, so changing this order without changing the reads would
		// hand each field another field's data.
		dest.writeString(ticketId);
		dest.writeString(showContent);
		dest.writeDouble(cutPrice);
	}

	/**
	 * Android rebuilds instances through a public static field named exactly CREATOR, so renaming
	 * it breaks unparcelling.
	 */
	public static final Parcelable.Creator<SellTicket> CREATOR = new Creator<SellTicket>() {

		@Override
		public SellTicket[] newArray(int size) {
			return new SellTicket[size];
		}

		@Override
		public SellTicket createFromParcel(Parcel source) {
			// 与 writeToParcel 的写入顺序一致
			SellTicket ticket = new SellTicket();
			ticket.ticketId = source.readString();
			ticket.showContent = source.readString();
			ticket.cutPrice = source.readDouble();
			return ticket;
		}
	};

	public String getTicketId() {
		return ticketId;
	}

	public String getShowContent() {
		return showContent;
	}

	public double getCutPrice() {
		return cutPrice;
	}
}
