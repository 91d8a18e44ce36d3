package base

import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet whose content is a view binding: the binding is created and its views set up when
 * the sheet is created.
 */
abstract class BaseBottomSheet(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    lateinit var binding: ViewBinding

    abstract fun createBinding(): ViewBinding

    abstract fun setupViews()

    /** The context the sheet's content works against. */
    open fun getDialogContext(): Context = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        setupViews()
    }
}
