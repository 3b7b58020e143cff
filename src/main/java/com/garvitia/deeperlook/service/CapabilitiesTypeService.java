/*
 * Lists capability types, paged only when both offset and limit are given.
 */
package com.garvitia.deeperlook.service;

import com.garvitia.deeperlook.dao.CapabilitiesTypeDao;
import com.garvitia.deeperlook.model.CapbilitiesType;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CapabilitiesTypeService {
	private static final Logger LOGGER = LoggerFactory.getLogger(CapabilitiesTypeService.class);
	@Autowired
	private CapabilitiesTypeDao capabilitiesTypeDao;

	public List<CapbilitiesType> getCapabilitiesType(Integer offset, Integer limit) {
		LOGGER.debug("Get CapabilitiesType");
		// If only one of offset and limit is supplied it is ignored, and the full list comes back.
		if (offset != null && limit != null) {
			return capabilitiesTypeDao.getCapabilitiesType(offset, limit);
		} else {
			return capabilitiesTypeDao.getCapabilitiesType();
		}
	}
}
