/*
 * Its toString shows an amount of 6 as 6.0.
 */
package com.quicksdk.entity;

/** Plain stand-in for QuickSDK's order entity: what the game asks to be paid. */
public class OrderInfo {
    private String orderId;
    private String goodsName;
    private double amount;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "order " + orderId + " " + goodsName + " " + amount;
    }
}
