/*
 * Sets the contract for running caller-built SQL against the store chosen by storeId. One select
 * returns a single row map, one returns a PageInfo page of rows, and the write methods return row
 * counts.
 */
package com.fenrolor.custom.api.service;

import com.fenrolor.adsp.ability.data.common.annotation.DataSource;
import com.github.pagehelper.PageInfo;

import java.util.Map;

/**
 * 通过动态SQL执行数据库操作
 *
 */
public interface ApiSdkDynamicService {

    /**
     * 根据id查询
     * @param storeId
     * @param sql
     * @return
     */
    Map<String,Object> selectByPrimaryKey(String storeId, String sql);

    /**
     * 分页有参查询
     * @param storeId
     * @param sql
     * @return
     */
    @DataSource
    PageInfo<Map> selectByPage(String storeId, String sql, int pageNum, int pageSize);

    /**
     * Returns the count the mapper reports for the insert statement.
     */
    @DataSource
    int insertSelective(String storeId, String sql);

    @DataSource
    int updateByPrimaryKeySelective(String storeId, String sql);

    /**
     * Returns the count the mapper reports for the given statement.
     */
    @DataSource
    int deleteByPrimaryKey(String storeId, String sql);
}
