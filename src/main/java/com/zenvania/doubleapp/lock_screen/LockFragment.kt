/*
 * An empty fragment: onDestroyView only calls through to its superclass.
 */
package com.zenvania.doubleapp.lock_screen

import androidx.fragment.app.Fragment

class LockFragment : Fragment() {


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
