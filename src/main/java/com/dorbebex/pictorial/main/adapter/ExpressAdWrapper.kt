/*
 * Passes a PictureTextExpressAd to the PictureTextVideoListener superclass, adding nothing.
 */
package com.dorbebex.pictorial.main.adapter

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd
import unnamed.PictureTextVideoListener

class ExpressAdWrapper(ad: PictureTextExpressAd) : PictureTextVideoListener(ad)
