/*
 * Gives the mysql package its own mapper bean that inherits every statement of
 * SdkDynamicMapperCommon and adds none.
 */
package com.fenrolor.custom.api.mapper.mysql;

import com.fenrolor.custom.api.mapper.SdkDynamicMapperCommon;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SdkDynamicMapper extends SdkDynamicMapperCommon {


}
