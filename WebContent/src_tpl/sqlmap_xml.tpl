<?xml version="1.0" encoding="UTF-8"?>
<!DOCTYPE mapper PUBLIC "-//mybatis.org//DTD Mapper 3.0//EN" "http://mybatis.org/dtd/mybatis-3-mapper.dtd">
<mapper namespace="{?app_dot_dir}{?app_id}.dao.sqlmap.imap.I{?ufirst_table_name}Map">

	<resultMap id="entityMap" type="{?app_dot_dir}{?app_id}.entity.{?ufirst_table_name}Entity">
		<id property="id" column="id" />
<!-- loop fieldMap -->		<result property="{?standard_field_name}" column="{?field_name}" />
<!-- end loop -->	</resultMap>

	<sql id="where">
		<where>
			<if test="id != null">and id = #{id}</if>
<!-- loop fieldMap -->			<if test="{?standard_field_name} != null">and `{?field_name}` = #{{?standard_field_name}}</if>
<!-- end loop -->		</where>
	</sql>

	<sql id="limit">
		<if test="dataLimitStart != null">limit #{dataLimitStart}, #{dataLimitEnd}</if>
	</sql>

	<select id="fetchList" parameterType="map" resultMap="entityMap">
		select * from ${table} <include refid="where" /> order by id <include refid="limit" />
	</select>

	<select id="fetchListMap" parameterType="map" resultType="java.util.HashMap">
		select <choose><when test="fields != null">${fields}</when><otherwise>*</otherwise></choose>
		from ${table} <include refid="where" /> <include refid="limit" />
	</select>

	<insert id="insert" parameterType="map" useGeneratedKeys="true" keyProperty="id">
		insert into ${table} (<trim suffixOverrides=",">
<!-- loop fieldMap -->			<if test="e.{?standard_field_name} != null">`{?field_name}`,</if>
<!-- end loop -->		</trim>) values (<trim suffixOverrides=",">
<!-- loop fieldMap -->			<if test="e.{?standard_field_name} != null">#{e.{?standard_field_name}},</if>
<!-- end loop -->		</trim>)
	</insert>

	<select id="get" parameterType="map" resultMap="entityMap">
		select * from ${table} where id = #{id}
	</select>

	<update id="update" parameterType="map">
		update ${table}
		<set>
<!-- loop fieldMap -->			<if test="e.{?standard_field_name} != null">`{?field_name}` = #{e.{?standard_field_name}},</if>
<!-- end loop -->		</set>
		where id = #{e.id}
	</update>

	<delete id="delete" parameterType="map">
		delete from ${table} where id = #{id}
	</delete>
</mapper>
