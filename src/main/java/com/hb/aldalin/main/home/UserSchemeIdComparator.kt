/*
 * Orders ProjectsBean items ascending by userSchemeId through compareValues, for
 * loadProjectsById's sort.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.bean.ProjectsBean

class UserSchemeIdComparator : Comparator<ProjectsBean> {
    override fun compare(o1: ProjectsBean, o2: ProjectsBean): Int {
        return compareValues(o1.userSchemeId, o2.userSchemeId)
    }
}
