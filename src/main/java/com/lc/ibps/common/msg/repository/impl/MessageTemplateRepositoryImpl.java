/*
 * Finds the default msg_template row for a key, maps its columns onto MessageTemplatePo by name,
 * and returns the first match or null.
 */
package com.lc.ibps.common.msg.repository.impl;

import com.lc.ibps.base.db.tenant.utils.TenantUtil;
import com.lc.ibps.base.saas.context.TenantContext;
import com.lc.ibps.common.msg.persistence.entity.MessageTemplatePo;
import com.lc.ibps.common.msg.repository.MessageTemplateRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class MessageTemplateRepositoryImpl implements MessageTemplateRepository {
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Override
	public MessageTemplatePo getDefault(String key) {
		// The second parameter is true when tenant mode is off, which lets every row pass the
		// tenant check. When tenant mode is on, only rows whose tenant_id equals the forced tenant
		// match, and a null forced tenant matches none because tenant_id = null is never true.
		// With several matches, the first one depends on the database, since there is no order by.
		return jdbcTemplate.query("select * from msg_template where template_key = ? and is_default = 'Y' and (? or tenant_id = ?)",
				new BeanPropertyRowMapper<>(MessageTemplatePo.class), key, !TenantUtil.isTenantEnabled(), TenantContext.getForceTenant())
				.stream().findFirst().orElse(null);
	}
}
