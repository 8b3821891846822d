/*
 * A MyBatis mapper in which each statement is the whole caller-supplied string. ${sql} inserts
 * that string as literal text rather than as a bound parameter, so the caller must build complete,
 * dialect-correct SQL.
 */
package com.fenrolor.custom.api.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * SQL查询的公共方法
 *
 */
@Mapper
public interface SdkDynamicMapperCommon {

    /**
     * 根据id查询
     * @param sql
     * @return
     */
    @Select("${sql}")
    Map<String,Object> selectByPrimaryKey(String sql);

    /**
     * 分页有参查询
     * @param sql
     * @return
     */
    @Select("${sql}")
    List<Map> selectByParam(String sql);

    /**
     * Returns the row count the driver reports for the statement.
     */
    @Insert("${sql}")
    int insertSelective(String sql);

    @Update("${sql}")
    int updateByPrimaryKeySelective(String sql);

    @Update("${sql}")
    int deleteByPrimaryKey(String sql);
}
