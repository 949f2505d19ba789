package com.calvirex.module_base.adapter

import app.format.UiHelper
import app.model.ItemTriple
import app.model.StateItem
import b.q.a.l.l.a
import com.qmuiteam.qmui.widget.section.QMUIDefaultStickySectionAdapter
import com.qmuiteam.qmui.widget.section.QMUISectionDiffCallback

open class BaseChosenSectionAdapter : QMUIDefaultStickySectionAdapter<StateItem, ItemTriple>, UiHelper {

    /**
     * -1 marks no layout given; the no-argument constructor leaves both ids at -1.
     */
    var itemViewResId = -1
    var headerResId = -1

    constructor() : super()

    constructor(itemViewResId: Int) : super() {
        this.itemViewResId = itemViewResId
    }

    constructor(itemViewResId: Int, headerResId: Int) : super() {
        this.itemViewResId = itemViewResId
        this.headerResId = headerResId
    }

    override fun b(
        oldSectionList: List<a<StateItem, ItemTriple>>?,
        newSectionList: List<a<StateItem, ItemTriple>>?,
    ): QMUISectionDiffCallback<StateItem, ItemTriple>? {
        return object : QMUISectionDiffCallback<StateItem, ItemTriple>(
            oldSectionList,
            newSectionList
        ) {
            override fun c(
                generationInfo: b_2,
                section: a<StateItem, ItemTriple>,
                oldSectionIndex: Int,
            ) {
                // -4 is added only for sections whose f flag is false; the subclass maps it to
                // view type 4.
                if (!section.f) {
                    generationInfo.a(oldSectionIndex, -4)
                }
            }

            override fun e(
                generationInfo: b_2,
                section: a<StateItem, ItemTriple>,
                oldSectionIndex: Int,
            ) {
                // Same rule with the e flag and index -3, which maps to view type 3.
                if (!section.e) {
                    generationInfo.a(oldSectionIndex, -3)
                }
            }

            override fun d(
                info: b_2?,
                oldSectionList: List<a<StateItem, ItemTriple>>?,
            ) {
                // The !! throws NullPointerException when info is null.
                info!!.c(-2)
            }

            override fun f(
                info: b_2?,
                oldSectionList: List<a<StateItem, ItemTriple>>?,
            ) {
                info!!.c(-1)
            }

            override fun a(
                oldSection: a<StateItem, ItemTriple>?,
                oldSectionIndex: Int,
                newSection: a<StateItem, ItemTriple>?,
                newSectionIndex: Int,
            ): Boolean {
                // Every old/new section pair gets true, whatever their contents.
                return true
            }
        }
    }

}
