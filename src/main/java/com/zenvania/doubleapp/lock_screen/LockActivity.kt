/*
 * Sets R.layout.activity_lock as the activity's content view when it is created, and holds no
 * other logic or state.
 */
package com.zenvania.doubleapp.lock_screen

import android.os.Bundle
import com.zenvania.doubleapp.R
import androidx.appcompat.app.AppCompatActivity

class LockActivity:AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
       setContentView(R.layout.activity_lock)

   }


}
