/*
 * Supplies ActivityPersonalAdManageBinding::inflate as the binding factory passed to the base
 * activity.
 */
package com.dorbebex.pictorial.settings.ui

import android.view.LayoutInflater
import unnamed.ActivityPersonalAdManageBinding

object PersonalAdManageBindingInflater :
    (LayoutInflater) -> ActivityPersonalAdManageBinding by ActivityPersonalAdManageBinding::inflate
