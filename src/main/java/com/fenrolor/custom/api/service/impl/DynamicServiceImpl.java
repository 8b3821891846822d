/*
 * Passes each call's SQL to SdkDynamicMapper and returns the mapper's result unchanged. Only paged
 * selects add work: they wrap the query in PageHelper paging and return a PageInfo. Every method
 * carries @DataSource and takes a storeId alongside the SQL.
 */
package com.fenrolor.custom.api.service.impl;

import com.fenrolor.adsp.ability.data.common.annotation.DataSource;
import com.fenrolor.custom.api.mapper.SdkDynamicMapper;
import com.fenrolor.custom.api.service.IDynamicService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>动态数据</p>
 *
 */
@Service
public class DynamicServiceImpl implements IDynamicService {

    @Autowired
    private SdkDynamicMapper sdkDynamicMapper;

    @Override
    @DataSource
    public Map<String, Object> selectByPrimaryKey(String storeId, String sql) {
        return sdkDynamicMapper.selectByPrimaryKey(sql);
    }

    /**
     * PageHelper binds the page to the current thread, so it must be set just before the mapper
     * call; pageNum 2 with pageSize 10 returns rows 11 to 20.
     */
    @Override
    @DataSource
    public PageInfo<Map> selectByPage(String storeId, String sql, int pageNum, int pageSize) {
        // 开启分页
        PageHelper.startPage(pageNum, pageSize);
        // 分页查询
        List<Map> maps = sdkDynamicMapper.selectByParam(sql);
        // Removes the thread-bound page setting so it cannot carry over to a later query on this
        // thread.
        PageHelper.clearPage();
        // PageInfo reads the paged list to expose the total count and page numbers along with the
        // rows.
        return new PageInfo<>(maps);
    }

    @Override
    @DataSource
    public int insertSelective(String storeId, String sql) {
        return sdkDynamicMapper.insertSelective(sql);
    }

    @Override
    @DataSource
    public int updateByPrimaryKeySelective(String storeId, String sql) {
        return sdkDynamicMapper.updateByPrimaryKeySelective(sql);
    }

    @Override
    @DataSource
    public int deleteByPrimaryKey(String storeId, String sql) {
        // Returns the row count from the mapper's update-style call.
        return sdkDynamicMapper.deleteByPrimaryKey(sql);
    }
}
