/*
 * Tree node for a department or member: children nests further nodes, and both isLeader and
 * userDeptStatus use 0 for no and 1 for yes. Every field is nullable and defaults to null, so a
 * node may carry only some of them.
 */
package com.calvirex.module_base.bean

data class OutsourceGroupBean(
    /**
     * 部门id
     */
    var deptId:String?=null,
    /**
     * 是否是负责人 0-否，1-是
     */
    var isLeader:Int?=null,
    /**
     * 部门名称
     */
    var name:String?=null,
    /**
     * 手机号
     */
    var phone:String?=null,
    /**
     * 真实姓名
     */
    var realName:String?=null,
    /**
     * 子集
     */
    var children:ArrayList<OutsourceGroupBean>?=null,
    /**
     * 关联的用户信息
     */
    var userId:String?=null,
    /**
     * 首字母
     */
    var firstLetter:String?=null,
    /**
     * 加入时间
     */
    var joinTime:String?=null,
    /**
     * 用户是否在岗 0-否，1-是
     */
    var userDeptStatus:Int?=null
)
