package com.pribelio.kruso

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/** A page for each fragment. */
class TemplatePagerAdapter(manager: FragmentManager, private val fragments: ArrayList<Fragment>) :
    FragmentPagerAdapter(manager) {

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size
}
