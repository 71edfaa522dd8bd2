package com.zenvania.doubleapp.lock_screen

import android.os.Bundle
import com.zenvania.doubleapp.R
import h.b.k.m_2

class LockActivity:m_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
       // All lock screen UI comes from activity_lock.
       setContentView(R.layout.activity_lock)

   }


}
