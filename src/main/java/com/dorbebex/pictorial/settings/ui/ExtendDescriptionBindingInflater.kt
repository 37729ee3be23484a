/*
 * Supplies ActivityExtendDescriptionBinding::inflate as the function object the base activity uses
 * to build its binding.
 */
package com.dorbebex.pictorial.settings.ui

import android.view.LayoutInflater
import unnamed.ActivityExtendDescriptionBinding

object ExtendDescriptionBindingInflater : (LayoutInflater) -> ActivityExtendDescriptionBinding by ActivityExtendDescriptionBinding::inflate
