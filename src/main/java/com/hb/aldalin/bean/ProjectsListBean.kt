/*
 * Groups scheme records under one category name, with equality and hash built from both fields.
 */
package com.hb.aldalin.bean

data class ProjectsListBean(
    val categoryName: String = "",
    val schemeList: List<ProjectsBean>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProjectsListBean) return false

        if (categoryName != other.categoryName) return false
        // List equality is ordered and element-wise, using ProjectsBean.equals on each pair.
        if (schemeList != other.schemeList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categoryName.hashCode()
        result = 31 * result + schemeList.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProjectsListBean(categoryName=$categoryName, schemeList=$schemeList)"
    }

}
