package com.fenrolor.custom.api.service;

import com.fenrolor.adsp.ability.data.common.annotation.DataSource;
import com.github.pagehelper.PageInfo;

import java.util.Map;

/**
 * <p>动态数据</p>
 *
 */

public interface IDynamicService {

    /**
     * 根据主键查询
     *
     * @param storeId
     * @param sql
     * @return
     */
    Map<String, Object> selectByPrimaryKey(String storeId, String sql);

    /**
     * 分页查询
     *
     * @param storeId
     * @param sql
     * @param pageNum
     * @param pageSize
     * @return
     */
    @DataSource
    PageInfo<Map> selectByPage(String storeId, String sql, int pageNum, int pageSize);

    /**
     * 新增
     *
     * @param storeId
     * @param sql
     * @return
     */
    @DataSource
    int insertSelective(String storeId, String sql);

    /**
     * 更新
     *
     * @param storeId
     * @param sql
     * @return
     */
    @DataSource
    int updateByPrimaryKeySelective(String storeId, String sql);

    /**
     * 删除
     *
     * @param storeId
     * @param sql
     * @return
     */
    @DataSource
    int deleteByPrimaryKey(String storeId, String sql);
}
