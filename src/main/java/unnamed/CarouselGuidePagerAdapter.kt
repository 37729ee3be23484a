/*
 * Pages the guide's pictures, one page per item, each loaded into the page's image with Glide.
 * Items come in through submitList and are diffed with the guide strip's callback, by id for
 * identity and by equality for content.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hihonor.magazine.R

/** The carousel guide detail's pages: one picture each, filling the page. */
class CarouselGuidePagerAdapter :
    ListAdapter<PictorialPictureData, CarouselGuidePagerAdapter.PageHolder>(CarouselGuideAdapter.SamePicture) {

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.requireViewById<ImageView>(R.id.carousel_guide_item_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_carousel_guide_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val picture = getItem(position)
        // An empty stored path makes Glide load the picture's address instead.
        Glide.with(holder.image).load(picture.path.ifEmpty { picture.imageUrl }).into(holder.image)
    }
}
