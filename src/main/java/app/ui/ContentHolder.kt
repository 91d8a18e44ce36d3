package app.ui

import android.view.ViewGroup

/**
 * The activity's window views the keyboard watch measures: the decor view, the content view's
 * grandparent and android.R.id.content itself.
 */
class ContentHolder(
    val decorView: ViewGroup,
    val grandParent: ViewGroup,
    val contentView: ViewGroup
)
