/*
 * Declares save, check, update, get and delete calls over FCoaDTO, all throwing Exception; getCoa
 * takes a Long id, but deleteCoa takes a String.
 */
package gov.df.fap.api.gl.coa;

import gov.df.fap.bean.gl.coa.FCoaDTO;

public interface IConfigCoa {

	FCoaDTO saveCoaDto(FCoaDTO coaDto) throws Exception;

	void checkCascadeCoa(FCoaDTO coaDto) throws Exception;

	void updateCoaDto(FCoaDTO coaDto, boolean updateDetail) throws Exception;

	FCoaDTO getCoa(Long coaId) throws Exception;

	void deleteCoa(String coaId) throws Exception;
}
