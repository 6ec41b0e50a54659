package cn.uc.gamesdk.info;

/** Stand-in for the UC game SDK, which cannot be had here: only what ChannelAndroid calls. */
public class OrderInfo {
    private String orderId, payWayName;
    private float orderAmount;
    private int payWay;

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getPayWayName() {
        return payWayName;
    }
}
