/*
 * Implements the dynamic SQL service by asking MapperDialectBeanUtils, on each call, for the
 * mapper bean named "SdkDynamicMapper" that matches the storeId. It casts that bean to
 * SdkDynamicMapperCommon and passes the SQL string through unchanged. Both the mysql and
 * postgresql SdkDynamicMapper interfaces extend that common interface, so the cast holds for
 * either of them. Only the paged select adds logic, wrapping the query in PageHelper's
 * thread-bound paging.
 */
package com.fenrolor.custom.api.service.impl;

import com.fenrolor.adsp.ability.data.common.annotation.DataSource;
import com.fenrolor.adsp.ability.data.common.util.MapperDialectBeanUtils;
import com.fenrolor.custom.api.mapper.SdkDynamicMapperCommon;
import com.fenrolor.custom.api.service.ApiSdkDynamicService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 通过动态SQL执行数据库操作
 *
 */
@Service
public class ApiSdkDynamicServiceImpl implements ApiSdkDynamicService {

    @Override
    @DataSource
    public Map<String,Object> selectByPrimaryKey(String storeId, String sql) {
        // Looks up the mapper again on every call, so its choice follows the storeId given for
        // this call.
        SdkDynamicMapperCommon sdkDynamicMapper = (SdkDynamicMapperCommon) MapperDialectBeanUtils.getDynamicMapperDialectBean(storeId,"SdkDynamicMapper");
        return sdkDynamicMapper.selectByPrimaryKey(sql);
    }

    @Override
    @DataSource
    public PageInfo<Map> selectByPage(String storeId, String sql, int pageNum, int pageSize) {

        SdkDynamicMapperCommon sdkDynamicMapper = (SdkDynamicMapperCommon) MapperDialectBeanUtils.getDynamicMapperDialectBean(storeId,"SdkDynamicMapper");
        // Calling startPage after the lookup and just before selectByParam makes the pending page
        // apply to that query. For example, pageNum 2 and pageSize 10 return rows 11 to 20.
        PageHelper.startPage(pageNum, pageSize);

        List<Map> maps = sdkDynamicMapper.selectByParam(sql);

        // Clears the thread-bound paging setting so a later query on the same thread is not paged
        // by it.
        PageHelper.clearPage();
        // Building PageInfo from the PageHelper result list carries the total and the page numbers
        // along with the rows.
        return new PageInfo<>(maps);
    }

    @Override
    @DataSource
    public int insertSelective(String storeId, String sql) {
        SdkDynamicMapperCommon sdkDynamicMapper = (SdkDynamicMapperCommon) MapperDialectBeanUtils.getDynamicMapperDialectBean(storeId,"SdkDynamicMapper");
        return sdkDynamicMapper.insertSelective(sql);
    }

    @Override
    @DataSource
    public int updateByPrimaryKeySelective(String storeId, String sql) {
        SdkDynamicMapperCommon sdkDynamicMapper = (SdkDynamicMapperCommon) MapperDialectBeanUtils.getDynamicMapperDialectBean(storeId,"SdkDynamicMapper");
        return sdkDynamicMapper.updateByPrimaryKeySelective(sql);
    }

    @Override
    @DataSource
    public int deleteByPrimaryKey(String storeId, String sql) {
        SdkDynamicMapperCommon sdkDynamicMapper = (SdkDynamicMapperCommon) MapperDialectBeanUtils.getDynamicMapperDialectBean(storeId,"SdkDynamicMapper");
        // Returns the count from the mapper's @Update-backed delete statement.
        return sdkDynamicMapper.deleteByPrimaryKey(sql);
    }
}
