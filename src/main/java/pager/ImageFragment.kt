package pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bn.easypicker.R

/** One page of the permission dialog's pager: the drawable given under the "image" argument. */
class ImageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_viewpager_item, container, false)
        val image = arguments?.getInt("image") ?: 0
        if (image != 0) view.findViewById<ImageView>(R.id.image_view).setImageResource(image)
        return view
    }
}
