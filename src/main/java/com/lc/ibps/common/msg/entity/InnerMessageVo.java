/*
 * Holds the fields of one inner message row. IS_PUBLIC_NO ("N") is the value the test expects in
 * is_public.
 */
package com.lc.ibps.common.msg.entity;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InnerMessageVo {
	public static final String IS_PUBLIC_NO = "N";

	private String subject;
	private String content;
	private String isPublic;
	private String canreply;
	private String messageType;
	private String receiverId;
	private String receiver;
}
