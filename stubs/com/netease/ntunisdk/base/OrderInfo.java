/* Stand-in for the base framework's order: what the game fills in and the channel reads. */
package com.netease.ntunisdk.base;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo {

    private final Map<String, String> sdkPids = new HashMap<>();
    private String productId;
    private String orderId;
    private String orderCurrency;
    private double productPrice;
    private int count = 1;
    private int orderStatus;

    public OrderInfo(String productId) {
        this.productId = productId;
    }

    /** Product ids by channel name; the game puts its own in. */
    public Map<String, String> getSdkPids() {
        return sdkPids;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCurrency() {
        return orderCurrency;
    }

    public void setOrderCurrency(String orderCurrency) {
        this.orderCurrency = orderCurrency;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
