/*
 * Looks up the default template for a key, returning it or null.
 */
package com.lc.ibps.common.msg.repository;

import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;

public interface MessageTemplateRepository {
	MessageTemplatePo getDefault(String key);
}
