package com.evretro.official.vo;

/**
 * Customer service contact.
 */
public class CustomerBean {
}
