/*
 * Holds the fields of a payment order, with every amount kept as a string.
 */
package com.example.h5;

public class PayBean {
	public String order_id;
	public String amount;
	public String real_amount;
}
