// Library branches moved out of the listeners' int-dispatched classes (material TextInputLayout,
// EndIconDelegate ToggleView / InputField); no caller dispatches these kinds. Kept out of the build.

// FocusChangeDispatcher.onFocusChange kinds 0, 1
            0 -> {
                val v = target as ToggleView
                v.animateIcon(v.shouldShowIcon())
            }

            1 -> {
                val v = target as InputField
                v.editTextFocused = hasFocus
                v.refreshIconState()
                // Losing focus also unchecks the icon and clears popupDirty, so the next touch
                // starts from a clean state.
                if (!hasFocus) {
                    v.setIconChecked(false)
                    v.popupDirty = false
                }
            }



// TouchDispatcher.onTouch kind 0
            0 -> {
                val v = target as InputField
                if (event.action == MotionEvent.ACTION_UP) {
                    // A touch more than 300 ms after the last one clears the dirty flag
                    val a = System.currentTimeMillis() - v.popupShownAt
                    // A negative gap also clears the flag. A release 120 ms after the last one
                    // keeps it set.
                    if (a in 0..300) {
                    } else {
                        v.popupDirty = false
                    }
                    v.togglePopup()
                    // These are set after togglePopup, so the toggle sees the flag and time from
                    // the previous touch.
                    v.popupDirty = true
                    v.popupShownAt = System.currentTimeMillis()
                }
                return false
            }



// TextChangeDispatcher.afterTextChanged kind 0
            0 -> {
                val v = target as TextInputLayout
                v.u(!v.w1, false)
                if (v.k0) {
                    v.n(editable)
                }
                if (v.s0) {
                    v.v(editable)
                }
            }


