// Stand-in for the UC game SDK (a sign-in and billing service, not rebuilt): an order as its pay events give it.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
	private final String orderId;
	private final String orderAmount;
	private int payWay;
	private String payWayName;

	public OrderInfo(String orderId, String orderAmount) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public int getPayWay() {
		return payWay;
	}

	public String getPayWayName() {
		return payWayName;
	}
}
