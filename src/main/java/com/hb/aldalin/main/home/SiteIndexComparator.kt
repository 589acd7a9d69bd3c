/*
 * Orders detail beans by where their site id sits in the view model's selection order; an id not
 * in the list gets -1 and sorts first.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.bean.PainRecordDetailBean

class SiteIndexComparator(private val viewModel: PainRecordHomeViewModel) : Comparator<PainRecordDetailBean> {
    override fun compare(o1: PainRecordDetailBean, o2: PainRecordDetailBean): Int {
        val index1 = viewModel.getSelectedSiteIds().indexOf(o1.configPainAtlasSiteId)
        val index2 = viewModel.getSelectedSiteIds().indexOf(o2.configPainAtlasSiteId)
        return compareValues(index1, index2)
    }
}
