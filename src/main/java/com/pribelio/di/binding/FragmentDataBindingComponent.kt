package com.pribelio.di.binding

import android.databinding.DataBindingComponent
import android.support.v4.app.Fragment

/** The data-binding component of a fragment's layouts. */
class FragmentDataBindingComponent(val fragment: Fragment) : DataBindingComponent
