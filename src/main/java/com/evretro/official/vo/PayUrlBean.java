/*
 * Two public fields with no behavior; each stays null until assigned.
 */
package com.evretro.official.vo;

/**
 * What the pay request answers: the order id and the pay page to load.
 */
public class PayUrlBean {
    public String orderId;
    public String payUrl;
}
