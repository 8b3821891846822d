/*
 * Runs SQL text built by the caller through MyBatis, with one method per kind of statement, each
 * taking the whole statement as its only argument.
 */
package com.fenrolor.custom.api.mapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface SdkDynamicMapper {

    /**
     * ${sql} splices the string in verbatim, so the string is the entire statement; a query
     * returning several rows fails here.
     */
    @Select("${sql}")
    Map<String, Object> selectByPrimaryKey(String sql);

    @Select("${sql}")
    List<Map> selectByParam(String sql);

    @Insert("${sql}")
    int insertSelective(String sql);

    @Update("${sql}")
    int updateByPrimaryKeySelective(String sql);

    /**
     * Declared as an update, so the statement passed here returns its affected row count.
     */
    @Update("${sql}")
    int deleteByPrimaryKey(String sql);

}
