/*
 * Holds only IS_REPLY_NO, which is the "N" value for a no-reply flag.
 */
package com.lc.ibps.common.msg.persistence.entity;

public class InnerMessagePo {
	public static final String IS_REPLY_NO = "N";
}
